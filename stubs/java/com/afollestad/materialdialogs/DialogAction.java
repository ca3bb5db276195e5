// Stand-in for Material Dialogs' DialogAction (obfuscated name b): which button was pressed.
package com.afollestad.materialdialogs;

public enum DialogAction {
    POSITIVE
}
