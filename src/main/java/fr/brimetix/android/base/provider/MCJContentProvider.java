/*
 * Maps each provider URI to a table and an optional row id and returns them as QueryParams for
 * BaseContentProvider, whose insert, query, update, delete and bulkInsert are called unchanged by
 * the overrides here. Each table has a directory URI and an item URI ending in a number, and the
 * item form narrows the caller's selection to that one row. An unknown URI throws from
 * buildQueryParams, and getType returns null for it.
 */
package fr.brimetix.android.base.provider;

import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import fr.brimetix.android.base.provider.base.BaseContentProvider;

/**
 * Content provider for the article, constitution, lexique and suggestion tables under the
 * "fr.brimetix.android.lexique.provider" authority.
 */
public class MCJContentProvider extends BaseContentProvider {



    /**
     * Even codes are directory URIs and odd codes are single rows; '#' matches only digits, so an
     * item id is always numeric.
     */
    private static final UriMatcher URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {

        URI_MATCHER.addURI( "fr.brimetix.android.lexique.provider",  "article", 0);
        URI_MATCHER.addURI( "fr.brimetix.android.lexique.provider",  "article/#", 1);

        URI_MATCHER.addURI( "fr.brimetix.android.lexique.provider",  "constitution", 2);
        URI_MATCHER.addURI( "fr.brimetix.android.lexique.provider",  "constitution/#", 3);

        URI_MATCHER.addURI( "fr.brimetix.android.lexique.provider",  "lexique", 4);
        URI_MATCHER.addURI( "fr.brimetix.android.lexique.provider",  "lexique/#", 5);

        URI_MATCHER.addURI( "fr.brimetix.android.lexique.provider",  "suggestion", 6);
        URI_MATCHER.addURI( "fr.brimetix.android.lexique.provider",  "suggestion/#", 7);
    }


    @Override
    protected SQLiteOpenHelper getDatabaseHelper() {
        // All provider calls share the one helper instance, and so one database.
        return MCJDatabaseHelper.getInstance( getContext() );
    }

    @Override
    protected QueryParams buildQueryParams(
			Uri uri, String selection, String[] selectionArgs
	) {

		final QueryParams params = new QueryParams();
		String id = null;
		final int matchedId =
				URI_MATCHER.match( uri );
		// Both codes of a pair set the same table and id column; any other code throws, so nothing
		// below runs for an unsupported URI.
		switch ( matchedId ) {
			case 0 :
			case 1 :
				params.table = "article";
				params.idColumn = "_id";
				params.tables = "article";
				params.qualifiedId = "article._id";
				break;
			case 2 :
			case 3 :
				params.table = "constitution";
				params.idColumn = "_id";
				params.tables = "constitution";
				params.qualifiedId = "constitution._id";
				break;
			case 4 :
			case 5 :
				params.table = "lexique";
				params.idColumn = "_id";
				params.tables = "lexique";
				params.qualifiedId = "lexique._id";
				break;
			case 6 :
			case 7 :
				params.table = "suggestion";
				params.idColumn = "_id";
				params.tables = "suggestion";
				params.qualifiedId = "suggestion._id";
				break;
			default :
				throw new IllegalArgumentException("The uri '" + uri + "' is not supported by this ContentProvider");
		}
		// No default branch: directory codes leave id null and keep the caller's selection
		// unchanged.
		switch ( matchedId ) {
			case 1 :
			case 3 :
			case 5 :
			case 7 :
				id = uri.getLastPathSegment();
		}
		// For "lexique/5" with selection "name=?", the result is "lexique._id=5 and (name=?)"; the
		// parentheses keep an OR in the caller's selection from widening the id filter.
		if ( id != null ) {
			if ( selection != null ) {
				params.selection = params.table + "." + params.idColumn + "=" + id + " and (" + selection + ")";
			} else {
				params.selection = params.table + "." + params.idColumn + "=" + id;
			}
		} else {
			params.selection = selection;
		}
		return params;
	}

    @Override
    protected boolean isReadOnly() {
        return false;
    }

    @Override
    public int bulkInsert(Uri uri, ContentValues[] values) {
        return super.bulkInsert(uri, values);
    }

    @Override
    public int delete(
			Uri uri, String selection, String[] selectionArgs
	) {
        return super.delete(uri, selection, selectionArgs);
    }

    @Override
    public String getType(Uri uri) {
		// A URI that matches nothing falls through every case, so null is returned.
		String type = null;
		final int matchedId =
                URI_MATCHER.match( uri );
		switch ( matchedId ) {
			case 0 :
				type = "vnd.android.cursor.dir/article";
				break;
			case 1 :
				type = "vnd.android.cursor.item/article";
				break;
			case 2 :
				type = "vnd.android.cursor.dir/constitution";
				break;
			case 3 :
				type = "vnd.android.cursor.item/constitution";
				break;
			case 4 :
				type = "vnd.android.cursor.dir/lexique";
				break;
			case 5 :
				type = "vnd.android.cursor.item/lexique";
				break;
			case 6 :
				type = "vnd.android.cursor.dir/suggestion";
				break;
			case 7 :
				type = "vnd.android.cursor.item/suggestion";
		}
		return type;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return super.insert(uri, values);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return super.query(uri, projection, selection, selectionArgs, sortOrder);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return super.update(uri, values, selection, selectionArgs);
    }
}
