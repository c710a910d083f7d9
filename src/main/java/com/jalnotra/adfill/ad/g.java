package com.jalnotra.adfill.ad;

/**
 * the answer of the ad server: its result, source, the ads' json and its message
 */
public class g {
	private int result;
	private int src;
	private String ads;
	private String message;

	public void setResult(int result) {
		this.result = result;
	}

	public int m() {
		return result;
	}

	public void b(int src) {
		this.src = src;
	}

	public int b() {
		return src;
	}

	public void x(String ads) {
		this.ads = ads;
	}

	public String z() {
		return ads;
	}

	public void A(String message) {
		this.message = message;
	}

	public String C() {
		return message;
	}
}
