/*
 * Holds one constitution entry with its nested articles, mapped by Gson from JSON and convertible
 * to and from local storage. toContentValues parses the string ids into integers for
 * ConstitutionValues. The cursor constructor turns stored integers back into strings, so a code id
 * of 7 is stored as 7 and read back as "7".
 */
package fr.brimetix.android.base.network.model;

import com.google.gson.annotations.SerializedName;

import fr.brimetix.android.base.provider.constitution.ConstitutionCursor;
import fr.brimetix.android.base.provider.constitution.ConstitutionValues;

import java.util.ArrayList;

public class ConstitutionItem {

	public static class ConstitutionItemList extends ArrayList<ConstitutionItem> {
	}

	@SerializedName("constitution_nom")
	public String constitutionNom;

	@SerializedName("constitution_texte")
	public String constitutionTexte;

	@SerializedName("parent_id")
	public String parentId;

	@SerializedName("constitution_id")
	public int constitutionId;

	@SerializedName("code_id")
	public String codeId;

	@SerializedName("constitution_position")
	public long constitutionPosition;

	/**
	 * The nested articles are carried here but are neither written by toContentValues nor read
	 * back by the cursor constructor.
	 */
	@SerializedName("articles")
	public ArticleItem.CodeArticleItemList articles;

	public static ConstitutionValues toContentValues(ConstitutionItem source) {
		if (source != null) {
			ConstitutionValues contentValues = new ConstitutionValues();

			// The ids arrive as strings; a missing code or parent stays null, a non-numeric value
			// makes parsing throw NumberFormatException.
			contentValues.setCodeId(source.codeId == null ? null : Integer.valueOf(source.codeId));
			contentValues.setConstitutionId(source.constitutionId);
			contentValues.setNom(source.constitutionNom);
			// The long position is narrowed to int for storage.
			contentValues.setPosition((int) source.constitutionPosition);
			contentValues.setTexte(source.constitutionTexte);
			contentValues.setParentId(source.parentId == null ? null : Integer.valueOf(source.parentId));

			return contentValues;
		} else {
			return null;
		}
	}

	public ConstitutionValues toContentValues() {
		return toContentValues(this);
	}

	public ConstitutionItem(ConstitutionCursor cursor) {


		// The constitution id comes from the cursor's typed getter rather than a named column
		// lookup.
		this.constitutionId = cursor.getConstitutionId();
		constitutionNom = cursor.getStringOrNull("constitution_nom");
		constitutionTexte = cursor.getStringOrNull("constitution_texte");
		// A null column stays null.
		Integer code = cursor.getIntegerOrNull("code_id");
		codeId = code == null ? null : String.valueOf(code);
		Integer parent = cursor.getIntegerOrNull("parent_id");
		parentId = parent == null ? null : String.valueOf(parent);
		Integer position = cursor.getIntegerOrNull("constitution_position");
		// A null position falls back to 0, since the field is a primitive long.
		constitutionPosition = position != null ? position : 0;

	}
}
