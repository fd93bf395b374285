/*
 * Exposes the content URI that SuggestionQuery and SuggestionValuesBuilder return for the
 * suggestion table, along with the BaseColumns names.
 */
package fr.brimetix.android.base.provider.suggestion;

import android.net.Uri;
import android.provider.BaseColumns;

public class SuggestionContract implements BaseColumns {

    public static final Uri CONTENT_URI = Uri.parse(
            "content://fr.brimetix.android.lexique.provider/suggestion");
}
