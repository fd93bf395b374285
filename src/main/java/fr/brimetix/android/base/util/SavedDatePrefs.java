/*
 * Reads the saved constitution and lexique dates as strings from one private preferences file
 * under separate keys. Each falls back to the same fixed default string when its key was never
 * written.
 */
package fr.brimetix.android.base.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SavedDatePrefs {
    public static String getConstitutionDate(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("monCodeJuridique", Context.MODE_PRIVATE);
        return sharedPreferences.getString("savedDateConstitution", "2016-08-17");
    }

    public static String getLexiqueDate(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("monCodeJuridique", Context.MODE_PRIVATE);
        return sharedPreferences.getString("savedDateLexique", "2016-08-17");
    }
}
