/*
 * Shows the definition of one word and sets the host activity's title to that word. onCreate takes
 * the word URI from the arguments. onCreateView uses only that URI's last segment, as the id for a
 * new WordQuery, reads the first matching row through a WordCursor and then closes it.
 */
package fr.brimetix.android.base.ui.lexique;

import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import fr.brimetix.android.base.ui.BaseFragment;
import fr.brimetix.android.base.provider.lexique.LexiqueTable;
import fr.brimetix.android.base.provider.lexique.WordCursor;
import fr.brimetix.android.base.provider.lexique.WordQuery;
import fr.brimetix.android.lexique.R;

public class LexiqueDetailFragment extends BaseFragment {

    private Uri uri;
    private TextView definitionView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle arguments = getArguments();
        if (arguments.containsKey("vnd.android.cursor.item/lexique")) {
            uri = arguments.getParcelable("vnd.android.cursor.item/lexique");
        } else {
            // Without the argument the URI ends in 0, so the lookup asks for id 0.
            uri = Uri.withAppendedPath(new WordQuery().uri(), "0");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.lexique_detail_fragment, container, false);
        definitionView = view.findViewById(R.id.lexique_detail);

        if (uri != null) {
            WordQuery query = new WordQuery();
            // The last segment must be a decimal int: for a URI ending in /42 the query selects id
            // 42, and any other segment makes parseInt throw.
            query.whereId(Integer.parseInt(uri.getLastPathSegment()));
            Cursor cursor = getActivity().getContentResolver().query(
                    query.uri(),
                    LexiqueTable.projection,
                    query.selection(),
                    query.selectionArgs(),
                    null);
            // A null or empty cursor leaves the definition empty and the title unchanged.
            WordCursor wordCursor = (cursor == null ? null : new WordCursor(cursor));
            if (wordCursor != null) {
                if (wordCursor.moveToFirst()) {
                    definitionView.setText(wordCursor.getStringOrNull("lexique_definition"));
                    String word = wordCursor.getStringOrNull("lexique_mot");
                    getActivity().setTitle(word);
                }
                // Closed here because the cursor was queried directly, not through a loader that
                // would manage it.
                wordCursor.close();
            }
        }
        return view;
    }
}
