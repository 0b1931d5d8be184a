/*
 * Stand-in for the Facebook SDK's Session: one sign-in of the stand-in user (see
 * com.vtc.fb.SimpleFacebook) with its access token and the permissions the user has granted.
 */
package com.facebook;

import android.app.Activity;

import java.util.List;

public class Session {
	private final String accessToken;
	private final List<String> permissions;

	/** permissions: what the user has granted the app, shared by the user's sessions. */
	public Session(String accessToken, List<String> permissions) {
		this.accessToken = accessToken;
		this.permissions = permissions;
	}

	public String getAccessToken() {
		return accessToken;
	}

	public List<String> getPermissions() {
		return permissions;
	}

	/**
	 * The user accepts the request: the permissions asked for are granted from now on. A publish
	 * request may name publish permissions only, as in the SDK: a read permission throws.
	 */
	public void requestNewPublishPermissions(NewPermissionsRequest request) {
		for (String permission : request.permissions) {
			if (!permission.startsWith("publish") && !permission.startsWith("manage")) {
				throw new FacebookException("Read permission " + permission + " in a publish request");
			}
			if (!permissions.contains(permission)) {
				permissions.add(permission);
			}
		}
	}

	public static class NewPermissionsRequest {
		final List<String> permissions;

		public NewPermissionsRequest(Activity activity, List<String> permissions) {
			this.permissions = permissions;
		}
	}
}
