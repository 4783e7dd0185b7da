/*
 * Plain holder for one left message and its answer, filled through setters. Callers read the
 * author's name, the content, the creation time and the answer.
 */
package com.calbenex.tongfayongren.entity;

/**
 * One message a user left, with the answer if there is one. Times are epoch millis.
 */
public class LeaveMsgEntity {
	private int id;
	private int userId;
	private String userName;
	private String content;
	private long createdTime;
	/**
	 * hasRead and deleted are stored as given, and nothing here changes them on its own.
	 */
	private boolean hasRead;
	private boolean deleted;
	/**
	 * answer stays null, and answerTime and answerUserId stay 0, until their setters run. A null
	 * answer is how callers can tell an unanswered message.
	 */
	private String answer;
	private long answerTime;
	private int answerUserId;

	public void setId(int id) {
		this.id = id;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public long getCreatedTime() {
		return createdTime;
	}

	public void setCreatedTime(long createdTime) {
		this.createdTime = createdTime;
	}

	public void setHasRead(boolean hasRead) {
		this.hasRead = hasRead;
	}

	public void setDeleted(boolean deleted) {
		this.deleted = deleted;
	}

	public String getAnswer() {
		return answer;
	}

	public void setAnswer(String answer) {
		this.answer = answer;
	}

	public void setAnswerTime(long answerTime) {
		this.answerTime = answerTime;
	}

	public void setAnswerUserId(int answerUserId) {
		this.answerUserId = answerUserId;
	}
}
