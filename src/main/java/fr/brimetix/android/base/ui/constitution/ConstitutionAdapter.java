/*
 * Binds constitution rows from a cursor to list rows that show a title and an icon. newView
 * inflates a row and caches its two views in a ViewHolder stored as the row's tag. bindView reuses
 * those views to fill in the name and to pick a drawable from the constitution id.
 */
package fr.brimetix.android.base.ui.constitution;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cursoradapter.widget.CursorAdapter;

import fr.brimetix.android.base.provider.constitution.ConstitutionCursor;
import fr.brimetix.android.base.util.LogTags;
import fr.brimetix.android.lexique.R;

/**
 * Exposes the constitution rows of a {@link Cursor}
 * to a {@link android.widget.ListView}.
 */
public class ConstitutionAdapter extends CursorAdapter {
    private static final String TAG = LogTags.tagFor(ConstitutionAdapter.class);

    /**
     * Constructor.
     */
    public ConstitutionAdapter(Context context, Cursor cursor, int flags) {
        super(context, cursor, flags);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        final LayoutInflater inflater = LayoutInflater.from(context);
        final ViewHolder vh = new ViewHolder();
        // The row is inflated with a null parent, so layout_ attributes on its root are not
        // resolved against the ListView.
        final View view = inflater.inflate(R.layout.constitution_parent_row, null);
        vh.titleView = view.findViewById(R.id.constitution_selection_title);
        vh.imageView = view.findViewById(R.id.constitution_selection_image);
        view.setTag(vh);
        return view;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        final ViewHolder vh = (ViewHolder) view.getTag();
        final ConstitutionCursor constitutionCursor = new ConstitutionCursor(cursor);
        // Reads the "constitution_nom" column by name; a null value gives an empty title.
        vh.titleView.setText(constitutionCursor.getStringOrNull("constitution_nom"));
        int id = constitutionCursor.getConstitutionId();
        int resId;
        // Ids 4 through 7 each have their own icon. Any other id, e.g. 1 or 8, falls back to
        // flag_france.
        switch (id) {
            case 4:
                resId = R.drawable.ic_constitution_4;
                break;
            case 5:
                resId = R.drawable.ic_constitution_5;
                break;
            case 6:
                resId = R.drawable.ic_constitution_6;
                break;
            case 7:
                resId = R.drawable.ic_constitution_7;
                break;
            default:
                resId = R.drawable.flag_france;
        }
        // The drawable is set as the background rather than the image source, so it is drawn to
        // the view's bounds.
        vh.imageView.setBackgroundResource(resId);
    }

    /**
     * Holds the row's views so that bindView avoids findViewById on every recycled row.
     */
    static class ViewHolder {
        public TextView titleView;
        public ImageView imageView;
    }

}
