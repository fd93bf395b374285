/*
 * Wraps a cursor with typed getters that look up columns by name and return null for SQL NULL
 * values. Each getter resolves the name through a per-cursor cache, so getColumnIndexOrThrow runs
 * once per column name.
 */
package fr.brimetix.android.base.provider.base;

import android.database.Cursor;
import android.database.CursorWrapper;

import java.util.Date;
import java.util.HashMap;

public abstract class BaseCursor extends CursorWrapper {
    private final HashMap<String, Integer> columnIndexCache;

	public BaseCursor(Cursor cursor) {
		super(cursor);
		// A capacity of column count times 4/3 at load factor 0.75 fits every column without
		// rehashing; for example, 9 columns give a capacity of 12.
		columnIndexCache = new HashMap<>(cursor.getColumnCount() * 4/3, 0.75f);
	}
	
	
	/**
	 * Use cache to avoid Cursor#getColumnIndexOrThrow calls
	 */
	protected int resolveColumnIndex(String pColumnName) {
		Integer vIndex = columnIndexCache.get(pColumnName);
		
		if (null == vIndex) {
			// Throws IllegalArgumentException for an unknown column, and nothing is cached in that
			// case.
			vIndex = getColumnIndexOrThrow(pColumnName);
			columnIndexCache.put(pColumnName, vIndex);
		}
		
		return vIndex;
	}
	
	
	// columns mapping

	public Date getDateOrNull(String columnName) {
		final int index = resolveColumnIndex(columnName);
		return isNull(index) ? null : new Date(getLong(index));
	}
	

	public Integer getIntegerOrNull(String columnName) {
		final int index = resolveColumnIndex(columnName);
		return isNull(index) ? null : getInt(index);
	}


	public Long getLongOrNull(String columnName) {
		final int index = resolveColumnIndex(columnName);
		return isNull(index) ? null : getLong(index);
	}


	public String getStringOrNull(String columnName) {
		final int index = resolveColumnIndex(columnName);
		return isNull(index) ? null : getString(index);
	}
}
