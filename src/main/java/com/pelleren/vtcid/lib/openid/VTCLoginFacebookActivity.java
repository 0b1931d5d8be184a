/*
 * Runs a Facebook sign-in through the SimpleFacebook wrapper and then, depending on the TYPEUSED
 * extra, publishes a feed story, loads invitable friends and sends them an app request, or
 * exchanges the Facebook identity for a server account. onCreate reads the extras, stops early
 * without a network, shows a progress dialog and calls login(). The login listener routes into
 * VTCOpenIdCallback, which chooses publishStory, getProfile, getFriendsList or the
 * checkActiveFacebook task. Outcomes go back through the IVTCid listeners held by VTCid, and most
 * paths end by finishing this activity, some also VTCidActivity.currentActivity. Profile data
 * lives in public static strings, so it outlives the activity and is read by later steps such as
 * sendInviteFriend and the account check.
 */
package com.pelleren.vtcid.lib.openid;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.AppEventsLogger;
import com.facebook.FacebookException;
import com.facebook.FacebookRequestError;
import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.RequestAsyncTask;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.Settings;
import com.facebook.widget.WebDialog;
import com.pelleren.vtcid.lib.IVTCid;
import com.pelleren.vtcid.lib.VTCid;
import com.pelleren.vtcid.lib.VTCidActivity;
import com.pelleren.vtcid.lib.common.AccountModel;
import com.pelleren.vtcid.lib.common.ServerConnection;
import com.pelleren.vtcid.lib.common.UiHelper;
import com.pelleren.vtcid.lib.icons.IconResources;
import com.pelleren.vtcid.lib.login.SessionStore;
import com.pelleren.vtcid.lib.util.DeviceUtil;
import com.pelleren.vtcid.lib.util.ImageDecoder;
import com.squareup.picasso.Picasso;
import com.vtc.fb.Permission;
import com.vtc.fb.SimpleFacebook;
import com.vtc.fb.entities.Feed;
import com.vtc.fb.entities.Profile;
import com.vtc.fb.listeners.OnLoginListener;
import com.vtc.fb.listeners.OnLogoutListener;
import com.vtc.fb.listeners.OnProfileListener;
import com.vtc.fb.listeners.OnPublishListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import vn.mog.app360.sdk.scopedid.ScopedUser;

public class VTCLoginFacebookActivity extends Activity {

	/**
	 * Shared wrapper instance, assigned in onCreate after the network check; logoutFb does nothing
	 * until some instance has set it.
	 */
	public static SimpleFacebook mSimpleFacebook;
	/**
	 * Permissions publishStory requires on the session before posting; compared with isSubsetOf.
	 */
	private static final List PERMISSIONS = Arrays.asList("publish_actions");
	/**
	 * typeUsed takes LOGIN_OPENID, INVITE_FB, PUBLISH_FEED or LOGIN_FACEBOOK; LOGIN_SUCCESS and
	 * LOGIN_FACEBOOK also serve as request codes for VTCOpenIdCallback, so LOGIN_SUCCESS and
	 * PUBLISH_FEED share the value 2 but are compared against different variables.
	 */
	public static final int LOGIN_OPENID = 0;
	public static final int INVITE_FB = 1;
	public static final int PUBLISH_FEED = 2;
	public static final int LOGIN_FACEBOOK = 3;
	public static final int LOGIN_SUCCESS = 2;
	/**
	 * Filled by getProfile; an empty string means not yet known, and the LOGIN_FACEBOOK branch of
	 * VTCOpenIdCallback tests uid and access_token against it.
	 */
	public static String email = "";
	public static String uid = "";
	public static String access_token = "";
	public static String name = "";
	public static AppEventsLogger logger = null;

	/**
	 * Exceptions are swallowed so this can be called when mProgress is null or already dismissed,
	 * which happens when several callbacks on one path each hide the dialog.
	 */
	final void hideDialog() {
		try {
			mProgress.dismiss();
		} catch (Exception e) {
		}
	}

	/**
	 * Each call creates and shows a new indeterminate dialog; mProgress then refers only to the
	 * newest one.
	 */
	final void showDialog() {
		mProgress = ProgressDialog.show(this, "",
				"Xin vui l\u00f2ng \u0111\u1ee3i trong gi\u00e2y l\u00e1t", true);
	}

	private ProgressDialog mProgress;
	private Handler mHandler;
	/**
	 * Message code for the 90-second timeout handler set up in onCreate.
	 */
	private final int CANCEL_DIALOG = 1;

	/**
	 * Reports failure to the listener as a LOGIN result 0.
	 */
	final void callBackCanceled(String response) {
		hideDialog();
		// With no listener registered the failure is dropped silently.
		IVTCid iVTCid = VTCid.getInstance().getIVTCid();
		if (iVTCid != null) {
			iVTCid.requestResult(VTCid.LOGIN, 0, response);
		}
	}

	protected void onDestroy() {
		// Dismisses a dialog still showing so it is not left attached to a destroyed window.
		if (mProgress != null && mProgress.isShowing()) {
			mProgress.dismiss();
		}
		super.onDestroy();
	}

	public boolean pendingPublishReauthorization = false;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The result is forwarded to SimpleFacebook first so its login and permission callbacks
		// still run; a cancelled result then also shows a toast and closes the activity.
		mSimpleFacebook.onActivityResult(this, requestCode, resultCode, data);

		if (resultCode == Activity.RESULT_CANCELED) {
			hideDialog();
			Toast.makeText(activity, "\u0110\u0103ng nh\u1eadp Facebook th\u1ea5t b\u1ea1i",
					Toast.LENGTH_SHORT).show();
			activity.finish();
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Static so it can be called without an instance; it only acts once onCreate has created
	 * mSimpleFacebook.
	 */
	public static void logoutFb() {
		if (mSimpleFacebook != null) {
			mSimpleFacebook.logout(mOnLogoutListener);
		}
	}

	/**
	 * Every callback is empty, so the outcome of a logout is ignored.
	 */
	public static OnLogoutListener mOnLogoutListener = new OnLogoutListener() {

		@Override
		public void onLogout() {

		}

		@Override
		public void onThinking() {

		}

		@Override
		public void onException(Throwable throwable) {

		}

		@Override
		public void onFail(String reason) {
		}

	};

	/**
	 * Created in onCreate; the login and profile listeners report into it.
	 */
	VTCOpenIdCallback callback = null;
	String idRequest = "";
	int typeUsed = LOGIN_OPENID;
	// Paramters publish feed
	String nameFeed = "";
	String caption = "";
	String description = "";
	String linkPicture = "";
	String link = "";

	/**
	 * Alias of this, set in onCreate after the network check; callbacks and inner classes use it.
	 */
	public Activity activity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();

		// Bundle.getInt returns 0 for a missing key, so an absent TYPEUSED means LOGIN_OPENID.
		typeUsed = bundle.getInt("TYPEUSED");
		if (typeUsed == PUBLISH_FEED) {
			nameFeed = bundle.getString("nameFeed");
			caption = bundle.getString("caption");
			description = bundle.getString("description");
			linkPicture = bundle.getString("linkPicture");
			link = bundle.getString("link");
		}

		if (typeUsed == INVITE_FB) {
			// COUNT becomes the page size for getFriendsList; without it numberInvite falls to 0
			// and no friends are listed. CUSTOM chooses between the selection grid and inviting
			// everyone.
			numberInvite = bundle.getInt("COUNT");
			isCustom = bundle.getBoolean("CUSTOM");
		}

		// Resets the static list on each creation.
		idList = new ArrayList();

		// check connect internet
		if (!DeviceUtil.isNetworkAvailable(this)) {
			final String TEXT_ALERT = "B\u1ea1n vui l\u00f2ng ki\u1ec3m tra l\u1ea1i k\u1ebft n\u1ed1i Internet";
			Toast.makeText(this, TEXT_ALERT, Toast.LENGTH_SHORT).show();
			IVTCid iVTCid = VTCid.getInstance().getIVTCid();
			if (iVTCid != null) {
				iVTCid.requestResult(VTCid.LOGIN, 0, TEXT_ALERT);
			}

			this.finish();
			return;
		}

		/**
		 * Get Facebook Instance
		 */
		mSimpleFacebook = SimpleFacebook.getInstance(this);
		// For partner type 2 the SDK app version is set to "CP " followed by the partner id and
		// app event logging is activated with VTCid.facebookId.
		if (VTCid.partnerType == 2) {
			Settings.setAppVersion("CP " + VTCid.partnerId);
			AppEventsLogger.activateApp(this, VTCid.facebookId);
		}
		callback = new VTCOpenIdCallback();
		activity = this;
		// The timeout applies to every type except INVITE_FB: after 90 * 1000 = 90000 ms the
		// handler hides the dialog and finishes the activity, whatever stage the flow has reached.
		if (typeUsed != INVITE_FB) {
			mHandler = new Handler(new Handler.Callback() {
				public boolean handleMessage(Message msg) {
					switch (msg.what) {
					case CANCEL_DIALOG:
						try {
							hideDialog();
							activity.finish();
						} catch (Exception e) {
						}
						return false;
					}
					return false;
				}
			});
			mHandler.sendEmptyMessageDelayed(CANCEL_DIALOG, 90 * 1000);
		}
		try {
			showDialog();
		} catch (Exception e) {
		}

		// Built with the application context and kept GONE until getFriendsList shows it in custom
		// invite mode.
		loginFacebookLayout = new VTCLoginFacebookLayout(
				getApplicationContext());
		activity.setContentView(loginFacebookLayout.layout);
		loginFacebookLayout.layout.setVisibility(View.GONE);

		// Sets the check flag of every loaded friend to the box state and redraws; expects
		// listItem and adapter, which exist only after the friend list was shown in custom mode.
		loginFacebookLayout.chkAll
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (!isChecked) {
							for (int i = 0; i < listItem.size(); i++) {
								listItem.get(i).setCheck(false);
							}
						} else {
							for (int i = 0; i < listItem.size(); i++) {
								listItem.get(i).setCheck(true);
							}
						}

						adapter.notifyDataSetChanged();
					}
				});

		// Sign-in starts only when the configuration carries an app id; otherwise a toast is shown
		// and the activity closes.
		if (SimpleFacebook.getConfiguration().getAppId() != null) {
			login();

			// Search handlers are wired now, before any friends are loaded.
			searchFriends(this, loginFacebookLayout.gridInvite);
			loginFacebookLayout.btnInvite
					.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {

							// Reads the check flags from the full listItem, not the filtered
							// search list, so friends ticked while a search was active are still
							// included.
							ArrayList addIDList = new ArrayList();

							for (int i = 0; i < listItem.size(); i++) {
								if (listItem.get(i).isCheck()) {
									addIDList.add(listItem.get(i).getId());
								}
							}

							if (addIDList.size() > 0) {
								// "[a, b]" becomes a comma-separated id list
								idRequest = addIDList.toString();
								// For ids 111 and 222 the list prints as "[111, 222]" and becomes
								// " 111, 222 ", with the brackets turned into spaces.
								idRequest = idRequest.replace('[', ' ');
								idRequest = idRequest.replace(']', ' ');

								showDialog();
								sendInviteFriend(idRequest);

							}
						}
					});
		} else {
			Toast.makeText(this, "L\u1ed7i \u0111\u0103ng nh\u1eadp Facebook", Toast.LENGTH_LONG)
					.show();
			this.finish();
		}
	}

	/*
	 * Face book Register Callback
	 */
	class VTCOpenIdCallback implements IVTCOpenId {

		/**
		 * LOGIN_SUCCESS arrives after the Facebook login and leads to the feed post or the profile
		 * fetch; LOGIN_FACEBOOK arrives after the profile step or any failure and leads to the
		 * friend list, the server check, or cancellation.
		 */
		public void requestResult(int requestcode, int resultcode, String result) {
			switch (requestcode) {
			case LOGIN_SUCCESS:
				if (typeUsed == PUBLISH_FEED) {
					publishStory(nameFeed, caption, description, linkPicture,
							link);
				} else {
					getProfile();
				}
				break;
			case LOGIN_FACEBOOK:

				if (!access_token.equals("") && !uid.equals("")) {
					if (typeUsed == INVITE_FB) {
						getFriendsList();
					} else {
						// Channel values come from the current ScopedUser when there is one and
						// stay empty otherwise.
						String channel = "";
						String subchannel = "";
						String uId = "";
						ScopedUser suser = ScopedUser.getCurrentUser();
						if (suser != null) {
							channel = suser.getChannel();
							subchannel = suser.getSubChannel();
							uId = suser.getId();
						}

						// The check URL combines partner id, Facebook uid and token, channel data,
						// device id and environment; it is sent off the main thread by
						// checkActiveFacebook.
						String urlCheckActive = FacebookRequests
								.checkActiveFacebook(VTCid.partnerId, 3, "android",
										3, uid, "", access_token, channel,
										subchannel, uId, VTCid.deviceId,
										VTCid.environment);

						new checkActiveFacebook(activity).execute(urlCheckActive);
					}
				} else {
					hideDialog();
					// On this path result is whatever the caller passed, an empty string from the
					// failure listeners.
					callBackCanceled(result);
					finish();
				}

				break;
			default:
				break;
			}
		}
	}

	/*
	 * Facebook login callback
	 */
	private OnLoginListener mOnLoginListener = new OnLoginListener() {

		@Override
		public void onThinking() {
		}

		// Failures and exceptions are all sent to the LOGIN_FACEBOOK branch with result code -1,
		// which decides using the stored uid and token.
		@Override
		public void onFail(String reason) {
			callback.requestResult(LOGIN_FACEBOOK, -1, "");
		}

		@Override
		public void onException(Throwable throwable) {
			callback.requestResult(LOGIN_FACEBOOK, -1, "");
		}

		@Override
		public void onLogin() {
			callback.requestResult(LOGIN_SUCCESS, Activity.RESULT_OK, "");
		}

		// A refused permission reports nothing; for non-invite types the 90-second timeout
		// eventually closes the activity.
		@Override
		public void onNotAcceptingPermissions(Permission.Type type) {
		}
	};

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	/**
	 * True when every element of subset is in superset, so an empty subset yields true; for
	 * example ["publish_actions"] against ["email"] yields false.
	 */
	private boolean isSubsetOf(Collection<String> subset,
			Collection<String> superset) {
		for (String string : subset) {
			if (!superset.contains(string)) {
				return false;
			}
		}
		return true;
	}

	private void login() {

		mSimpleFacebook.login(mOnLoginListener);
	}

	/**
	 * Builds a Feed from the arguments and publishes it; failures and exceptions hide the dialog
	 * and close the activity, while completion shows the response text and closes it.
	 */
	private void publishFeed(String message, String name,
			String caption, String description, String picture, String link) {
		Feed feed = new Feed.Builder().setMessage(message).setName(name)
				.setCaption(caption).setDescription(description)
				.setPicture(picture).setLink(link).build();

		mSimpleFacebook.publish(feed, new OnPublishListener() {

			@Override
			public void onThinking() {
				Toast.makeText(activity, "onThinking", Toast.LENGTH_LONG).show();
			}

			@Override
			public void onFail(String reason) {
				Toast.makeText(activity, reason, Toast.LENGTH_LONG).show();
				hideDialog();
				finish();
			}

			@Override
			public void onException(Throwable throwable) {
				Toast.makeText(activity, "Throwable", Toast.LENGTH_LONG).show();
				hideDialog();
				finish();
			}

			@Override
			public void onComplete(String response) {
				Toast.makeText(activity, response, Toast.LENGTH_LONG).show();

				finish();
			}
		});
	}

	/**
	 * Fetches the profile, stores email, id, name and the session token in the static fields, then
	 * branches on typeUsed.
	 */
	final void getProfile() {

		OnProfileListener profileListener = new OnProfileListener() {

			@Override
			public void onThinking() {
			}

			@Override
			public void onFail(String reason) {
				callback.requestResult(LOGIN_FACEBOOK, -1, "");
			}

			@Override
			public void onException(Throwable throwable) {
				callback.requestResult(LOGIN_FACEBOOK, -1, "");
			}

			@Override
			public void onComplete(Profile profile) {
				email = profile.getEmail();
				uid = profile.getId();
				name = profile.getName();
				// The token is taken from the current SimpleFacebook session, not from the
				// profile.
				access_token = SimpleFacebook.getInstance().getSession()
						.getAccessToken();

				// INVITE_FB goes straight to the friend list; LOGIN_FACEBOOK reports to the
				// listener from getFacebookCid and closes both activities; any other type sends
				// the profile as JSON to the callback, which starts the server check.
				if (typeUsed == INVITE_FB) {
					getFriendsList();
				} else if (typeUsed == LOGIN_FACEBOOK) {
					IVTCid iVTCId = VTCid.getInstance().getFacebookCid();
					if (iVTCId != null) {
						iVTCId.requestResult(VTCid.LOGIN_SUCCESS_FACEBOOK, Activity.RESULT_OK,
								"LOGIN SUCCESS");
					}

					finish();

					VTCidActivity.currentActivity.finish();
				} else {
					if (callback != null
							&& !VTCLoginFacebookActivity.uid.equals("")) {
						// The JSON goes out as the result string, but the LOGIN_FACEBOOK branch
						// reads the static fields for the server check and uses result only when
						// it cancels.
						JSONObject json = new JSONObject();
						try {
							json.put("id", VTCLoginFacebookActivity.uid);
							json.put("email",
									VTCLoginFacebookActivity.email);
							json.put("accessToken",
									VTCLoginFacebookActivity.access_token);
							json.put("name", VTCLoginFacebookActivity.name);
						} catch (JSONException e) {
							e.printStackTrace();
						}
						callback.requestResult(LOGIN_FACEBOOK,
								Activity.RESULT_OK, json.toString());
					}
				}

			}
		};

		mSimpleFacebook.getProfile(profileListener);
	}

	/*
	 * Posts a story to the user's feed
	 */
	final void publishStory(String nameFeed, String caption, String description,
			String linkPicture, String link) {
		// A null session posts nothing and leaves the dialog up until the timeout.
		Session session = SimpleFacebook.getInstance().getSession();

		if (session != null) {

			// Check for publish permissions
			List<String> permissions = session.getPermissions();
			// Without publish_actions the session asks for it and returns without posting; the
			// reply comes back through onActivityResult.
			if (!isSubsetOf(PERMISSIONS, permissions)) {
				pendingPublishReauthorization = true;
				Session.NewPermissionsRequest newPermissionsRequest = new Session.NewPermissionsRequest(
						this, PERMISSIONS);
				session.requestNewPublishPermissions(newPermissionsRequest);
				return;
			}

			Bundle postParams = new Bundle();
			postParams.putString("name", nameFeed);
			postParams.putString("caption", caption);
			postParams.putString("description", description);
			postParams.putString("link", link);
			postParams.putString("picture", linkPicture);

			// The local name shadows the callback field; it hides the dialog, shows the API error
			// or a success toast, and finishes in both cases.
			Request.Callback callback = new Request.Callback() {
				public void onCompleted(Response response) {
					hideDialog();
					FacebookRequestError error = response.getError();
					if (error != null) {
						Toast.makeText(
								activity.getApplicationContext(),
								error.getErrorMessage(),
								Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(activity.getApplicationContext(),
								"Share successful", Toast.LENGTH_SHORT).show();
					}

					finish();
				}
			};

			// Posts the parameters to me/feed with POST on a RequestAsyncTask, so the callback
			// runs after the network call.
			Request request = new Request(session, "me/feed", postParams,
					HttpMethod.POST, callback);

			RequestAsyncTask task = new RequestAsyncTask(request);
			task.execute();
		}
	}

	/*
	 * Get Friends App
	 */

	int start = 0;
	public static ArrayList idList;

	/**
	 * Loads up to 5000 invitable friends, keeps a window of numberInvite of them starting at
	 * VTCid.inviteOffset, and then invites them all or shows the selection grid.
	 */
	final void getFriendsList() {
		try {
			// Only changes the message of the dialog already showing; the exception is swallowed
			// when there is none.
			mProgress.setMessage("\u0110ang l\u1ea5y danh s\u00e1ch b\u1ea1n b\u00e8!");
		} catch (Exception e) {
		}

		Bundle params = new Bundle();
		params.putInt("limit", 5000);

		Request request = new Request(
				SimpleFacebook.getInstance().getSession(),
				"/me/invitable_friends", params, HttpMethod.GET,
				new Request.Callback() {
					@Override
					public void onCompleted(Response response) {
						hideDialog();

						// On an API error only the dialog is hidden and the activity stays open.
						if (response.getError() == null) {
							try {
								JSONObject jsonObject = response.getGraphObject()
										.getInnerJSONObject();

								if (listItem == null) {
									listItem = new ArrayList<Item>();
								} else {
									// Empties the existing list in place, so an adapter already
									// holding the same list sees the change.
									listItem.removeAll(listItem);
								}

								String dataFriend = jsonObject
										.getString("data");
								JSONArray tmpDataFriend = new JSONArray(
										dataFriend);

								numberFriends = tmpDataFriend.length();

								// With offset 40, numberInvite 50 and 70 friends, end is 90, so
								// end becomes 70 and the offset wraps to 0; with 200 friends end
								// stays 90 and 90 is stored as the next offset.
								start = VTCid.inviteOffset;
								end = start + numberInvite;

								if (numberFriends <= end) {
									end = tmpDataFriend.length();
									VTCid.inviteOffset = 0;
									// Saves the account when the offset wraps, using the
									// credentials currently held in SessionStore.
									SessionStore.saveAccount(activity,
											VTCid.partnerId, SessionStore.userName,
											SessionStore.password, true, 0);
								} else {
									VTCid.inviteOffset = end;
								}

								// If the list has shrunk below the stored offset, this loop adds
								// nothing and the list stays empty. A JSONException
								// partway through keeps the items already added.
								for (int i = start; i < end; i++) {
									JSONObject friend = tmpDataFriend
											.getJSONObject(i);

									JSONObject jsonPicture = new JSONObject(
											friend.getString("picture"));
									JSONObject jsonDataPicture = new JSONObject(
											jsonPicture.getString("data"));

									Item item = new Item();
									item.setId(friend.getString("id"));
									item.setUrl(jsonDataPicture.getString("url"));
									item.setName(friend.getString("name"));
									item.setCheck(true);
									listItem.add(item);
								}

							} catch (JSONException e) {
							}

							// Without the custom flag every loaded friend is invited at once; the
							// local idList shadows the static field of the same name.
							if (!isCustom) {
								ArrayList<String> idList = new ArrayList<String>();
								for (int i = 0; i < listItem.size(); i++) {
									idList.add(listItem.get(i).getId());
								}
								if (idList.size() > 0) {
									idRequest = idList.toString();
									idRequest = idRequest.replace('[', ' ');
									idRequest = idRequest.replace(']', ' ');

									showDialog();
									sendInviteFriend(idRequest);
								}
							} else {
								// In custom mode the hidden layout becomes visible and the grid
								// gets an adapter over listItem itself, so check flags set in the
								// grid are the ones read by the invite button.
								loginFacebookLayout.layout
										.setVisibility(View.VISIBLE);
								adapter = new FriendsAdapter(activity,
										listItem);
								loginFacebookLayout.gridInvite
										.setAdapter(adapter);
							}

						}
					}
				});
		request.executeAsync();
	}

	VTCLoginFacebookLayout loginFacebookLayout = null;

	/**
	 * A search click keeps friends whose lower-cased name contains the lower-cased query; with no
	 * match the current list stays shown, and an empty query restores the full list, as does
	 * clearing the text field. Both handlers expect adapter to be set already.
	 */
	public void searchFriends(final Activity activity, final GridView view) {
		final ArrayList searchList = new ArrayList();

		loginFacebookLayout.btnSearch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String search = loginFacebookLayout.txtSearch.getText()
						.toString().trim().toLowerCase();

				if (search.length() > 0) {
					// searchList is captured by the listener and reused, so each search clears the
					// previous results first.
					searchList.clear();

					for (int i = 0; i < listItem.size(); i++) {
						String name = listItem.get(i).getName().toLowerCase();
						if (name.contains(search)) {
							searchList.add(listItem.get(i));
						}
					}

					if (searchList.size() > 0) {
						adapter.setListItem(searchList);
						adapter.notifyDataSetChanged();
					}

				} else {
					adapter.setListItem(listItem);
					adapter.notifyDataSetChanged();
				}

				view.setAdapter(adapter);
			}
		});

		loginFacebookLayout.txtSearch
				.addTextChangedListener(new TextWatcher() {

					public void afterTextChanged(Editable s) {
					}

					public void beforeTextChanged(CharSequence s, int start,
							int count, int after) {
					}

					public void onTextChanged(CharSequence s, int start,
							int before, int count) {
						String search = loginFacebookLayout.txtSearch
								.getText().toString().trim().toLowerCase();

						if (search.length() <= 0) {
							adapter.setListItem(listItem);
							adapter.notifyDataSetChanged();
							view.setAdapter(adapter);
						}
					}
				});
	}

	// Class Friends
	ArrayList<Item> listItem = null;
	FriendsAdapter adapter;
	int numberInvite = 50;
	int end = 0;
	int numberFriends = 0;
	boolean isCustom = false;

	/**
	 * Rows are built in code as a vertical layout holding a horizontal row of checkbox, image and
	 * name; getView finds them by child index 0, 1 and 2, so that order must match the creation
	 * order.
	 */
	public class FriendsAdapter extends BaseAdapter {

		public class ViewHolder {
			public TextView title;
		}

		private Context context;
		private ArrayList lsItem = null;

		/**
		 * A null list leaves lsItem null, and getCount then reports 0.
		 */
		public FriendsAdapter(Context context, ArrayList listFriends) {
			this.context = context;
			if (listFriends != null) {
				this.lsItem = listFriends;
			}
		}

		public int getCount() {
			return lsItem != null ? lsItem.size() : 0;
		}

		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {

			LinearLayout layoutMain = null;
			LinearLayout layoutCheckBox = null;
			ViewGroup.LayoutParams params = null;

			ImageView imageView = null;
			CheckBox checkBox = null;
			TextView txtName = null;

			// A full row is built only when there is no recycled view; a recycled row is reused
			// and its children are looked up by index below.
			if (convertView == null) {
				layoutMain = new LinearLayout(context);
				layoutMain.setOrientation(LinearLayout.VERTICAL);

				// Rows and the checkbox are 39 dp square in height, and the image is 39 - 4 = 35
				// dp square.
				params = new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.FILL_PARENT, UiHelper.dpToPx(39,
								context));

				layoutCheckBox = new LinearLayout(context);
				layoutCheckBox.setOrientation(LinearLayout.HORIZONTAL);
				layoutCheckBox.setBackgroundDrawable(ImageDecoder
						.loadDrawable("yellow2.png"));

				txtName = UiHelper.createLabel(context, UiHelper.labelColor,
						UiHelper.labelSize);
				txtName.setLayoutParams(params);
				txtName.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
				txtName.setBackgroundDrawable(ImageDecoder
						.loadDrawable("yellow2.png"));
				txtName.setTypeface(null, Typeface.ITALIC);

				imageView = new ImageView(context);
				ViewGroup.LayoutParams paramsImageView = new ViewGroup.LayoutParams(
						UiHelper.dpToPx(39 - 4, context),
						UiHelper.dpToPx(39 - 4, context));
				imageView.setLayoutParams(paramsImageView);
				imageView.setBackgroundDrawable(ImageDecoder
						.loadDrawable("yellow2.png"));

				checkBox = new CheckBox(context);
				ViewGroup.LayoutParams paramsCheckBox = new ViewGroup.LayoutParams(
						UiHelper.dpToPx(39, context), UiHelper.dpToPx(39, context));
				checkBox.setLayoutParams(paramsCheckBox);
				checkBox.setGravity(Gravity.CENTER);

				layoutCheckBox.addView(checkBox);
				layoutCheckBox.addView(imageView);
				layoutCheckBox.addView(txtName);

				layoutMain.addView(layoutCheckBox);
			} else {
				layoutMain = (LinearLayout) convertView;
			}
			// item is final so the click listener can update it; the listener is replaced on every
			// bind, so a recycled checkbox always writes to the item it currently shows.
			final Item item = (Item) lsItem.get(position);

			layoutCheckBox = (LinearLayout) layoutMain.getChildAt(0);

			checkBox = (CheckBox) layoutCheckBox.getChildAt(0);
			if (item.isCheck()) {
				if (checkBox != null) {
					checkBox.setChecked(true);
				}
			} else {
				if (checkBox != null) {
					checkBox.setChecked(false);
				}
			}

			final CheckBox rowCheckBox = checkBox;
			checkBox.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (rowCheckBox.isChecked()) {
						item.setCheck(true);
					} else {
						item.setCheck(false);
					}
				}
			});

			imageView = (ImageView) layoutCheckBox.getChildAt(1);

			txtName = (TextView) layoutCheckBox.getChildAt(2);
			txtName.setText(item.getName());

			// Loads the picture asynchronously with a placeholder bitmap, using the outer activity
			// as the Picasso context.
			Picasso.with(activity).load(item.getUrl())
					.placeholder(IconResources.iconBitmap).into(imageView);

			return layoutMain;
		}

		public void setListItem(ArrayList newList) {
			this.lsItem = newList;
		}
	}

	// Invite Friends
	final void sendInviteFriend(String listId) {
		Bundle params = new Bundle();
		params.putString("message", "M\u1eddi b\u1ea1n b\u00e8 ch\u01a1i game");

		WebDialog requestsDialog = new WebDialog.RequestsDialogBuilder(
				VTCLoginFacebookActivity.this,
				SimpleFacebook.getInstance().getSession(), params)
				.setOnCompleteListener(new WebDialog.OnCompleteListener() {
					@Override
					public void onComplete(Bundle values,
							FacebookException error) {
						hideDialog();
						if (error != null) {
							Toast.makeText(getApplicationContext(),
									"Invite Error", Toast.LENGTH_SHORT).show();
							finish();
						} else {
							final String requestId = values
									.getString("request");
							// The whole reply bundle is converted before checking for a request
							// id, so the listener receives every returned key.
							String result = convert(values);

							if (requestId != null) {
								if (VTCid.getInstance().getAccount() != null) {
									VTCid.getInstance().getAccount()
											.setTokenFb(access_token);
									VTCid.getInstance().getAccount()
											.setIdFb(uid);
									VTCid.getInstance().getAccount()
											.setEmailFb(email);
								}
								SessionStore.saveAccount(activity, VTCid.partnerId,
										SessionStore.userName,
										SessionStore.password, true, 0);

								Toast.makeText(getApplicationContext(),
										"M\u1eddi th\u00e0nh c\u00f4ng", Toast.LENGTH_SHORT)
										.show();
								IVTCid iVTCid = VTCid.getInstance()
										.getIVTCid();
								if (iVTCid != null) {
									iVTCid.requestResult(VTCid.INVITE_FACEBOOK,
											Activity.RESULT_OK, result);
								}
								VTCLoginFacebookActivity.this.finish();

								// Only the LOGIN_OPENID flow also closes
								// VTCidActivity.currentActivity.
								if (typeUsed == LOGIN_OPENID) {
									VTCidActivity.currentActivity.finish();
								}
							} else {
								Toast.makeText(getApplicationContext(),
										"H\u1ee7y m\u1eddi b\u1ea1n b\u00e8", Toast.LENGTH_SHORT)
										.show();
								finish();
							}
						}
					}
				}).setTo(listId).build();
		requestsDialog.show();
	}

	// Converts a Bundle to a JSON string
	final String convert(Bundle bundle) {
		JSONObject json = new JSONObject();
		Set<String> keys = bundle.keySet();
		for (String key : keys) {
			try {
				json.put(key, bundle.get(key));
			} catch (JSONException e) {
			}
		}

		return json.toString();
	}

	/*
	 * Sends a request to the server to check the Facebook account
	 */

	class checkActiveFacebook extends AsyncTask<String, Void, String> {

		Activity activity;

		public checkActiveFacebook(Activity act) {
			this.activity = act;
		}

		@Override
		protected String doInBackground(String... params) {

			ServerConnection connection = new ServerConnection(activity,
					FacebookRequests.host, FacebookRequests.port, true, false,
					60000);

			return connection.sendRequest(params[0]);
		}

		@Override
		protected void onPostExecute(String result) {

			// The dialog is hidden before any branch, so every outcome below clears it.
			hideDialog();
			try {
				JSONObject parse = new JSONObject(result);

				int responseCode = parse.getInt("ResponseStatus");
				// Codes -24 and -48 show their message, report cancellation and finish; a reply of
				// 0 or another negative code only hides the dialog and leaves the activity open.
				if (responseCode == -24) {
					Toast.makeText(
							activity,
							"T\u00e0i kho\u1ea3n BLOCK 24h (Do nh\u1eadp sai th\u00f4ng tin t\u00e0i kho\u1ea3n)",
							Toast.LENGTH_LONG).show();
					callBackCanceled(result);
					activity.finish();
				}
				if (responseCode == -48) {
					Toast.makeText(
							activity,
							"T\u00e0i kho\u1ea3n Sample c\u1ee7a b\u1ea1n \u0111ang b\u1ecb kh\u00f3a, vui l\u00f2ng truy c\u1eadp http://support.example v\u00e0 cung c\u1ea5p th\u00f4ng tin ch\u00ednh x\u00e1c \u0111\u1ec3 \u0111\u01b0\u1ee3c m\u1edf kh\u00f3a s\u1edbm nh\u1ea5t",
							Toast.LENGTH_LONG).show();
					callBackCanceled(result);
					activity.finish();
				}

				if (responseCode > 0) {

					AccountModel account = new AccountModel();
					account.setLoginType(LOGIN_FACEBOOK);

					// Account id and name come from the first row of "#result-set-1", while
					// balances and AccessToken are top-level fields of the reply.
					JSONArray jsonArray = parse.getJSONArray("#result-set-1");

					account.setAccountId(jsonArray.getJSONObject(0).getInt(
							"AccountID"));
					account.setAccount(jsonArray.getJSONObject(0).getString(
							"AccountName"));
					account.setTotalVcoinPayment(parse.getInt("VcoinPayment"));
					account.setTotalVcoinGame(parse.getInt("VcoinGame"));
					account.setAccessToken(parse.getString("AccessToken"));
					account.setIdFb(uid);
					account.setEmailFb(email);
					account.setTokenFb(access_token);
					account.setNameFb(name);

					// The account is stored on the VTCid singleton before the listener is told, so
					// the listener can read it right away.
					VTCid.getInstance().setAccount(account);

					IVTCid iVTCid = VTCid.getInstance().getIVTCid();
					if (iVTCid != null) {

						iVTCid.requestResult(VTCid.LOGIN, Activity.RESULT_OK, result);
					}

					// The exception is swallowed so a failure to finish, for instance a null
					// currentActivity, does not break the callback.
					try {
						activity.finish();
						VTCidActivity.currentActivity.finish();
					} catch (Exception e) {

					}
				}
			} catch (JSONException e1) {
				// Any JSONException, from a reply that is not JSON or lacks a field, is reported
				// as the network alert with result 0, and both activities close.
				IVTCid iVTCid = VTCid.getInstance().getIVTCid();
				if (iVTCid != null) {
					String TEXT_ALERT = "B\u1ea1n vui l\u00f2ng ki\u1ec3m tra l\u1ea1i k\u1ebft n\u1ed1i Internet";
					iVTCid.requestResult(VTCid.LOGIN, 0, TEXT_ALERT);
				}

				finish();
				VTCidActivity.currentActivity.finish();

				e1.printStackTrace();
			}
		}

	}
}
