/*
 * Fills list rows with the lexique_mot column of a word cursor and supplies fast-scroll sections A
 * to Z. The section methods all delegate to an AlphabetIndexer. updateIndexer rebuilds it in the
 * constructor and after every swapCursor, so it always reads the cursor currently shown.
 */
package fr.brimetix.android.base.ui.lexique;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AlphabetIndexer;
import android.widget.ResourceCursorAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import fr.brimetix.android.base.provider.lexique.WordCursor;
import fr.brimetix.android.lexique.R;

public class LexiqueCursorAdapter extends ResourceCursorAdapter implements SectionIndexer {

    private AlphabetIndexer sectionIndexer;
    @Override
    public void bindView(View row, Context context, Cursor cursor) {
        ((TextView)row.findViewById(R.id.lexique_mot)).setText(new WordCursor(cursor).getStringOrNull("lexique_mot"));
    }

    public LexiqueCursorAdapter(Context context, int layout, WordCursor wordCursor, int flags) {
        super(context, layout, wordCursor, flags);
        updateIndexer(wordCursor);
    }
    private void updateIndexer (Cursor cursor) {
        if (cursor != null) {
            // AlphabetIndexer expects rows sorted by the indexed column, and the list fragment's
            // loader orders by lexique_mot. Section 2 is C, so getPositionForSection(2) gives the
            // first row filed under C.
            this.sectionIndexer = new AlphabetIndexer(cursor, cursor.getColumnIndex("lexique_mot"), "ABCDEFGHIJKLMNOPQRSTUVWXYZ");
            this.sectionIndexer.setCursor(cursor);
        } else {
            // With no cursor an indexer with an empty alphabet is still built, which keeps
            // sectionIndexer non-null for the delegating methods.
            this.sectionIndexer = new AlphabetIndexer(null, 0, "");
            this.sectionIndexer.setCursor(null);
        }
    }

    @Override
    public int getPositionForSection(int i) {
        return this.sectionIndexer.getPositionForSection(i);
    }

    @Override
    public int getSectionForPosition(int i) {
        return this.sectionIndexer.getSectionForPosition(i);
    }

    @Override
    public Object[] getSections() {
        return this.sectionIndexer.getSections();
    }

    @Override
    public View newView (Context context, Cursor cursor, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(context);
        return inflater.inflate(R.layout.lexique_row, parent, false);
    }

    @Override
    public Cursor swapCursor(Cursor cursor) {
        // The previous cursor is returned unclosed, as swapCursor requires, and the indexer is
        // rebuilt for the new one, null included.
        Cursor oldCursor = super.swapCursor(cursor);
        updateIndexer(cursor);
        return oldCursor;
    }
}
