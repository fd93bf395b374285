/*
 * Holds the content URI and the seven column names for the constitution table, used by the
 * constitution values class and cursor.
 */
package fr.brimetix.android.base.provider.constitution;

import android.net.Uri;
import android.provider.BaseColumns;

/**
 * Columns for the {@code constitution} table.
 */
public class ConstitutionColumns implements BaseColumns {
    public static final Uri CONTENT_URI = Uri.parse("content://fr.brimetix.android.lexique.provider/constitution");

    public static final String[] PROJECTION = {"_id", "code_id", "constitution_id", "constitution_nom", "constitution_texte",
            "parent_id", "constitution_position"
    };
}
