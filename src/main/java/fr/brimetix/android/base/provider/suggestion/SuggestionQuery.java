package fr.brimetix.android.base.provider.suggestion;

/**
 * Selection for the {@code suggestion} table.
 */
@SuppressWarnings("unused")
public class SuggestionQuery extends fr.brimetix.android.base.provider.base.QueryBuilder<SuggestionQuery> {

    /**
     * Restricts the selection to the given suggestion ids.
     */
    public SuggestionQuery whereIds(long... value) {
        // Qualified with the table name, so the selection stays unambiguous if another table also
        // has an _id column.
        addEquals("suggestion._id", toObjectArray(value));
        return this;
    }

	@Override
	protected android.net.Uri getContentUri() {
		return SuggestionContract.CONTENT_URI;
	}
}
