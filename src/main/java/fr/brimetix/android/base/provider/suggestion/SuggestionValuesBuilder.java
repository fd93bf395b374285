package fr.brimetix.android.base.provider.suggestion;

/**
 * ContentProvider values builder for the {@code suggestion} table.
 */
@SuppressWarnings("unused")
public class SuggestionValuesBuilder extends fr.brimetix.android.base.provider.base.BaseValues {
    @Override
    public android.net.Uri getContentUri() {
        return SuggestionContract.CONTENT_URI;
    }

    /**
     * Proposition de non de code
     */
    public SuggestionValuesBuilder setName(java.lang.String value) {
        values.put("name", value);
        // Returns itself so setters can be chained.
        return this;
    }

    /**
     * Timestamp d ajout
     */
    public SuggestionValuesBuilder setTimestampAdded(java.util.Date value) {
        // Stored as epoch milliseconds. A null date is written as an explicit null, not skipped.
        values.put("timestamp_added", value == null ? null : value.getTime());
        return this;
    }
}
