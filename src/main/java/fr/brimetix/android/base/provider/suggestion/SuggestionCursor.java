package fr.brimetix.android.base.provider.suggestion;

/**
 * Cursor wrapper for the {@code suggestion} table.
 */
@SuppressWarnings("unused")
public class SuggestionCursor extends fr.brimetix.android.base.provider.base.BaseCursor {
    /**
     * Wraps an existing cursor. This class adds no column getters of its own.
     */
    public SuggestionCursor(android.database.Cursor cursor) {
        super(cursor);
    }
}
