package com.jalnotra.adfill.ad;

/**
 * the answer of the ad server: its result, source, the ads' json and its message
 */
public class RetAdBean {
	private int result;
	private int src;
	private String ads;
	private String message;

	public void setResult(int result) {
		this.result = result;
	}

	public int getResult() {
		return result;
	}

	public void setSrc(int src) {
		this.src = src;
	}

	public int getSrc() {
		return src;
	}

	public void setAds(String ads) {
		this.ads = ads;
	}

	public String getAds() {
		return ads;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getMessage() {
		return message;
	}
}
