package com.calbenex.tongfayongren.entity;

/**
 * Base of the parsed results: the reply's status text ("200" on success) and the session id some
 * replies carry. Both stay null until a builder sets them.
 */
public class BaseResultEntity {
	private String status;
	private String sessionId;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getSessionId() {
		return sessionId;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}
}
