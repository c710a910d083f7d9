package com.jalnotra.adfill.ad;

/**
 * the request for an ad: the values of the query sent to the ad server
 */
public class c {
	private String appId;
	private String appName;
	private String time;
	private String resolution;
	private int src;
	private String density;
	private int rotation;
	private int sdkVersion;
	private int clientVersion;
	private int adCount;
	private int sdkType;
	private int testMode;
	private int system;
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

	public void b(int src) {
		this.src = src;
	}

	public int b() {
		return src;
	}

	public void d(String density) {
		this.density = density;
	}

	public String d() {
		return density;
	}

	public void e(int rotation) {
		this.rotation = rotation;
	}

	public int e() {
		return rotation;
	}

	public void f(int sdkVersion) {
		this.sdkVersion = sdkVersion;
	}

	public int f() {
		return sdkVersion;
	}

	public void g(int clientVersion) {
		this.clientVersion = clientVersion;
	}

	public int g() {
		return clientVersion;
	}

	public void h(int adCount) {
		this.adCount = adCount;
	}

	public int h() {
		return adCount;
	}

	public void i(int sdkType) {
		this.sdkType = sdkType;
	}

	public int i() {
		return sdkType;
	}

	public void j(int testMode) {
		this.testMode = testMode;
	}

	public int j() {
		return testMode;
	}

	public void k(int system) {
		this.system = system;
	}

	public int k() {
		return system;
	}

	// from here on a value is set under one name and read under another

	public void n(String lon) {
		this.lon = lon;
	}

	public String p() {
		return lon;
	}

	public void o(String lat) {
		this.lat = lat;
	}

	public String o() {
		return lat;
	}

	public void p(String netType) {
		this.netType = netType;
	}

	public String q() {
		return netType;
	}

	public void q(String brand) {
		this.brand = brand;
	}

	public String r() {
		return brand;
	}

	public void r(String model) {
		this.model = model;
	}

	public String s() {
		return model;
	}

	public void s(String token) {
		this.token = token;
	}

	public String t() {
		return token;
	}

	public void t(String carrier) {
		this.carrier = carrier;
	}

	public String u() {
		return carrier;
	}

	public void u(String packageName) {
		this.packageName = packageName;
	}

	public String v() {
		return packageName;
	}

	public void v(String deviceId) {
		this.deviceId = deviceId;
	}

	public String w() {
		return deviceId;
	}

	public void w(String adSize) {
		this.adSize = adSize;
	}

	public String x() {
		return adSize;
	}
}
