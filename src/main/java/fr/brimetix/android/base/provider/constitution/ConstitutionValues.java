/*
 * Fills ContentValues for the constitution table through chained setters, then inherits insert,
 * which sends them to the constitution URI.
 */
package fr.brimetix.android.base.provider.constitution;

import android.net.Uri;

import fr.brimetix.android.base.provider.base.BaseValues;

/**
 * Data class that holds (but does not own) values that can be inserted into the {@code constitution} table.
 */
public class ConstitutionValues extends BaseValues {
    @Override
    public Uri getContentUri() {
        return ConstitutionColumns.CONTENT_URI;
    }

    /**
     * Takes a primitive int, so constitution_id can never be set to null, matching the cursor,
     * which rejects a null constitution_id.
     */
    public ConstitutionValues setConstitutionId(int value) {
        values.put("constitution_id", value);
        return this;
    }

    public ConstitutionValues setCodeId(Integer value) {
        values.put("code_id", value);
        return this;
    }

    public ConstitutionValues setNom(String value) {
        values.put("constitution_nom", value);
        return this;
    }

    public ConstitutionValues setPosition(Integer value) {
        values.put("constitution_position", value);
        return this;
    }

    public ConstitutionValues setTexte(String value) {
        values.put("constitution_texte", value);
        return this;
    }

    /**
     * Here parent_id is set as an Integer, while the article values set it as a Long.
     */
    public ConstitutionValues setParentId(Integer value) {
        values.put("parent_id", value);
        return this;
    }
}
