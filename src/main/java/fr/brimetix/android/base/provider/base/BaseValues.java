/*
 * Base for the table value holders: subclasses supply the content URI and fill the shared
 * ContentValues, which insert passes to the ContentResolver.
 */
package fr.brimetix.android.base.provider.base;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;

public abstract class BaseValues {

	protected final ContentValues values = new ContentValues();

	public abstract Uri getContentUri();

	/**
	 * @return the values
	 */
	public ContentValues getValues() {
		return values;
	}

	/**
	 * Insert
	 */
	public Uri insert(ContentResolver contentResolver) {
		return contentResolver.insert(getContentUri(), values);
	}

}
