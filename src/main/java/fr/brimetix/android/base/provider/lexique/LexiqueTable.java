/*
 * Holds the lexique content uri and the column order that lexique queries read by index.
 */
package fr.brimetix.android.base.provider.lexique;

import android.net.Uri;
import android.provider.BaseColumns;

/**
 * Columns for the {@code lexique} table.
 */
public class LexiqueTable implements BaseColumns {
    public static final Uri CONTENT_URI = Uri.parse("content://fr.brimetix.android.lexique.provider/lexique");

    /**
     * Readers go by index, so the order matters: index 2 is lexique_mot.
     */
    public static final String[] projection = {"_id", "lexique_id", "lexique_mot", "lexique_definition"};
}
