package com.pelleren.vtcid.lib.login;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.pelleren.vtcid.lib.VTCid;
import com.pelleren.vtcid.lib.util.CryptoHelper;

/**
 * Session của user login, dùng để lưu, load và xóa.
 *
 */
public final class SessionStore {
	
	/** User name */
	public static String userName = "";
	
	/** Password */
	public static String password = "";
	
	/** Tên tài khoản lần cuối */
	private static String lastUserName = "";
	
	/** Activity */
	private static Activity activity = null;
	
	private static CryptoHelper cipher;
    static {
        cipher = new CryptoHelper("");
    }
    
    /**
     * Xóa tài khoản đã lưu trước đó.
     */
    public static void clearSavedAccount() {
    	SharedPreferences stored = activity.getSharedPreferences(
    			"LibShare" + VTCid.partnerId, Context.MODE_PRIVATE);
    	SharedPreferences.Editor editor = stored.edit();
    	editor.putString("accountSave", "");
    	editor.commit();
    	
    	//set về trống
    	userName = "";
    	password = "";
    	
    	//clear model
    	VTCid.getInstance().setAccount(null);
    }
    
    /**
     * Lưu tài khoản đăng nhập
     * @param activity Activity hiện tại.
     * @param gameCode GameCode
     * @param user User name
     * @param pass Password
     * @param remember Remember login
     * @param loginType kiểu đăng nhập (1 = alternate login)
     */
	public static void saveAccount(final Activity activity,
			final String gameCode, final String user, final String pass,
			final boolean remember, int loginType) {
		//set flag login
		if (loginType == 1) {
			//flag alternate id
			VTCid.alternateLogin = true;
		} else {
			VTCid.alternateLogin = false;
		}
		
		SessionStore.activity = activity;
		
		//nếu username khác lần cuối
		if (!lastUserName.equalsIgnoreCase(user)) {
			VTCid.loginCount = 0;
		}
		lastUserName = user;
		
		//data lưu
		String clearData = String.format("%s|%s|%s|%s|%s|%s|%s", gameCode, user, pass,
				remember ? "1" : "0", VTCid.partnerId + "#"
						+ VTCid.privateKey, loginType, VTCid.loginCount);

		//lưu vào SharedPreferences
    	SharedPreferences stored = activity.getSharedPreferences(
    			"LibShare" + VTCid.partnerId, Context.MODE_PRIVATE);
        final byte[] data = cipher.encrypt(clearData.getBytes());
        SharedPreferences.Editor editor = stored.edit();
        editor.putString("accountSave", Base64.encodeToString(data, Base64.DEFAULT));
        editor.commit();
    }
    
    /**
     * Load tài khoản, trả về có login không
     * @param c Context
     * @param gameCode GameCode
     * @return true nếu có dữ liệu đã lưu hợp lệ (hoặc cờ nhớ đăng nhập khi khớp)
     */
    public static boolean loadAccount(final Context c, final String gameCode) {
    	activity = (Activity) c;
    	
    	SharedPreferences stored = c.getSharedPreferences(
    			"LibShare" + VTCid.partnerId, Context.MODE_PRIVATE);
        String savedData = stored.getString("accountSave", "");
        
        byte[] regData = Base64.decode(savedData, Base64.DEFAULT);
        if (regData != null && regData.length != 0) {
        	final String clearData = cipher.decrypt(regData);
            if (clearData != null) {
                final String[] userData = clearData.split("\\|");
                if (userData != null && userData.length == 7) {
                    if (userData[0].equals(gameCode)) {
                        userName = userData[1];
                        password = userData[2];
                        
                        //lưu lại tên tài khoản lần cuối
                        lastUserName = userName;
                        
                        //lưu app key nếu có
                        if (userData.length >= 4) {
                        	String appKeys = userData[4];
                        	
                        	//app key dc tách ra
                        	String[] appKey = appKeys.split("#");
                        	
                        	//set vào
                        	if (appKey != null && appKey.length == 2) {
                        		VTCid.partnerId = appKey[0];
                        		VTCid.privateKey = appKey[1];
                        	}
                        }
                        
                        //alt id
                        if (userData.length >= 6) {
	                        String altId = userData[5];
	                        
	                        if (altId.equals("1")) {
	    						VTCid.alternateLogin = true;
	                        }
                        }
                        
                        //bộ đếm đã lưu
                        if (userData.length >= 7) {
                        	VTCid.loginCount = Integer.parseInt(userData[6]);
                        }
                        
                        return userData[3].equals("1");
                    }
                } else {
                    clearSavedAccount();
                }
                return false;
            }
        }
        
        return false;
    }
}
