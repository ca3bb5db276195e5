// Stand-in for MaterialDrawer's SecondaryDrawerItem (obfuscated name l): a smaller, greyer row.
package com.mikepenz.materialdrawer.d;

public class l extends b<l> {

    public l() {
        textSize = 14;
        defaultTextColor = 0x8A000000;
    }
}
