package com.calbenex.tongfayongren.entity;

/**
 * Latest app version the server offers. curVersion is the version text (callers parse it as a
 * number) and url the download address.
 */
public class NewVersionEntity {
	private String curVersion;
	private String url;
	private String headPic;
	private String qrCodeUrl;

	public String getCurVersion() {
		return curVersion;
	}

	public void setCurVersion(String curVersion) {
		this.curVersion = curVersion;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setHeadPic(String headPic) {
		this.headPic = headPic;
	}

	public void setQrCodeUrl(String qrCodeUrl) {
		this.qrCodeUrl = qrCodeUrl;
	}
}
