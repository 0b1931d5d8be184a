/*
 * Receives the result of a login request and, when the result code is -1 and an account model is
 * present, stores the credentials and then either opens an OTP dialog or reports success to the
 * integrator's callback and finishes the activity. When no account model is set, it closes the
 * progress dialog, clears the saved account and builds a RequestBuilder from the response data. It
 * reads and writes the SessionStore statics that LoginScreen.login filled in before sending the
 * request.
 */
package com.pelleren.vtcid.lib.login;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import com.pelleren.vtcid.request.RequestBuilder;
import com.pelleren.vtcid.lib.IVTCid;
import com.pelleren.vtcid.lib.VTCid;
import com.pelleren.vtcid.lib.common.AccountModel;
import com.pelleren.vtcid.lib.common.UiHelper;
import com.pelleren.vtcid.lib.util.DeviceUtil;

/**
 * Login callback
 */
final class LoginResultHandler implements IVTCid {
	/** Login màn hình */
	private LoginScreen loginScreen;	
	
	/** Context */
	private Context context;
	
	public LoginResultHandler(final LoginScreen lsc, final Context context) {
		loginScreen = lsc;
		this.context = context;
	}


	@Override
	public final void requestResult(final int type, final int resultCode,
			final String data) {
		// kết quả OK
		if (resultCode == -1) {
			switch (type) {
			// Only LOGIN results are handled; other types and other result codes pass through
			// without any action.
			case VTCid.LOGIN:
					
				final AccountModel model = VTCid.getInstance().getAccount();
				if (model != null) {
					// Login type 0 marks an account and password login, matching the 0 passed to
					// saveAccount below, which clears the alternate-login flag.
					model.setLoginType(0);
					if (VTCid.getInstance().getEnhanceModel() != null) {
						model.setLinkDownload(VTCid.getInstance().getEnhanceModel().getLinkDownload());
						model.setVersion(VTCid.getInstance().getEnhanceModel().getVersion());
					}
					
					//login ok, save lại
					SessionStore.saveAccount((Activity) context,
							VTCid.deviceId, SessionStore.userName, SessionStore.password, VTCid.autoLogin,
							0);
					
					// save
					model.setAccount(SessionStore.userName);
	
					// cần otp
					if (model.isLoggedIn()) {
						// When isLoggedIn is true the OTP step follows: the LoginScreen is handed
						// to OtpConfirmListener as the callback for OtpVerifyTask, so the verify
						// result goes back to LoginScreen.requestResult.
						DeviceUtil.dismissDialog(loginScreen.progressDialog);
						
						//sms
						OtpDialogHelper otpHelper = new OtpDialogHelper();
						
						//tạo
						OtpDialogViews otpDialogViews = new OtpDialogViews(context);
						otpDialogViews.messageView.setText("");

						//dialog
						final Dialog smsDialog = UiHelper.createDialog(context, otpDialogViews.rootLayout);
						smsDialog.show();
	
						//sự kiện xác thực OTP
						otpDialogViews.submitButton.setOnClickListener(new OtpConfirmListener(
								otpHelper, otpDialogViews, context, loginScreen,
								smsDialog));
					} else {
						// popup
						DeviceUtil.dismissDialog(loginScreen.progressDialog);
						
						//get callback
				        final IVTCid callback = VTCid.getInstance().getIVTCid();
				        if (callback != null) {
						    callback.requestResult(VTCid.LOGIN, -1, "");
				        }
				        
						((Activity) context).finish();
					}
				} else {
					// xoá tài khoản đã lưu
					DeviceUtil.dismissDialog(loginScreen.progressDialog);
					SessionStore.clearSavedAccount();
	
					// show warning if err
					new RequestBuilder(context, data);
				}
				break;
			}
		}
	}
}
