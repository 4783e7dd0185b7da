package com.calbenex.tongfayongren.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A news or training article. The fields are named after the reply's keys, since Gson fills it too.
 * isNews tells news from training in the local cache.
 */
@DatabaseTable(tableName = "newsTrain")
public class NewsTrainEntity {
	@DatabaseField(id = true, canBeNull = false, unique = true)
	public int id;
	@DatabaseField
	public String title;
	/**
	 * For type2 1 this is the URL the article opens.
	 */
	@DatabaseField
	public String content;
	@DatabaseField
	public String contentSimple;
	@DatabaseField
	public String commentNum;
	/**
	 * Epoch millis as text.
	 */
	@DatabaseField
	public String createdTime;
	@DatabaseField
	public String picture;
	@DatabaseField
	public String pictureSmall;
	@DatabaseField
	public String tag;
	@DatabaseField
	public String type;
	@DatabaseField
	public int type2;
	@DatabaseField
	public String userHeadPic;
	@DatabaseField
	public String userId;
	@DatabaseField
	public String userName;
	@DatabaseField
	private boolean isNews;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	public int getType2() {
		return type2;
	}

	public void setNews(boolean isNews) {
		this.isNews = isNews;
	}
}
