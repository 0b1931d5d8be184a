/*
 * Static bridge between the native game and the Java side. Its native methods report resource
 * loading, login, invites and the login server address to the game. Its plain static methods
 * forward requests to the static VTCid helpers in Threekingdoms.
 */
package com.pritaTra.qheroes;

import com.dramenia.qheroes.Threekingdoms;

public final class VTCActivityHelper {
	/**
	 * A single, eagerly created instance; every member is static, so the instance holds no state.
	 */
	public static final VTCActivityHelper instance;
	static {
		instance = new VTCActivityHelper();
	}
	public static VTCActivityHelper getInstance() {
		return instance;
	}
	
	public native static void beginLoadRes();	
	/**
	 * Runs beginLoadRes on a new thread through Threekingdoms.LoadResScheduler and returns at
	 * once.
	 */
	public static void createNewThread(){
		new Thread(new Threekingdoms.LoadResScheduler()).start();
		System.out.print("VTCActivityHelper.beginLoadRes()");		
	}
	public native static void inviteFriendSuccess(String postid);
	public native static void vtcLoginFinished(String accountname,String accessToken,long accountId);

	public static void showVtcLogin(){
		Threekingdoms.popUpLogin();		
	}
	
	public static void vtcLogout(){
		Threekingdoms.vtcLogout();		
	}
	
	public static void showPayment(){
		Threekingdoms.popUpPayment();		
	}
	
	public static void showInviteFacebook(){
		Threekingdoms.popUpInviteFacebook();		
	}
	
	public static void setGameToken(String token){
		Threekingdoms.setGameToken(token);		
	}	
	
	/**
	 * Both notification entry points have empty bodies and do nothing.
	 */
	public static void addGeneralNotificaction(String type){
	}
	
	public static void addPowerSendNotificaction(){
	}
	
	public native static void setQheroLoginIp(String Ip);
	
}
