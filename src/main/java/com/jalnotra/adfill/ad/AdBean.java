/*
 * Holds one ad as plain properties: numbers for source, layout and action, and strings for the
 * rest. The setters store values as given with no checks, so a string left unset stays null and a
 * number left unset stays 0.
 */
package com.jalnotra.adfill.ad;

/**
 * one ad of the server's answer
 */
public class AdBean {
	/**
	 * Nothing here limits the range of src, layout or action; any int a reader doesn't expect
	 * passes through unchanged.
	 */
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
	/**
	 * Starts as "" and has no setter in this class, so getImagePrefix returns "" for each bean,
	 * and putting it before a path leaves the path unchanged.
	 */
	private String imagePrefix = "";

	public void setSrc(int src) {
		this.src = src;
	}

	public int getSrc() {
		return src;
	}

	/**
	 * The accessors say layout type while the field is named layout; callers go through
	 * setLayoutType and getLayoutType.
	 */
	public void setLayoutType(int layout) {
		this.layout = layout;
	}

	public int getLayoutType() {
		return layout;
	}

	public void setAction(int action) {
		this.action = action;
	}

	public int getAction() {
		return action;
	}

	public void setAdId(String adId) {
		this.adId = adId;
	}

	public String getAdId() {
		return adId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public String getAppId() {
		return appId;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getIcon() {
		return icon;
	}

	public void setImages(String images) {
		this.images = images;
	}

	public String getImages() {
		return images;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public String getLink() {
		return link;
	}

	public void setSubText(String subText) {
		this.subText = subText;
	}

	public String getSubText() {
		return subText;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTitle() {
		return title;
	}

	public void setAdText(String adText) {
		this.adText = adText;
	}

	public String getAdText() {
		return adText;
	}

	/**
	 * Stores into textColor under the accessor name AdTextColor; the color stays a string here,
	 * not parsed into a number.
	 */
	public void setAdTextColor(String textColor) {
		this.textColor = textColor;
	}

	public String getAdTextColor() {
		return textColor;
	}

	public void setBackgroundImage(String backgroundImage) {
		this.backgroundImage = backgroundImage;
	}

	public void setBackgroundColor(String backgroundColor) {
		this.backgroundColor = backgroundColor;
	}

	public String getBackgroundColor() {
		return backgroundColor;
	}

	public void setBehaviourIcon(String behaviourIcon) {
		this.behaviourIcon = behaviourIcon;
	}

	public String getBehaviourIcon() {
		return behaviourIcon;
	}

	/** the number for SMS and call */
	public void setNumber(String number) {
		this.number = number;
	}

	public String getNumber() {
		return number;
	}

	/** the link that reports the ad's display */
	public void setDisplayLink(String displayLink) {
		this.displayLink = displayLink;
	}

	public String getDisplayLink() {
		return displayLink;
	}

	/** the server address, without path */
	public void setServerAddress(String serverAddress) {
		this.serverAddress = serverAddress;
	}

	public String getServerAddress() {
		return serverAddress;
	}

	/** the prefix put before each image path */
	public String getImagePrefix() {
		return imagePrefix;
	}
}
