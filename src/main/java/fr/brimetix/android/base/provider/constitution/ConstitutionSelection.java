/*
 * Adds conditions on the constitution table's parent_id and constitution_id columns and sends them
 * to ConstitutionColumns.CONTENT_URI.
 */
package fr.brimetix.android.base.provider.constitution;

import android.net.Uri;

import fr.brimetix.android.base.provider.base.QueryBuilder;

/**
 * Selection for the {@code constitution} table.
 */
public class ConstitutionSelection extends QueryBuilder<ConstitutionSelection> {

    /**
     * The boxed Integer lets a null element ask for parent_id IS NULL, which the int overload
     * below cannot express.
     */
    public ConstitutionSelection parentId(Integer... value) {
        addEquals("parent_id", value);
        return this;
    }

    public ConstitutionSelection constitutionId(int... value) {
        addEquals("constitution_id", toObjectArray(value));
        return this;
    }

    @Override
    protected Uri getContentUri() {
        return ConstitutionColumns.CONTENT_URI;
    }
}
