// Stand-in for MaterialDrawer's PrimaryDrawerItem.
package com.mikepenz.materialdrawer.model;

/**
 * These setters exist only on PrimaryDrawerItem here; in the library SecondaryDrawerItem shares
 * them through a common base class.
 */
public class PrimaryDrawerItem extends BaseDrawerItem<PrimaryDrawerItem> {

    /** withDescription */
    public PrimaryDrawerItem withDescription(int descriptionRes) {
        this.descriptionRes = descriptionRes;
        return this;
    }

    /** withSetSelected */
    public PrimaryDrawerItem withSetSelected(boolean selected) {
        this.selected = selected;
        return this;
    }

    /** withSelectedColorRes */
    public PrimaryDrawerItem withSelectedColorRes(int res) {
        selectedColorRes = res;
        return this;
    }

    /** withIconColorRes */
    public PrimaryDrawerItem withIconColorRes(int res) {
        iconColorRes = res;
        return this;
    }

    /** withSelectedIconColorRes */
    public PrimaryDrawerItem withSelectedIconColorRes(int res) {
        selectedIconColorRes = res;
        return this;
    }

    /** withTextColorRes */
    public PrimaryDrawerItem withTextColorRes(int res) {
        textColorRes = res;
        return this;
    }

    /** withSelectedTextColorRes */
    public PrimaryDrawerItem withSelectedTextColorRes(int res) {
        selectedTextColorRes = res;
        return this;
    }
}
