package com.pelleren.vtcid.lib;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.analytics.Tracker;
import com.pelleren.vtcid.request.RequestBuilder;
import com.pelleren.vtcid.lib.common.AccountBalanceModel;
import com.pelleren.vtcid.lib.common.AccountListener;
import com.pelleren.vtcid.lib.common.AccountModel;
import com.pelleren.vtcid.lib.common.InitModel;
import com.pelleren.vtcid.lib.enhance.EnhanceModel;
import com.pelleren.vtcid.lib.enhance.EnhanceTask;
import com.pelleren.vtcid.lib.enhance.LoginScreen;
import com.pelleren.vtcid.lib.enhance.WapViewOpener;
import com.pelleren.vtcid.lib.loader.BalanceTask;
import com.pelleren.vtcid.lib.loader.InitTask;
import com.pelleren.vtcid.lib.util.DeviceUtil;
import com.pelleren.vtcid.lib.login.SessionStore;
import com.pelleren.vtcid.lib.openid.VTCLoginFacebookActivity;
import com.pelleren.vtcid.lib.task.RequestTask;
import com.vtc.fb.Permission;

import java.util.Locale;

/**
 * @brief VTCID SDK
 */
public class VTCid {
	/**
	 * A single shared instance. All configuration and payment parameters are static and last
	 * across calls.
	 */
	private static VTCid instance = null;
	public static Tracker tracker;

	/**
	 * device identifier
	 */
	public static String deviceId = null;

	public static boolean flagQ = false;

	public static boolean flagR = false;

	public static boolean vtcIdEnabled = false;

	public static boolean showAutoLogin = true;

	public static boolean autoLogin = true;

	public static boolean playNow = true;

	/**
	 * permission of user needed when login by fb*
	 */
	public static Permission[] permissions = null;
	/**
	 * facebook app id*
	 */
	public static String facebookId = "YOUR_FACEBOOK_APP_ID";

	private static boolean loggedIn = false;
	/**
	 * @brief current environment*
	 */
	public static int environment = VTCid.ENV_SANDBOX;
	/**
	 * @brief current environment: PRODUCTION*
	 */
	public static final int ENV_LIVE = 0;
	/**
	 * @brief current environment: SANDBOX*
	 */
	public static final int ENV_SANDBOX = 1;
	/**
	 * @brief current version of SDK*
	 */
	public static final String VERSION = "2.1.8";

	/**
	 * @brief login with options
	 */
	public static final int LOGIN = 1;
	/**
	 * @brief register with options
	 */
	public static final int REGISTER = 2;
	/**
	 * @brief login without register
	 */
	public static final int LOGIN_WITHOUT_REGISTER = 3;
	/**
	 * @brief login with openid
	 */
	public static final int LOGIN_OPENID = 4;
	/**
	 * @brief payment
	 */
	public static final int PAYMENT = 5;
	/**
	 * @brief payment only balance
	 */
	public static final int BALANCE = 6;
	/**
	 * @brief authenticate with OTP
	 */
	public static final int AUTHENTICATE_OTP = 7;
	/**
	 * @brief check mobile update for registration
	 */
	public static final int CHECK_MOBILE_UPDATE = 8;
	/**
	 * @brief current request type*
	 */
	public static int requestType = VTCid.LOGIN;

	public static final int INIT_LIB = 16;
	public static final int CANCEL_DIALOG = 17;
	public static final int INVITE_FACEBOOK = 18;
	public static final int LOGIN_SUCCESS_FACEBOOK = 19;

	public static final int NATIVE_MODE_ID = 1;
	public static final int NATIVE_MODE_FACEBOOK = 2;
	public static final int NATIVE_MODE_GOOGLEPLUS = 4;

	/**
	 * These values are decoded when the class loads. The port strings must decode to digits, or
	 * parseInt throws during class initialization.
	 */
	public static String hostName = DeviceUtil.decode("==C:=<?:=EC:=?@", 12);
	public static int hostPort = Integer.parseInt(DeviceUtil.decode("IIHJL", 24));

	public static String pathName = DeviceUtil.decode("==C:=<?:><A:?A", 12);
	public static int pathPort = Integer.parseInt(DeviceUtil.decode("MIJKL", 24));

	/**
	 * @brief number of months to top up
	 */
	public static int topupMonth = 0;

	public static final int SET_BET = 13;
	/**
	 * @brief current payment mode*
	 */
	public static int paymentMode = 0;
	/**
	 * @brief normal payment*
	 */
	public static final int PAYMENT_MODE_NORMAL = 0;
	/**
	 * @brief payment with telco card only*
	 */
	public static final int PAYMENT_MODE_ONLY_TELCO = 1;
	/**
	 * @brief payment with card*
	 */
	public static final int PAYMENT_MODE_GMO = 2;
	/**
	 * @brief login status
	 */
	public static int loginState = -1;
	/**
	 * @brief private key
	 */
	public static String privateKey = "";

	/**
	 * @brief partner id
	 */
	public static String partnerId = "";
	/**
	 * The card code
	 */
	public static String cardCode = "";
	/**
	 * The card value
	 */
	public static int cardValue = 0;

	/**
	 * The amount of payment
	 */
	public static long paymentAmount = 0;

	public static int optionValue = 0;

	public static boolean alternateLogin = false;
	public static int loginCount = 0;
	public static int inviteOffset = 0;
	public static int loginOptions = 0;
	public static boolean sameAccount = true;
	public static boolean isRegistering = false;
	public static boolean loginPending = false;
	public static int footerFlag = 0;
	public static int monthlyCardMode = 0;
	public static int formMode = 0;
	public static int partnerType = 0;
	public static String appId = "";
	public static String serverId = "";
	public static String channel = "";
	public static String signature = "";
	public static String clientInfo = "";

	private EnhanceModel enhanceModel = null;
	private AccountModel accountModel = null;
	private AccountBalanceModel accountBalanceModel = null;
	private AccountListener accountListener = null;

	private IVTCid ivtCid = null;
	private IVTCid facebookCid = null;

	/**
	 * Created lazily on the first call. Every later call returns the same object.
	 */
	public static VTCid getInstance() {
		if (instance == null) {
			instance = new VTCid();
		}
		return instance;
	}

	/**
	 * @brief init VTCid, must be called before use SDK
	 * @param model
	 *            : params to init*
	 */
	public static void initWithAppID(InitModel model) {
		// A null model is ignored, so all settings keep their defaults and InitTask is not
		// started.
		if (model != null) {
			partnerId = model.getPartnerId();
			privateKey = model.getPrivateKey();
			facebookId = model.getFacebookId();
			environment = model.getEnvironment();
			vtcIdEnabled = model.isVtcIdEnabled();
			playNow = model.isPlayNow();
			autoLogin = model.isAutoLogin();
			showAutoLogin = model.isShowAutoLogin();
			// The supplied permission list is copied element by element into an array. When it is
			// absent, three default permissions are used.
			if (model.getPermissionFb() != null) {
				permissions = new Permission[model.getPermissionFb().size()];
				for (int i = 0; i < model.getPermissionFb().size(); i++) {
					permissions[i] = ((Permission) model.getPermissionFb().get(i));
				}
			} else {
				permissions = new Permission[] { Permission.USER_FRIENDS, Permission.USER_GROUPS, Permission.MANAGE_PAGES };
			}
			// The activity is only stored when the model supplies one.
			if(model.getActivity() != null) {
				DeviceUtil.storeActivity(model.getActivity());
			}
			new InitTask(model.getIvtCid()).execute("");
		}
	}

	public static boolean isLogged(Activity activity) {
		return false;
	}

	public final IVTCid getFacebookCid() {
		return facebookCid;
	}

	/**
	 * @param accountBalanceModel
	 *            to set*
	 */
	public final void setAccountBalance(AccountBalanceModel accountBalanceModel) {
		this.accountBalanceModel = accountBalanceModel;
	}

	/**
	 * @param accountModel
	 *            to set*
	 */
	public final void setAccount(AccountModel accountModel) {
		this.accountModel = accountModel;
	}

	/**
	 * @param accountListener
	 *            to set*
	 */
	public final void setAccountListener(AccountListener accountListener) {
		this.accountListener = accountListener;
	}

	public final void setEnhanceModel(EnhanceModel enhanceModel) {
		this.enhanceModel = enhanceModel;
	}

	/**
	 * @return AccountListener*
	 */
	public final AccountListener getAccountListener() {
		return accountListener;
	}

	/**
	 * @return account object*
	 */
	public AccountModel getAccount() {
		return accountModel;
	}

	/**
	 * @return AccountBalanceModel*
	 */
	public AccountBalanceModel getAccountBalance() {
		return accountBalanceModel;
	}

	public EnhanceModel getEnhanceModel() {
		return enhanceModel;
	}

	/**
	 * @return IVTCid callback*
	 */
	public IVTCid getIVTCid() {
		return ivtCid;
	}

	/**
	 * @brief invite facebook friends to the game
	 * @param activity
	 *            : current activity*
	 * @param numberOfFriend
	 *            : limit of friends invite to the game*
	 */
	public void inviteFacebook(Activity activity, int numberOfFriend) {
		if (getInstance() != null) {
			AccountModel accountModel = getInstance().getAccount();
			if (accountModel != null) {
				Intent authorize = new Intent(activity,
						VTCLoginFacebookActivity.class);
				authorize.putExtra("TYPEUSED", 1);
				authorize.putExtra("COUNT", numberOfFriend);
				authorize.putExtra("CUSTOM", false);
				activity.startActivity(authorize);
			}
		}
	}

	/**
	 * @brief invite facebook friends to the game
	 * @param activity
	 *            : current activity
	 * @param isCustom
	 * @param numberOfFriend
	 *            : limit of friends invite to the game
	 */
	public void inviteFacebook(Activity activity, int numberOfFriend,
			boolean isCustom) {
		if (getInstance() != null) {
			AccountModel accountModel = getInstance().getAccount();
			if (accountModel != null) {
				Intent authorize = new Intent(activity,
						VTCLoginFacebookActivity.class);
				authorize.putExtra("TYPEUSED", 1);
				authorize.putExtra("COUNT", numberOfFriend);
				authorize.putExtra("CUSTOM", isCustom);
				activity.startActivity(authorize);
			}
		}
	}

	/**
	 * @brief request login, result in <code>requestResult</code> method in
	 *        <code>IVTCid</code>
	 * @param ivtCid
	 *            : callback interface to receive result from SDK
	 * @param activity
	 *            : current Activity
	 * @param loginUI
	 *            : kind of loginUI, value can be LOGIN, REGISTER,
	 *            LOGIN_WITHOUT_REGISTER*
	 *            @return Intent to be started by the caller*
	 *            @see Intent, IVTCid
	 */
	public Intent login(IVTCid ivtCid, Activity activity, int loginUI) {
		// The device id is read once and reused by every later login and payment call.
		if (deviceId == null) {
			deviceId = DeviceUtil.getDeviceId(activity);
		}
		// Replaces any callback from an earlier login or payment. The returned Intent must be
		// started by the caller.
		this.ivtCid = ivtCid;
		requestType = loginUI;
		return new Intent(activity, VTCidActivity.class);
	}

	/**
	 * @brief request login fb, result in <code>requestResult</code> method in
	 *        <code>IVTCid</code>
	 * @param activity
	 *            : current activity
	 * @param ivtCid
	 *            : callback interface to receive result from SDK
	 * @return void
	 */
	public void loginFacebook(Activity activity, IVTCid ivtCid) {
		// The callback is stored even when no account exists. In that case no activity is started.
		this.facebookCid = ivtCid;
		if (getInstance().getAccount() != null) {
			Intent authorize = new Intent(activity,
					VTCLoginFacebookActivity.class);
			authorize.putExtra("TYPEUSED", 3);
			activity.startActivity(authorize);
		}
	}

	/**
	 * @brief request login from VTC Gate web, result in
	 *        <code>requestResult</code> method in <code>IVTCid</code>
	 * @param ivtCid
	 *            : callback interface to receive result from SDK*
	 */
	public void loginGate(IVTCid ivtCid) {
		// Only records the callback and request type. Nothing is started here.
		this.ivtCid = ivtCid;
		requestType = VTCid.AUTHENTICATE_OTP;
	}

	/**
	 * @brief logout account, if account is logged in*
	 */
	public void logout() {
		SessionStore.clearSavedAccount();

		// Sets 0 after logout, while the initial value is -1.
		loginState = 0;
		loggedIn = false;

		VTCLoginFacebookActivity.logoutFb();
	}

	/**
	 * @brief go to vtc payment activity
	 * @param ivtCid
	 *            : callback interface to receive result from SDK
	 * @param activity
	 *            : current Activity
	 * @return Intent for vtc payment*
	 */
	public Intent payment(IVTCid ivtCid, Activity activity) {

		/*
		 * checking for account login
		 */

		if (null != getAccount()
				&& !getAccount().getAccessToken().equals("")) {

			/*
			 * check enhance services
			 */
			String[] enhanceServices = getInstance().getEnhanceModel()
					.getEnhanceServices().split(";");
			// Payment needs an account with a non-empty access token. If any ";"-separated enhance
			// service equals "7" (case-insensitive), the enhance flow is used and null is
			// returned. For example, "3;7" takes the enhance path and "3;17" does not.
			if (null != enhanceServices) {

				boolean enhanced = false;

				for (int i = 0; i < enhanceServices.length; i++) {
					if (enhanceServices[i].equalsIgnoreCase("7")) {
						enhanced = true;
						break;
					}
				}

				if (enhanced) {
					// A non-empty payment link shows LoginScreen. Otherwise an enhance request is
					// sent with the account's id, name and token. Both paths return null, so
					// callers must handle a null Intent.
					if (null != getEnhanceModel().getPaymentLink() && !getEnhanceModel().getPaymentLink().equals("")) {
						LoginScreen loginScreen = new LoginScreen(activity);
						loginScreen.show();
						return null;
					} else {
						// call enhance request
						String request = RequestBuilder
								.buildServiceRequest(
										getEnhanceModel().getCpServiceId(),
										getAccount().getAccountId() + "",
										getAccount().getAccount(),
										getAccount().getAccessToken());
						DownloadResultListener enhanceLoaderListener = new DownloadResultListener(
								VTCid.this, activity);
						new EnhanceTask(activity, enhanceLoaderListener, null)
								.execute(request);
						return null;
					}

				} else {

					/*
					 * checking if deviceID is empty
					 */
					if (deviceId == null) {
						deviceId = DeviceUtil.getDeviceId(activity);
					}

					// Normal mode is set only on this direct path. The enhance path leaves
					// paymentMode unchanged.
					paymentMode = VTCid.PAYMENT_MODE_NORMAL;
					this.ivtCid = ivtCid;

					return new Intent(activity, VTCPaymentActivity.class);
				}

			} else {
				new RequestBuilder(activity, "H\u00e1\u00bb\u2021 th\u00e1\u00bb\u2018ng ch\u00c6\u00b0a c\u00e1\u00ba\u00a5u h\u00c3\u00acnh danh s\u00c3\u00a1ch payment!");
			}
		} else {
			new RequestBuilder(activity, "B\u00e1\u00ba\u00a1n ch\u00c6\u00b0a \u00c4\u2018\u00c4\u0192ng nh\u00e1\u00ba\u00adp t\u00c3\u00a0i kho\u00e1\u00ba\u00a3n!");
		}

		return null;
	}

	/**
	 * @brief go to vtc payment activity pay by card
	 * @param ivtCid
	 *            : callback interface to receive result from SDK
	 * @param cardCode
	 *            : providerCode/cardSerial/SecretCode
	 * @param cardValue
	 *            : card value
	 * @param activity
	 *            : current Activity
	 * @return Intent for vtc payment
	 */
	public Intent paymentByCard(IVTCid ivtCid, String cardCode, int cardValue, Activity activity) {

		/*
		 * checking for account login
		 */

		if (null != getAccount()
				&& !getAccount().getAccessToken().equals("")) {
			// set the value of cardCode and cardvalue
			VTCid.cardCode = cardCode;
			// cardCode, cardValue, GMO mode and topupMonth = 0 are set before the enhance check,
			// so they stay in place even when null is returned. paymentAmount is not touched here.
			// It keeps whatever the five-argument overload or showTopupMonth last set.
			VTCid.cardValue = cardValue;

			paymentMode = VTCid.PAYMENT_MODE_GMO;
			topupMonth = 0;

			/*
			 * check enhance services
			 */
			String[] enhanceServices = getInstance().getEnhanceModel()
					.getEnhanceServices().split(";");
			if (null != enhanceServices) {

				boolean enhanced = false;

				for (int i = 0; i < enhanceServices.length; i++) {
					if (enhanceServices[i].equalsIgnoreCase("7")) {
						enhanced = true;
						break;
					}
				}

				if (enhanced) {
					if (null != getEnhanceModel().getPaymentLink() && !getEnhanceModel().getPaymentLink().equals("")) {
						LoginScreen loginScreen = new LoginScreen(activity);
						loginScreen.show();
						return null;
					} else {
						// call enhance request
						String request = RequestBuilder
								.buildServiceRequest(
										getEnhanceModel().getCpServiceId(),
										getAccount().getAccountId() + "",
										getAccount().getAccount(),
										getAccount().getAccessToken());
						DownloadResultListener enhanceLoaderListener = new DownloadResultListener(
								VTCid.this, activity);
						new EnhanceTask(activity, enhanceLoaderListener, null)
								.execute(request);
						return null;
					}

				} else {

					/*
					 * checking if deviceID is empty
					 */
					if (deviceId == null) {
						deviceId = DeviceUtil.getDeviceId(activity);
					}

					this.ivtCid = ivtCid;

					return new Intent(activity, VTCPaymentActivity.class);
				}

			} else {
				new RequestBuilder(activity, "H\u00e1\u00bb\u2021 th\u00e1\u00bb\u2018ng ch\u00c6\u00b0a c\u00e1\u00ba\u00a5u h\u00c3\u00acnh danh s\u00c3\u00a1ch payment!");
			}
		} else {
			new RequestBuilder(activity, "B\u00e1\u00ba\u00a1n ch\u00c6\u00b0a \u00c4\u2018\u00c4\u0192ng nh\u00e1\u00ba\u00adp t\u00c3\u00a0i kho\u00e1\u00ba\u00a3n!");
		}

		return null;
	}

	/**
	 * @brief go to vtc payment activity pay by card
	 * @param ivtCid
	 *            : callback interface to receive result from SDK
	 * @param cardCode
	 *            : providerCode/cardSerial/SecretCode
	 * @param cardValue
	 *            : card value
	 * @param paymentAmount
	 *            : fix payment amount
	 * @param activity
	 *            : current Activity
	 * @return Intent for vtc payment
	 */
	public Intent paymentByCard(IVTCid ivtCid, String cardCode, int cardValue, long paymentAmount, Activity activity) {

		// Set before delegating, so the amount is stored even when the login check then fails.
		VTCid.paymentAmount = paymentAmount;
		
		return this.paymentByCard(ivtCid, cardCode, cardValue, activity);
	}

	/**
	 * @brief go to vtc payment activity pay by telco card
	 * @param ivtCid
	 *            : callback interface to receive result from SDK
	 * @param activity
	 *            : current Activity
	 * @return Intent for vtc payment
	 */
	public Intent paymentOnlyTelco(IVTCid ivtCid, Activity activity) {
		
		/*
		 * checking for account login
		 */

		if (null != getAccount()
				&& !getAccount().getAccessToken().equals("")) {
			// Telco-only mode and topupMonth = 0 are set before the enhance check, so they stay in
			// place even when null is returned.
			paymentMode = VTCid.PAYMENT_MODE_ONLY_TELCO;
			topupMonth = 0;
			
			/*
			 * check enhance services
			 */
			String[] enhanceServices = getInstance().getEnhanceModel()
					.getEnhanceServices().split(";");
			if (null != enhanceServices) {

				boolean enhanced = false;

				for (int i = 0; i < enhanceServices.length; i++) {
					if (enhanceServices[i].equalsIgnoreCase("7")) {
						enhanced = true;
						break;
					}
				}

				if (enhanced) {
					if (null != getEnhanceModel().getPaymentLink() && !getEnhanceModel().getPaymentLink().equals("")) {
						LoginScreen loginScreen = new LoginScreen(activity);
						loginScreen.show();
						return null;
					} else {
						// call enhance request
						String request = RequestBuilder
								.buildServiceRequest(
										getEnhanceModel().getCpServiceId(),
										getAccount().getAccountId() + "",
										getAccount().getAccount(),
										getAccount().getAccessToken());
						DownloadResultListener enhanceLoaderListener = new DownloadResultListener(
								VTCid.this, activity);
						new EnhanceTask(activity, enhanceLoaderListener, null)
								.execute(request);
						return null;
					}

				} else {

					/*
					 * checking if deviceID is empty
					 */
					if (deviceId == null) {
						deviceId = DeviceUtil.getDeviceId(activity);
					}

					this.ivtCid = ivtCid;

					return new Intent(activity, VTCPaymentActivity.class);
				}

			} else {
				new RequestBuilder(activity, "H\u00e1\u00bb\u2021 th\u00e1\u00bb\u2018ng ch\u00c6\u00b0a c\u00e1\u00ba\u00a5u h\u00c3\u00acnh danh s\u00c3\u00a1ch payment!");
			}
		} else {
			new RequestBuilder(activity, "B\u00e1\u00ba\u00a1n ch\u00c6\u00b0a \u00c4\u2018\u00c4\u0192ng nh\u00e1\u00ba\u00adp t\u00c3\u00a0i kho\u00e1\u00ba\u00a3n!");
		}

		return null;
	}

	/**
	 * @brief go to vtc payment web simple vcoin payment
	 * @param ivtCid
	 *            : callback interface to receive result from SDK
	 * @param cardCode
	 *            : providerCode/cardSerial/SecretCode
	 * @param cardValue
	 *            : card value
	 * @param activity
	 *            : current Activity
	 * @return Intent for vtc payment
	 */
	public Intent showTopupMonth(IVTCid ivtCid, String cardCode, int cardValue, long paymentAmount, int monthToUpgrade, Activity activity) {

		// Both values are written before the login check, so they change even when the call
		// returns null.
		topupMonth = monthToUpgrade;
		VTCid.paymentAmount = paymentAmount;
		
		/*
		 * checking for account login
		 */

		if (null != getAccount()
				&& !getAccount().getAccessToken().equals("")) {
			// set the value of cardCode and cardvalue
			VTCid.cardCode = cardCode;
			VTCid.cardValue = cardValue;

			// Unlike paymentByCard, topupMonth is not reset here, so the month count passed in is
			// carried into the payment screen.
			paymentMode = VTCid.PAYMENT_MODE_GMO;

			/*
			 * check enhance services
			 */
			String[] enhanceServices = getInstance().getEnhanceModel()
					.getEnhanceServices().split(";");
			if (null != enhanceServices) {

				boolean enhanced = false;

				for (int i = 0; i < enhanceServices.length; i++) {
					if (enhanceServices[i].equalsIgnoreCase("7")) {
						enhanced = true;
						break;
					}
				}

				if (enhanced) {
					if (null != getEnhanceModel().getPaymentLink() && !getEnhanceModel().getPaymentLink().equals("")) {
						LoginScreen loginScreen = new LoginScreen(activity);
						loginScreen.show();
						return null;
					} else {
						// call enhance request
						String request = RequestBuilder
								.buildServiceRequest(
										getEnhanceModel().getCpServiceId(),
										getAccount().getAccountId() + "",
										getAccount().getAccount(),
										getAccount().getAccessToken());
						DownloadResultListener enhanceLoaderListener = new DownloadResultListener(
								VTCid.this, activity);
						new EnhanceTask(activity, enhanceLoaderListener, null)
								.execute(request);
						return null;
					}

				} else {

					/*
					 * checking if deviceID is empty
					 */
					if (deviceId == null) {
						deviceId = DeviceUtil.getDeviceId(activity);
					}

					this.ivtCid = ivtCid;

					return new Intent(activity, VTCPaymentActivity.class);
				}

			} else {
				new RequestBuilder(activity, "H\u00e1\u00bb\u2021 th\u00e1\u00bb\u2018ng ch\u00c6\u00b0a c\u00e1\u00ba\u00a5u h\u00c3\u00acnh danh s\u00c3\u00a1ch payment!");
			}
		} else {
			new RequestBuilder(activity, "B\u00e1\u00ba\u00a1n ch\u00c6\u00b0a \u00c4\u2018\u00c4\u0192ng nh\u00e1\u00ba\u00adp t\u00c3\u00a0i kho\u00e1\u00ba\u00a3n!");
		}

		return null;
	}

	/**
	 * @brief publish the link to your facebook
	 * @param activity
	 *            : current activity
	 * @param message
	 *            : message to publish on your facebook wall
	 * @param nameFeed
	 *            : name of appears in the feed
	 * @param caption
	 *            : caption of appears in the feed
	 * @param description
	 *            : description of appears in the feed
	 * @param linkPicture
	 *            : image url of appears in the feed
	 * @param link
	 *            : link will be opened when click on feed link
	 */
	public void publishFacebook(Activity activity, String message,
			String nameFeed, String caption, String description,
			String linkPicture, String link) {
		if (getInstance() != null) {
			AccountModel accountModel = getInstance().getAccount();
			if (accountModel != null) {
				Intent authorize = new Intent(activity,
						VTCLoginFacebookActivity.class);
				// TYPEUSED selects the action of VTCLoginFacebookActivity: inviteFacebook uses 1,
				// this method 2 and loginFacebook 3. Nothing is started without an account.
				authorize.putExtra("TYPEUSED", 2);
				authorize.putExtra("message", message);
				authorize.putExtra("nameFeed", nameFeed);
				authorize.putExtra("caption", caption);
				authorize.putExtra("description", description);
				authorize.putExtra("linkPicture", linkPicture);
				authorize.putExtra("link", link);
				activity.startActivity(authorize);
			}
		}
	}

	/**
	 * @brief request query balance information, result in
	 *        <code>requestResult</code> method in <code>IVTCid</code>
	 * @param activity
	 *            : current activity
	 * @param ivtCid
	 *            : callback interface to receive result from SDK
	 * @return void
	 */
	public void queryAccountBalance(Activity activity, IVTCid ivtCid) {
		// Without an account nothing is sent and no callback fires. The callback goes only to
		// BalanceTask and is not stored.
		if (accountModel != null) {
			String request = RequestBuilder.buildBalanceRequest(
					VTCid.partnerId,
					21,
					"android",
					1,
					accountModel.getAccountId(),
					accountModel.getAccessToken(),
					VTCid.environment);
			new BalanceTask(activity, ivtCid).execute(request);
		}
	}

	/**
	 * @brief set bet amount points*
	 * @param amount
	 *            : amount of points*
	 * @return boolean result true or false*
	 */
	public boolean setBet(Activity cxt, int amount, String description) {
		boolean result = true;

		if (accountModel != null) {
			String userData;
			try {
				// A non-numeric partnerId or a null description throws inside this try, and the
				// method then returns false without sending.
				int cpId = Integer.parseInt(partnerId);
				String accountToken = accountModel.getAccessToken();
				int serviceId = accountModel.getAccountId();

				// Fields are joined with ";", so any ";" in the description is replaced with "-"
				// to keep the field count fixed. For example, "a;b" is sent as "a-b".
				// Locale.ENGLISH keeps the %d fields in ASCII digits.
				userData = String.format(
						Locale.ENGLISH,
						"android;SetBetHorseRacing;%d;%s;%d;%s;%d;%s;%d",
						cpId, accountToken, serviceId,
						accountModel.getAccount(), amount,
						description.replace(";", "-"), environment);
			} catch (Exception ex) {
				return false;
			}
			new RequestTask(cxt).execute(new String[] { userData });
		} else {
			result = false;
		}
		// True means the request was handed to RequestTask, not that the bet was accepted.
		return result;
	}

	/**
	 * @brief open a wap view; an empty link falls back to the event link of
	 *        the enhance model
	 */
	public void showWapView(Activity activity, String link) {
		// An empty link falls back to the event link. If no enhance model is set, the empty link
		// is passed on unchanged.
		if (link.length() == 0 && getEnhanceModel() != null) {
			link = getEnhanceModel().getLinkEvent();
		}
		new WapViewOpener(activity).open(link);
	}
}
