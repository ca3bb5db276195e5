// Stand-in for MaterialDrawer's SecondaryDrawerItem: a smaller, greyer row.
package com.mikepenz.materialdrawer.model;

public class SecondaryDrawerItem extends BaseDrawerItem<SecondaryDrawerItem> {

    public SecondaryDrawerItem() {
        textSize = 14;
        defaultTextColor = 0x8A000000;
    }
}
