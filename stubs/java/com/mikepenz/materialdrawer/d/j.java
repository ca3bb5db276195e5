// Stand-in for MaterialDrawer's PrimaryDrawerItem (obfuscated name j).
package com.mikepenz.materialdrawer.d;

public class j extends b<j> {

    /** withDescription */
    public j a(int descriptionRes) {
        this.descriptionRes = descriptionRes;
        return this;
    }

    /** withSetSelected */
    public j b(boolean selected) {
        this.selected = selected;
        return this;
    }

    /** withSelectedColorRes */
    public j c(int res) {
        selectedColorRes = res;
        return this;
    }

    /** withIconColorRes */
    public j d(int res) {
        iconColorRes = res;
        return this;
    }

    /** withSelectedIconColorRes */
    public j e(int res) {
        selectedIconColorRes = res;
        return this;
    }

    /** withTextColorRes */
    public j f(int res) {
        textColorRes = res;
        return this;
    }

    /** withSelectedTextColorRes */
    public j g(int res) {
        selectedTextColorRes = res;
        return this;
    }
}
