package com.jalnotra.adfill.ad;

/**
 * one ad of the server's answer
 */
public class b {
	private int src;
	private int layout;
	private int action;
	private String adId;
	private String appId;
	private String icon;
	private String images;
	private String link;
	private String subText;
	private String title;
	private String adText;
	private String textColor;
	private String backgroundColor;
	private String backgroundImage;
	private String behaviourIcon;
	private String number;
	private String displayLink;
	private String serverAddress;
	private String imagePrefix = "";

	public void b(int src) {
		this.src = src;
	}

	public int b() {
		return src;
	}

	public void c(int layout) {
		this.layout = layout;
	}

	public int c() {
		return layout;
	}

	public void a(int action) {
		this.action = action;
	}

	public int a() {
		return action;
	}

	public void d(String adId) {
		this.adId = adId;
	}

	public String d() {
		return adId;
	}

	public void i(String appId) {
		this.appId = appId;
	}

	public String i() {
		return appId;
	}

	public void j(String icon) {
		this.icon = icon;
	}

	public String j() {
		return icon;
	}

	public void e(String images) {
		this.images = images;
	}

	public String e() {
		return images;
	}

	public void f(String link) {
		this.link = link;
	}

	public String f() {
		return link;
	}

	public void g(String subText) {
		this.subText = subText;
	}

	public String g() {
		return subText;
	}

	public void h(String title) {
		this.title = title;
	}

	public String h() {
		return title;
	}

	public void setAdText(String adText) {
		this.adText = adText;
	}

	public String getAdText() {
		return adText;
	}

	public void setAdTextColor(String textColor) {
		this.textColor = textColor;
	}

	public String l() {
		return textColor;
	}

	public void l(String backgroundImage) {
		this.backgroundImage = backgroundImage;
	}

	public void k(String backgroundColor) {
		this.backgroundColor = backgroundColor;
	}

	public String k() {
		return backgroundColor;
	}

	public void m(String behaviourIcon) {
		this.behaviourIcon = behaviourIcon;
	}

	public String m() {
		return behaviourIcon;
	}

	/** the number for SMS and call */
	public void a_5(String number) {
		this.number = number;
	}

	public String a_4() {
		return number;
	}

	/** the link that reports the ad's display */
	public void b(String displayLink) {
		this.displayLink = displayLink;
	}

	public String b_4() {
		return displayLink;
	}

	/** the server address, without path */
	public void c(String serverAddress) {
		this.serverAddress = serverAddress;
	}

	public String c_4() {
		return serverAddress;
	}

	/** the prefix put before each image path */
	public String n() {
		return imagePrefix;
	}
}
