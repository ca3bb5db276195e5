// Stand-in for the FontAwesome typeface of Android-Iconics: the icons the app names, each drawn as a plain
// text symbol (no icon font is bundled).
package com.mikepenz.fontawesome_typeface_library;

public class FontAwesome {

    /** Icon */
    public enum Icon {
        faw_plus_circle("\u2295"),
        faw_download("\u2b07"),
        faw_user_circle2("\ud83d\udc64"),
        faw_star("\u2605"),
        faw_book("\ud83d\udcd6"),
        faw_language("\ud83c\udf10"),
        faw_file_alt("\ud83d\udcc4"),
        faw_lock("\ud83d\udd12"),
        faw_question_circle2("\u2753"),
        faw_share_square2("\u2197");

        /**
         * Unlike this field, the library's icons expose a char through getCharacter.
         */
        public final String glyph;

        Icon(String glyph) {
            this.glyph = glyph;
        }
    }
}
