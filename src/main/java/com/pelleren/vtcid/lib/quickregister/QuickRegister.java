/*
 * Runs a quick registration when constructed. It builds the result screen, makes a random 6-digit
 * password, and builds a register request from it plus channel data of the current scoped user. It
 * then starts RegisterTask, which fills the screen once the server answers. getView returns that
 * screen's root view.
 */
package com.pelleren.vtcid.lib.quickregister;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.pelleren.vtcid.request.RequestBuilder;
import com.pelleren.vtcid.lib.VTCid;
import com.pelleren.vtcid.lib.VTCidActivity;
import com.pelleren.vtcid.lib.util.DeviceUtil;

import java.security.SecureRandom;
import java.util.Locale;

import vn.mog.app360.sdk.scopedid.ScopedUser;

public final class QuickRegister {
	RegisterLayout layout;
	Context context;
	String accountName = "";
	String password = "";
	String accountLabelFormat = "Tên tài khoản: <font color=blue><u>%s</u></font>";
	String passwordLabelFormat = "Mật khẩu: <font color=\"#000000\"><b>%s</b></font>";
	
	public QuickRegister(Context context) {
		this.context = context;
		// Set to 3 in both the constructor and getView.
		VTCidActivity.mode=3;
		// Fetches the device id once and caches it in the shared static field for later calls.
		if (VTCid.deviceId == null) {
			VTCid.deviceId = DeviceUtil.getDeviceId(context);
		}
	    layout = new RegisterLayout(context);
	    // accountName is still empty here, so the label stays blank until RegisterTask sets it.
	    layout.accountText.setText(accountName);
	    layout.completeButton.setOnClickListener(new LoginClickListener(this, context));

	    // Create User: a random 6-digit number becomes the password
	    password = String.format(Locale.US, "%06d", new SecureRandom().nextInt(1000000));
	
	    // ScopeId
	    String channel = "";
	    String subChannel = "";
	    String uuId = "";
	    
	    // With no current user, channel, subChannel and uuId stay empty strings.
	    ScopedUser user = ScopedUser.getCurrentUser();
		if (user != null) {
			channel = user.getChannel();
			subChannel = user.getSubChannel();
			uuId = user.getId();
		}
		
	    // Only the encoded password goes into the request; the plain one stays in this object for
	    // display on success.
	    String createUserRequest = RequestBuilder.buildRegisterRequest(VTCid.partnerId, 39, "android", 1, RequestBuilder.encodePassword(password), channel, subChannel, uuId, VTCid.clientInfo, VTCid.VERSION);
	    
	    // The context must be an Activity, because RegisterTask shows a progress dialog on it.
	    RegisterTask task = new RegisterTask(this, (Activity) context);
	    task.execute(new String[]{createUserRequest});
	}
	
	final public View getView() {
		VTCidActivity.mode=3;
		return layout.root;
	}
}
