package fr.brimetix.android.base.provider.article;

import android.database.Cursor;

import fr.brimetix.android.base.provider.base.BaseCursor;

/**
 * Cursor wrapper for the {@code article} table.
 */
public class ArticleCursor extends BaseCursor {
        /**
         * Column reads go through BaseCursor, which caches each column index by name.
         */
        public ArticleCursor(Cursor cursor) {
            super(cursor);
        }
    }
