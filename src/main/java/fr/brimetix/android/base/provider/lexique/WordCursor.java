/*
 * Wraps a cursor over lexique rows by handing it unchanged to BaseCursor.
 */
package fr.brimetix.android.base.provider.lexique;

import android.database.Cursor;

import fr.brimetix.android.base.provider.base.BaseCursor;

/**
 * Cursor wrapper for the {@code lexique} table.
 */
public class WordCursor extends BaseCursor {
    public WordCursor(Cursor cursor) {
        super(cursor);
    }
}
