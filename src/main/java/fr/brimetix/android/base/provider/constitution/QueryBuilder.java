package fr.brimetix.android.base.provider.constitution;

import android.net.Uri;

/**
 * Selection for the {@code constitution} table.
 */
public class QueryBuilder extends fr.brimetix.android.base.provider.base.QueryBuilder<QueryBuilder> {

    public QueryBuilder parentId(Integer... value) {
        addEquals("parent_id", value);
        return this;
    }

    public QueryBuilder constitutionId(int... value) {
        addEquals("constitution_id", toObjectArray(value));
        return this;
    }

    @Override
    protected Uri getContentUri() {
        return ConstitutionColumns.CONTENT_URI;
    }
}
