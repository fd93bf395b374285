/*
 * Serves the provider's query, insert, bulkInsert, update and delete calls directly on the SQLite
 * database from getDatabaseHelper(). Every call first hands the uri to buildQueryParams. Reads use
 * its tables and selection, and writes use its table and selection. The caller's selectionArgs
 * pass through unchanged, so the selection it returns must keep one ? per argument in order. Query
 * cursors watch the uri, and each write notifies that same uri, which is how open cursors learn to
 * reload.
 */
package fr.brimetix.android.base.provider.base;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

/**
 * Runs the provider's calls on the database of getDatabaseHelper(), on the table that
 * buildQueryParams picks for the uri; each write notifies the uri.
 */
public abstract class BaseContentProvider extends ContentProvider {

    /**
     * Filled by buildQueryParams for one uri: writes use table, while queries use tables together
     * with selection.
     */
    public static class QueryParams {
        public String table;
        public String idColumn;
        public String tables;
        public String qualifiedId;
        public String selection;
    }

    protected abstract SQLiteOpenHelper getDatabaseHelper();

    protected abstract QueryParams buildQueryParams(Uri uri, String selection, String[] selectionArgs);

    protected abstract boolean isReadOnly();

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        final QueryParams params = buildQueryParams(uri, selection, selectionArgs);
        final Cursor cursor = getDatabaseHelper().getReadableDatabase().query(
                params.tables, projection, params.selection, selectionArgs, null, null, sortOrder);
        // Registering the uri lets this cursor's observers hear the notifyChange that each write
        // sends for the same uri.
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        final String table = buildQueryParams(uri, null, null).table;
        // insertOrThrow throws on failure instead of returning -1, so the notify and the returned
        // uri only follow a stored row. A new _id of 3 gives the uri with /3 appended.
        final long rowId = getDatabaseHelper().getWritableDatabase().insertOrThrow(table, null, values);
        notifyChange(uri);
        return ContentUris.withAppendedId(uri, rowId);
    }

    @Override
    public int bulkInsert(Uri uri, ContentValues[] values) {
        final String table = buildQueryParams(uri, null, null).table;
        final SQLiteDatabase db = getDatabaseHelper().getWritableDatabase();
        // One transaction covers the whole array. If any insertOrThrow throws, endTransaction runs
        // without setTransactionSuccessful, so the whole batch is rolled back and nothing is
        // notified.
        db.beginTransaction();
        try {
            for (ContentValues value : values) {
                db.insertOrThrow(table, null, value);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        notifyChange(uri);
        // Counts the values given, not the rows left: three values where two share a replacing
        // unique id return 3, while only 2 rows remain.
        return values.length;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        final QueryParams params = buildQueryParams(uri, selection, selectionArgs);
        final int count = getDatabaseHelper().getWritableDatabase().update(params.table, values, params.selection, selectionArgs);
        notifyChange(uri);
        return count;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        final QueryParams params = buildQueryParams(uri, selection, selectionArgs);
        final int count = getDatabaseHelper().getWritableDatabase().delete(params.table, params.selection, selectionArgs);
        notifyChange(uri);
        return count;
    }

    private void notifyChange(Uri uri) {
        getContext().getContentResolver().notifyChange(uri, null);
    }
}
