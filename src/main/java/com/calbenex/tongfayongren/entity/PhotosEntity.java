package com.calbenex.tongfayongren.entity;

import java.io.Serializable;

/**
 * One image handed to the image browser; path is a local path or a full URL. Serializable so a list
 * of them can travel in an Intent.
 */
public class PhotosEntity implements Serializable {
	private static final long serialVersionUID = 1L;

	private String path;

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}
}
