// Stand-in for Material Dialogs' MaterialDialog under its obfuscated name f; MaterialDialog holds the members.
package com.afollestad.materialdialogs;

public class f extends MaterialDialog {

    f(a_2 builder) {
        super(builder);
    }
}
