package fr.brimetix.android.base.provider.constitution;

import android.database.Cursor;

import fr.brimetix.android.base.provider.base.BaseCursor;

/**
 * Cursor wrapper for the {@code constitution} table.
 */
public class ConstitutionCursor extends BaseCursor {
        public ConstitutionCursor(Cursor cursor) {
            super(cursor);
        }
 
    /**
     * Get the {@code constitution_id} value.
     * Cannot be {@code null}.
     *
     * @throws java.lang.NullPointerException if the value is {@code null}
     */
    public int getConstitutionId() {
        // Checked explicitly so a NULL column throws with a column-specific message rather than a
        // bare unboxing NullPointerException.
        Integer res = getIntegerOrNull("constitution_id");
        if (res == null)
            throw new NullPointerException("The value of 'constitution_id' in the database was null, which is not allowed according to the model definition");
        return res;
    }
    }
