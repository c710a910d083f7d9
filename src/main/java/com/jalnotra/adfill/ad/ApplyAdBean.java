/*
 * Holds the values of one ad request as plain properties, each set and read through its own setter
 * and getter with no checks. Strings are stored as given, so any URL encoding must happen before
 * they are set: AdUtil's getAppName, getCarrier, getBrand and getModel already return encoded
 * text, turning "File Dialog" into "File+Dialog". The int fields default to 0 until set.
 */
package com.jalnotra.adfill.ad;

/**
 * the request for an ad: the values of the query sent to the ad server
 */
public class ApplyAdBean {
	private String appId;
	private String appName;
	/**
	 * KyAdBaseView.getMd5Token hashes appId, packageName, deviceId and time joined in that order,
	 * so all four must be set before the token is computed; changing any of them afterwards leaves
	 * the token matching the old values.
	 */
	private String time;
	private String resolution;
	private int src;
	/**
	 * A string, in the form AdUtil.getDensity returns from densityDpi, such as "480".
	 */
	private String density;
	private int rotation;
	private int sdkVersion;
	private int clientVersion;
	private int adCount;
	private int sdkType;
	private int testMode;
	private int system;
	/**
	 * Kept as strings; AdUtil.getLocation gives String.valueOf of the doubles, such as "39.5" and
	 * "116.25", or null when no enabled provider has a last known location.
	 */
	private String lon;
	private String lat;
	private String netType;
	private String brand;
	private String model;
	private String token;
	private String carrier;
	private String packageName;
	private String deviceId;
	private String adSize;

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public String getAppId() {
		return appId;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public String getAppName() {
		return appName;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getTime() {
		return time;
	}

	public void setResolution(String resolution) {
		this.resolution = resolution;
	}

	public String getResolution() {
		return resolution;
	}

	public void setSrc(int src) {
		this.src = src;
	}

	public int getSrc() {
		return src;
	}

	public void setDensity(String density) {
		this.density = density;
	}

	public String getDensity() {
		return density;
	}

	public void setRotation(int rotation) {
		this.rotation = rotation;
	}

	public int getRotation() {
		return rotation;
	}

	public void setSdkVersion(int sdkVersion) {
		this.sdkVersion = sdkVersion;
	}

	public int getSdkVersion() {
		return sdkVersion;
	}

	public void setClientVersion(int clientVersion) {
		this.clientVersion = clientVersion;
	}

	public int getClientVersion() {
		return clientVersion;
	}

	public void setAdCount(int adCount) {
		this.adCount = adCount;
	}

	public int getAdCount() {
		return adCount;
	}

	public void setSdkType(int sdkType) {
		this.sdkType = sdkType;
	}

	public int getSdkType() {
		return sdkType;
	}

	public void setTestMode(int testMode) {
		this.testMode = testMode;
	}

	public int getTestMode() {
		return testMode;
	}

	public void setSystem(int system) {
		this.system = system;
	}

	public int getSystem() {
		return system;
	}

	public void setLon(String lon) {
		this.lon = lon;
	}

	public String getLon() {
		return lon;
	}

	public void setLat(String lat) {
		this.lat = lat;
	}

	public String getLat() {
		return lat;
	}

	public void setNetType(String netType) {
		this.netType = netType;
	}

	public String getNetType() {
		return netType;
	}

	public void setBrand(String brand) {
		this.brand = brand;
	}

	public String getBrand() {
		return brand;
	}

	public void setModel(String model) {
		this.model = model;
	}

	public String getModel() {
		return model;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getToken() {
		return token;
	}

	public void setCarrier(String carrier) {
		this.carrier = carrier;
	}

	public String getCarrier() {
		return carrier;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public String getPackageName() {
		return packageName;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public String getDeviceId() {
		return deviceId;
	}

	public void setAdSize(String adSize) {
		this.adSize = adSize;
	}

	public String getAdSize() {
		return adSize;
	}
}
