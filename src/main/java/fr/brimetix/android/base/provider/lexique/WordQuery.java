/*
 * Builds lexique selections by row _id or by a substring of the word, and sends them to
 * LexiqueTable.CONTENT_URI.
 */
package fr.brimetix.android.base.provider.lexique;

import android.net.Uri;

import fr.brimetix.android.base.provider.base.QueryBuilder;

/**
 * Selection for the {@code lexique} table.
 */
public class WordQuery extends QueryBuilder<WordQuery> {

    /**
     * The row _id that the list puts at the end of a word's uri.
     */
    public WordQuery whereId(long... value) {
        // Qualified by the table name, so the column stays unambiguous if the query's tables name
        // more than one table.
        addEquals("lexique._id", toObjectArray(value));
        return this;
    }

    /**
     * The words that contain the text.
     */
    public WordQuery search(String text) {
        addContains("lexique_mot", text);
        return this;
    }

    @Override
    protected Uri getContentUri() {
        return LexiqueTable.CONTENT_URI;
    }
}
