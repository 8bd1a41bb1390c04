/*
 * Plain data holder for one downloadable app: identifiers, names, icon and logo paths, download
 * URL, size, description, sort, version code and a return flag. It has only getters and setters,
 * so values are stored exactly as given, with no parsing or checks. Sizes and counts are kept as
 * strings.
 */
package com.dalneRen.download;

public class DownloadAppInfo {
	private String fid;
	private String icon;
	private String appName;
	private String totalHits;
	private String downUrl;
	private String intro;
	/**
	 * Separate from appName: getAppName and getAppname read different fields, so setting one
	 * leaves the other unchanged.
	 */
	private String appname;
	private String Desriptrion;
	private String logopath;
	private String packageName;
	private String appSize;
	private String num;
	private String sort;
	private String APPID;
	private int versionCode;
	/**
	 * Starts false; versionCode starts at 0 until set.
	 */
	private boolean isReturn = false;
	public boolean isReturn() {
		return isReturn;
	}
	public void setReturn(boolean isReturn) {
		this.isReturn = isReturn;
	}
	public String getFid() {
		return fid;
	}
	public void setFid(String fid) {
		this.fid = fid;
	}
	public String getIcon() {
		return icon;
	}
	public void setIcon(String icon) {
		this.icon = icon;
	}
	public String getAppName() {
		return appName;
	}
	public void setAppName(String appName) {
		this.appName = appName;
	}
	public String getTotalHits() {
		return totalHits;
	}
	public void setTotalHits(String totalHits) {
		this.totalHits = totalHits;
	}
	public String getDownUrl() {
		return downUrl;
	}
	public void setDownUrl(String downUrl) {
		this.downUrl = downUrl;
	}
	public String getIntro() {
		return intro;
	}
	public void setIntro(String intro) {
		this.intro = intro;
	}
	public String getAppname() {
		return appname;
	}
	public void setAppname(String appname) {
		this.appname = appname;
	}
	public String getDesriptrion() {
		return Desriptrion;
	}
	public void setDesriptrion(String desriptrion) {
		// Assigns the field by its bare name, which works because the parameter differs in case;
		// setAPPID relies on the same.
		Desriptrion = desriptrion;
	}
	public String getLogopath() {
		return logopath;
	}
	public void setLogopath(String logopath) {
		this.logopath = logopath;
	}
	public String getPackageName() {
		return packageName;
	}
	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}
	public String getAppSize() {
		return appSize;
	}
	public void setAppSize(String appSize) {
		this.appSize = appSize;
	}
	public String getNum() {
		return num;
	}
	public void setNum(String num) {
		this.num = num;
	}
	public int getVersionCode() {
		return versionCode;
	}
	public void setVersionCode(int versionCode) {
		this.versionCode = versionCode;
	}
	public String getAPPID() {
		return APPID;
	}
	public void setAPPID(String aPPID) {
		APPID = aPPID;
	}
	public String getSort() {
		return sort;
	}
	public void setSort(String sort) {
		this.sort = sort;
	}
}
