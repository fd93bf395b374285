/*
 * Holds one lexique entry read by Gson from JSON and copies its id, mot and definition into
 * LexiqueContentValues for storage. A null source gives null.
 */
package fr.brimetix.android.base.network.model;

import com.google.gson.annotations.SerializedName;

import fr.brimetix.android.base.provider.lexique.LexiqueContentValues;

import java.util.ArrayList;

public class LexiqueItem {

	public static class LexiqueItemList extends ArrayList<LexiqueItem> {
	}

	/**
	 * Boxed, so an entry without an id passes null on to setLexiqueId.
	 */
	@SerializedName("lexique_id")
	public Integer lexiqueId;

	@SerializedName("lexique_mot")
	public String lexiqueMot;

	@SerializedName("lexique_definition")
	public String lexiqueDefinition;

	/**
	 * Read from JSON but not copied by toContentValues.
	 */
	@SerializedName("lexique_status")
	public int lexiqueStatus;

	public static LexiqueContentValues toContentValues(LexiqueItem source) {
		if (source != null) {
			LexiqueContentValues contentValues = new LexiqueContentValues();

			contentValues.setLexiqueId(source.lexiqueId);
			contentValues.setMot(source.lexiqueMot);
			contentValues.setDefinition(source.lexiqueDefinition);

			return contentValues;
		} else {
			return null;
		}
	}

	public LexiqueContentValues toContentValues() {
		return toContentValues(this);
	}
}
