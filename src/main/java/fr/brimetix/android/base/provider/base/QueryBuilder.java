/*
 * Accumulates a SQL selection string and its argument list in step, so the n-th ? matches the n-th
 * argument. Subclasses add column conditions through addEquals and addContains, and name the
 * target through getContentUri. Conditions are joined only by and(), which the caller must put
 * between two conditions. The result feeds one resolver call, either read out through selection()
 * and selectionArgs() or run directly by delete.
 */
package fr.brimetix.android.base.provider.base;

import android.content.ContentResolver;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds a selection on one table; each value goes in as a {@code ?} argument.
 */
public abstract class QueryBuilder<T extends QueryBuilder<T>> {
    private final StringBuilder selection = new StringBuilder();
    private final List<String> selectionArgs = new ArrayList<>();

    protected abstract Uri getContentUri();

    /**
     * column = value, or column IN (values) for several; a null value gives IS NULL.
     */
    protected void addEquals(String column, Object[] value) {
        selection.append(column);
        // A null array or a single null element adds no argument, since IS NULL takes none.
        if (value == null || (value.length == 1 && value[0] == null)) {
            selection.append(" IS NULL");
        } else if (value.length == 1) {
            selection.append("=?");
            selectionArgs.add(String.valueOf(value[0]));
        } else {
            // For several values, 4 and 5 give column IN (?,?) with the arguments "4" and "5". An
            // empty array gives column IN () with no argument.
            selection.append(" IN (");
            for (int i = 0; i < value.length; i++) {
                selection.append(i == 0 ? "?" : ",?");
                selectionArgs.add(String.valueOf(value[i]));
            }
            selection.append(")");
        }
    }

    /**
     * column LIKE %text%: the rows whose column contains the text.
     */
    protected void addContains(String column, String text) {
        selection.append(column).append(" LIKE ?");
        // The percent signs go into the argument, not the SQL, so "ass" becomes "%ass%" and
        // matches Cassation.
        selectionArgs.add("%" + text + "%");
    }

    protected Object[] toObjectArray(long... array) {
        final Object[] res = new Object[array.length];
        for (int i = 0; i < array.length; i++) {
            res[i] = array[i];
        }
        return res;
    }

    protected Object[] toObjectArray(int... array) {
        final Object[] res = new Object[array.length];
        for (int i = 0; i < array.length; i++) {
            res[i] = array[i];
        }
        return res;
    }

    @SuppressWarnings("unchecked")
    public T and() {
        selection.append(" AND ");
        return (T) this;
    }

    public Uri uri() {
        return getContentUri();
    }

    public String selection() {
        // Returns null rather than an empty string when nothing was added, so the resolver call
        // selects every row.
        return selection.length() == 0 ? null : selection.toString();
    }

    public String[] selectionArgs() {
        return selectionArgs.isEmpty() ? null : selectionArgs.toArray(new String[0]);
    }

    public int delete(ContentResolver contentResolver) {
        return contentResolver.delete(uri(), selection(), selectionArgs());
    }
}
