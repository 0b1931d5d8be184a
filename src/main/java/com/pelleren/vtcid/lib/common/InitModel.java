/*
 * Carries the settings an SDK caller supplies at startup: partner id, private key, environment,
 * host activity, Facebook app id and permission list, a result callback, and four feature flags.
 * Flags default to playNow and showAutoLogin on, and autoLogin and vtcIdEnabled off. partnerId and
 * privateKey stay null until set, while facebookId starts empty. Setters and getters only store
 * and return values, with no checks.
 */
package com.pelleren.vtcid.lib.common;

import android.app.Activity;

import com.pelleren.vtcid.lib.IVTCid;

import java.util.ArrayList;

public class InitModel {
	private  String partnerId;
	private String privateKey;
	private int environment;
	/**
	 * Null until setActivity is called, so callers of getActivity must handle null.
	 */
	private Activity activity = null;
	
	private String facebookId = "";
	/**
	 * Raw list kept by reference: getPermissionFb returns the same object that was passed in, so
	 * later changes by the caller show through.
	 */
	private ArrayList permissionFb = null;
	
	private IVTCid ivtCid;
	
	private boolean vtcIdEnabled = false;
	
	private boolean playNow = true;
	
	private boolean autoLogin = false;
	
	private boolean showAutoLogin = true;
	
	public void setPlayNow(boolean playNow) {
		this.playNow = playNow;
	}
	/*
	 * GetDataType
	 */
	public final boolean isShowAutoLogin() {
		return showAutoLogin;
	}
	
	public final boolean isAutoLogin() {
		return autoLogin;
	}
	
	public final boolean isPlayNow() {
		return playNow;
	}

	public final boolean isVtcIdEnabled() {
		return vtcIdEnabled;
	}

	public final ArrayList getPermissionFb() {
		return permissionFb;
	}

	public final Activity getActivity() {
		return activity;
	}
	
	public final IVTCid getIvtCid() {
		return ivtCid;
	}
	
	
	public final String getPartnerId() {
		return partnerId;
	}
	
	public final String getPrivateKey() {
		return privateKey;
	}
	
	public final String getFacebookId() {
		return facebookId;
	}
	
	public final int getEnvironment() {
		return environment;
	}
	
	/*
	 * SetDataType
	 */
	public void setActivity(Activity activity) {
		this.activity = activity;
	}
	
	public void setAutoLogin(boolean autoLogin) {
		this.autoLogin = autoLogin;
	}
	
	public void setEnvironment(int environment) {
		this.environment = environment;
	}
	
	public void setFacebookId(String facebookId) {
		this.facebookId = facebookId;
	}
	
	public void setIvtCid(IVTCid ivtCid) {
		this.ivtCid = ivtCid;
	}
	
	public void setPartnerId(String partnerId) {
		this.partnerId = partnerId;
	}
	
	public void setPermissionFb(ArrayList permissionFb) {
		this.permissionFb = permissionFb;
	}
	
	public void setPrivateKey(String privateKey) {
		this.privateKey = privateKey;
	}
	
	public void setShowAutoLogin(boolean showAutoLogin) {
		this.showAutoLogin = showAutoLogin;
	}
	
	/**
	 * The setter's name differs from the field it sets; isVtcIdEnabled reads the same value back.
	 */
	public void setVTCID(boolean vtcidEnabled) {
		vtcIdEnabled = vtcidEnabled;
	}
}
