/*
 * Stand-in for the maker's Facebook wrapper, and for the sign-in service behind it: a test or
 * the start sets the user (setUser) with the user's invitable friends; login opens a session for
 * that user (none set: login fails), logout closes it; what the user grants is kept for the
 * user's later sessions. Graph requests and dialogs (com.facebook) answer from this state;
 * stories posted to the feed are kept in posts.
 */
package com.vtc.fb;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.vtc.fb.entities.Feed;
import com.vtc.fb.entities.Profile;
import com.vtc.fb.listeners.OnLoginListener;
import com.vtc.fb.listeners.OnLogoutListener;
import com.vtc.fb.listeners.OnProfileListener;
import com.vtc.fb.listeners.OnPublishListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SimpleFacebook {
	/** Stories posted to the user's feed, oldest first. */
	public static final List<Bundle> posts = new ArrayList<Bundle>();

	private static SimpleFacebook instance;
	private static final Configuration configuration = new Configuration();
	private static Profile user;
	private static List<Profile> friends = new ArrayList<Profile>();
	private static List<String> granted = new ArrayList<String>();
	private static int sessionCount = 0;
	private Session session;

	/** The user who signs in from now on and the user's invitable friends; null: nobody. */
	public static void setUser(Profile profile, Profile... invitableFriends) {
		user = profile;
		friends = Arrays.asList(invitableFriends);
		granted = new ArrayList<String>();
		posts.clear();
		getInstance().session = null;
	}

	public static List<Profile> getInvitableFriends() {
		return friends;
	}

	/** The app is known to the service under its package name. */
	public static SimpleFacebook getInstance(Activity activity) {
		configuration.appId = activity.getPackageName();
		return getInstance();
	}

	public static SimpleFacebook getInstance() {
		if (instance == null) {
			instance = new SimpleFacebook();
		}
		return instance;
	}

	public static Configuration getConfiguration() {
		return configuration;
	}

	public Session getSession() {
		return session;
	}

	public void login(OnLoginListener listener) {
		if (user == null) {
			listener.onFail("No Facebook user");
			return;
		}
		session = new Session("fb-token-" + user.getId() + "-" + (++sessionCount), granted);
		listener.onLogin();
	}

	public void logout(OnLogoutListener listener) {
		session = null;
		listener.onLogout();
	}

	public void getProfile(OnProfileListener listener) {
		if (session == null) {
			listener.onFail("Not logged in");
		} else {
			listener.onComplete(user);
		}
	}

	public void publish(Feed feed, OnPublishListener listener) {
		Response response = new Request(session, "me/feed", feed.getBundle(), HttpMethod.POST, null)
				.executeAndWait();
		if (response.getError() != null) {
			listener.onFail(response.getError().getErrorMessage());
		} else {
			listener.onComplete(response.getGraphObject().getInnerJSONObject().toString());
		}
	}

	/** The stand-in starts no activity for a result, so there is nothing to take back here. */
	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
	}

	public static class Configuration {
		String appId;

		public String getAppId() {
			return appId;
		}
	}
}
