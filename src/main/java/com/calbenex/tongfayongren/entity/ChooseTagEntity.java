package com.calbenex.tongfayongren.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A news or training tag of the tag popup. isNews tells the two kinds apart in the cache.
 */
@DatabaseTable(tableName = "chooseTag")
public class ChooseTagEntity {
	/**
	 * The server's tag id is the primary key; the local "全部" entry uses 0.
	 */
	@DatabaseField(id = true, canBeNull = false, unique = true)
	public int id;
	@DatabaseField
	public String name;
	@DatabaseField
	private boolean isNews;

	public ChooseTagEntity() {
	}

	public ChooseTagEntity(String name, int id) {
		this.name = name;
		this.id = id;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setNews(boolean isNews) {
		this.isNews = isNews;
	}
}
