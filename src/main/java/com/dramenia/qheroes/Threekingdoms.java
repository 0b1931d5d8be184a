/*
 * Hosts the Cocos2d-x game in a GL view and bridges the native game to the VTCid account and
 * payment library. onCreate keeps the screen on with a dim wake lock and reads partner credentials
 * from an asset. It then builds the library's InitModel with those credentials and a callback, and
 * passes a login server address from manifest meta-data to native code. The static popUp and
 * logout methods, wrapped by VTCActivityHelper, use the static activity, vtcid and callback
 * fields, so they need onCreate to have run. VTCidCallback turns library results into toasts or
 * native calls such as vtcLoginFinished.
 */
package com.dramenia.qheroes;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.PowerManager;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Toast;

import com.pelleren.vtcid.lib.IVTCid;
import com.pelleren.vtcid.lib.VTCid;
import com.pelleren.vtcid.lib.common.AccountModel;
import com.pelleren.vtcid.lib.common.InitModel;
import com.pritaTra.qheroes.VTCActivityHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.StringTokenizer;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.json.JSONObject;

public class Threekingdoms extends Cocos2dxActivity {	
	static {
	        // Loads the native game library when this class is initialised; the native methods
	        // declared in VTCActivityHelper resolve against it.
	        System.loadLibrary("threekingdoms");
	 }
	
	/**
	 * Defaults that readFileCPInfo overwrites with the first two fields of the CPInfo.txt asset;
	 * they are kept when reading the asset throws an IOException.
	 */
	public static  String partnerId = "YOUR_PARTNER_ID";
	public static String privateKey = "YOUR_PRIVATE_KEY";
	/**
	 * Sent with card payments in popUpPayment; empty until setGameToken is called.
	 */
	public static  String gameToken = "";
	
	public static Activity activity;
	//vtc信息
	public static AccountModel accountModel;
	public static VTCidCallback callback;	
	public static VTCid vtcid;
	/**
	 * Filled from the account on a successful login and passed with card payments; 0 before any
	 * login.
	 */
	public static int accountId = 0;
	/**
	 * Passed to the library as its environment; nothing in this class changes it from 0.
	 */
	public static int env = 0;	
	public static InitModel initModel;	
	/**
	 * Screen-dim wake lock held while the activity is in the foreground; null means not held,
	 * which the lifecycle methods test before acquiring or releasing.
	 */
	PowerManager.WakeLock mWakeLock;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
				
		// onResume runs after onCreate and finds the lock already set, so it does not take a
		// second one.
		if (mWakeLock == null) {
            PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
            mWakeLock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "WAKELOCKTEST");
            if (mWakeLock != null) {
                mWakeLock.acquire();
            }
        }
 
		// Must be set before InitModel.setActivity and before any static popUp method runs.
		activity = this;
		/* BEGIN  VTCid */
		
		//read from localFile
		readFileCPInfo();
		
		// Built after readFileCPInfo, so the partner id and key come from the asset rather than
		// the defaults.
		initModel = new InitModel();		
		initModel.setPartnerId(partnerId);
		initModel.setPrivateKey(privateKey);
		initModel.setFacebookId("YOUR_FACEBOOK_APP_ID");
		initModel.setVTCID(false);
		initModel.setEnvironment(env);	

		callback = new VTCidCallback();
		initModel.setIvtCid(callback);
		initModel.setActivity(activity);
		initModel.setAutoLogin(false);
		initModel.setPlayNow(true);
		
        // The library is initialised with the model first; getInstance then returns the instance
        // that the static methods use.
        VTCid.initWithAppID(initModel);
        vtcid = VTCid.getInstance();

		/*end  VTCid */
        
        try {
            ApplicationInfo appInfo;	
			appInfo = activity.getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            // Reads the QheroLoginIp meta-data entry and passes it to native code; a missing
            // package is only logged.
            String str_qheroLoginIp = appInfo.metaData.getString("QheroLoginIp");  
            VTCActivityHelper.setQheroLoginIp(str_qheroLoginIp);
        } 
        catch (PackageManager.NameNotFoundException e) {
        	Log.e("setQheroLoginIp", "NameNotFoundException");
			e.printStackTrace();
		} 
	}		
    
	@Override
    public void onDestroy() {
      super.onDestroy();
      // Normally onPause has already released the lock and set it to null, so this acts only when
      // the lock is still held.
      if (mWakeLock != null) {
          mWakeLock.release();
          mWakeLock = null;
      }
	}
    
	@Override
    protected void onResume() {
        super.onResume();
        // Re-acquires the lock that onPause released, so the lock is held only while the activity
        // is resumed.
        if (mWakeLock == null) {
            //Acquire wake lock
            PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
            mWakeLock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "WAKELOCKTEST");
            if (mWakeLock != null) {
                mWakeLock.acquire();
            }
        }
	}
	@Override
    protected void onPause() {
        super.onPause();
        if (mWakeLock != null) {
            mWakeLock.release();
            mWakeLock = null;
        }
	}	
	
	/**
	 * Started on a new thread by VTCActivityHelper.createNewThread, so the native beginLoadRes
	 * runs off the UI thread.
	 */
	public static class LoadResScheduler implements  Runnable {
	    @Override
	    public void run() {
	    	VTCActivityHelper.beginLoadRes();
	    	System.out.print("VTCActivityHelper.beginLoadRes()");	    	
	      }
	    }
    
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Only the back-key press, not its release, opens the exit dialog; the event is still
		// passed to the superclass afterwards.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			System.out.print("Threekingdoms onBackPressed !!! ");
			dialog();
		}

		return super.dispatchKeyEvent(event);
	}

	protected void dialog() {
		AlertDialog isExit = new AlertDialog.Builder(this).create();

		// 设置对话框标题
		isExit.setTitle("Thông báo");
		// 设置对话框消息
		isExit.setMessage("Chủ công có muốn thoát game không?");
		// 添加选择按钮并注册监听
		isExit.setButton("Xác nhận", listener_back);
		isExit.setButton2("Hủy", listener_back);
		// 显示对话框
		isExit.show();
	}

	DialogInterface.OnClickListener listener_back = new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			// Confirming finishes the activity and ends the whole process with System.exit(0);
			// cancelling only lets the dialog close.
			switch (which) {
			case AlertDialog.BUTTON_POSITIVE:// "确定"按钮退出程序
				System.out.print(" press back and select yes");
				finish();
				System.exit(0);
				break;
			case AlertDialog.BUTTON_NEGATIVE:// "取消"第二个按钮取消对话框
				System.out.print(" press back and select no");
				break;
			default:
				break;
			}
		}
	};			
   
	@Override
	public Cocos2dxGLSurfaceView onCreateView() {
		Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
		// create a stencil buffer
		glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
		return glSurfaceView;
	}	
	
	/**
	 * Receives the library's results: onCreate registers it in the InitModel, and popUpLogin and
	 * popUpPayment pass it again.
	 */
	class VTCidCallback implements IVTCid {
		@Override
		public void requestResult(int type, int resultCode, String data) {
			// A result code of 0 only shows the returned data as a toast; -1 is handled by request
			// type below, and other codes are ignored.
			if (resultCode == 0) {
				Toast.makeText(activity, data, Toast.LENGTH_LONG).show();
			}
			if (resultCode == -1) {
				switch (type) {
				case VTCid.LOGIN:
					// Stores the logged-in account in the static fields so popUpPayment can send
					// its id, then forwards name, token and id to native code.
					accountModel = vtcid.getAccount();
					if (accountModel != null) {
						accountId = accountModel.getAccountId();
						
						String accountname = accountModel.getAccount();
						
						String accessToken = accountModel.getAccessToken();
						VTCActivityHelper.vtcLoginFinished(accountname,accessToken,accountId);
						System.out.print("VTCActivityHelper.vtcLoginFinished(accountName,accessToken,accountId)");
						System.out.print(accountId);
					}
					break;
				case VTCid.INIT_LIB:
					VTCid.getInstance().getEnhanceModel();
					break;
				case VTCid.INVITE_FACEBOOK:
					AccountModel account = VTCid.getInstance().getAccount();
		            String o_soctransID = account.getIdFb();
		            String o_accountID = account.getEmailFb();
		            String o_token = account.getTokenFb();
		            
		            try
		            {
		                // Parsing the data as JSON decides whether the invite is reported to
		                // native code; if the data is not valid JSON, the exception is swallowed
		                // and nothing is reported.
		                new JSONObject(data);
		                VTCActivityHelper.inviteFriendSuccess(data);		                
		            }
		            catch (Exception ex)
		            {
		                
		            }
		            break;
				default:
					break;
				}
			}
		}
	}
	
    public void readFileCPInfo() {
	    try {
	    	BufferedReader bReader = new BufferedReader(new InputStreamReader( getAssets().open("CPInfo.txt")));
            // Expects the asset's first line as partnerId|privateKey; for example, "abc|xyz" gives
            // partnerId abc and privateKey xyz. Later lines are not read.
            StringTokenizer tokens = new StringTokenizer(bReader.readLine(),"|");
        	partnerId = tokens.nextToken();
        	privateKey = tokens.nextToken();
        	bReader.close();
	    } catch (IOException e) {
	            e.printStackTrace();
	    }
    } 
    
    public static void popUpLogin() {
        // The returned intent opens the library's login screen in LOGIN_WITHOUT_REGISTER mode; its
        // results arrive at callback.
        Intent intent = vtcid.login(callback, activity, VTCid.LOGIN_WITHOUT_REGISTER);
        activity.startActivity(intent);
    }
 
    public static void vtcLogout() {
        vtcid.logout();
    }
    
    public static void popUpPayment() {
		/************************************************
		 * 
		 * Kich hoat ngay form payment cho nguoi dung su dung
		 * - Cau truc callback giong cau truc cua form login de xem ket qua tra ve.
		 * 
		 *************************************************/
    	
    	//popupVTCPayment
        Intent intent = vtcid.paymentByCard(callback, gameToken, accountId, activity);
        // paymentByCard may return no intent, in which case nothing is started.
        if (intent != null) activity.startActivity(intent);
        System.out.print("vtcid.paymentByCard(callback, gameToken, accountId, activity)");
    }

    public static void popUpInviteFacebook() {
        vtcid.inviteFacebook(activity, 50, true);
        System.out.print("vtcid.inviteFacebook(activity, 50)");
    }

    /**
     * Stores the token used by later card payments; the printed lines do not include its value.
     */
    public static void setGameToken(String info) {
    	gameToken = info;
        System.out.print("setGameToken para = ");
        System.out.print("setGameToken gameToken = ");
    }
    
    
    
}
