/*
 * Holds the state of one signed-in account: its id, name, access token, two coin totals,
 * Facebook-linked fields, a download link, a version, a login type and a logged-in flag. String
 * fields start empty and int fields start at zero, so a getter returns null only if a setter has
 * stored null. Setters are final and getters are not. The IP getter reads no field and asks the
 * device helper on each call.
 */
package com.pelleren.vtcid.lib.common;

import com.pelleren.vtcid.lib.util.DeviceUtil;

public class AccountModel {
	private int accountId = 0;
	private String account = "";
	private String userName = "";
	private String accessToken = "";
	private int  totalVcoinGame = 0;
	private int totalVcoinPayment = 0;
	private String emailFb = "";
	private String idFb = "";
	private String tokenFb = "";
	private String nameFb = "";
	private String linkDownload = "";
	private int version = 0;
	private int loginType = 0;
	/**
	 * No initializer is needed; this starts false until setLoggedIn runs.
	 */
	private boolean loggedIn;
	
	public final void setLoginType(int loginType) {
		this.loginType = loginType;
	}

	public final void setNameFb(String nameFb) {
		this.nameFb = nameFb;
	}

	public final void setLoggedIn(boolean loggedIn) {
		this.loggedIn = loggedIn;
	}
	public final boolean isLoggedIn() {
		return loggedIn;
	}

	public final void setVersion(int version) {
		this.version = version;
	}

	public final void setLinkDownload(String linkDownload) {
		this.linkDownload = linkDownload;
	}

	public final void setAccountId(int accountId) {
		this.accountId = accountId;
	}

	public final void setAccount(String account) {
		this.account = account;
	}

	public final void setTotalVcoinPayment(int totalVcoinPayment) {
		this.totalVcoinPayment = totalVcoinPayment;
	}

	public final void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}

	public final void setTotalVcoinGame(int totalVcoinGame) {
		this.totalVcoinGame = totalVcoinGame;
	}	
	
	public final void setEmailFb(String emailFb) {
		this.emailFb = emailFb;
	}

	public final void setIdFb(String idFb) {
		this.idFb = idFb;
	}

	public final void setTokenFb(String tokenFb) {
		this.tokenFb = tokenFb;
	}

	public String getAccessToken() {
		return accessToken;
	}

	public String getAccount() {
		return account;
	}

	/**
	 * Computed fresh on every call from DeviceUtil, not stored, so two calls can return different
	 * addresses.
	 */
	public String getAccountIP() {
		return DeviceUtil.getIpAddress();
	}

	public int getAccountId() {
		return accountId;
	}
	
	public String getEmailFb() {
		return emailFb;
	}

	public String getIdFb() {
		return idFb;
	}
	
	public String getLinkDownload() {
		return linkDownload;
	}
	
	public int getLoginType() {
		return loginType;
	}

	public String getNameFb() {
		return nameFb;
	}

	public String getTokenFb() {
		return tokenFb;
	}

	public int getTotalVcoinGame() {
		return totalVcoinGame;
	}

	public int getTotalVcoinPayment() {
		return totalVcoinPayment;
	}
	
	/**
	 * Nothing in this class assigns userName, so this returns its initial empty string.
	 */
	public String getUserName() {
		return userName;
	}
	
	public int getVersion() {
		return version;
	}
}
