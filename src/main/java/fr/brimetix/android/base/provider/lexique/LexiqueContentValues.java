/*
 * Builds the column values of one lexique row. Each setter writes into the inherited values under
 * its column name and returns this, so calls chain, and getContentUri tells where the row is
 * stored.
 */
package fr.brimetix.android.base.provider.lexique;

import android.net.Uri;

import fr.brimetix.android.base.provider.base.BaseValues;

/**
 * Values that can be inserted into the {@code lexique} table.
 */
public class LexiqueContentValues extends BaseValues {
    @Override
    public Uri getContentUri() {
        return LexiqueTable.CONTENT_URI;
    }

    public LexiqueContentValues setLexiqueId(Integer value) {
        values.put("lexique_id", value);
        return this;
    }

    public LexiqueContentValues setMot(String value) {
        values.put("lexique_mot", value);
        return this;
    }

    public LexiqueContentValues setDefinition(String value) {
        values.put("lexique_definition", value);
        return this;
    }
}
