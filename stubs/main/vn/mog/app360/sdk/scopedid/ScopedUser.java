/*
 * Stand-in for the App360 SDK's scoped user (vn.mog.app360.sdk.scopedid.ScopedUser): the signed-in
 * App360 user whose channel, sub-channel and id go with login and register requests. No App360
 * sign-in runs here, so there is no current user.
 */
package vn.mog.app360.sdk.scopedid;

public final class ScopedUser {
	private static ScopedUser currentUser = null;

	private String channel = "";
	private String subChannel = "";
	private String id = "";

	public static ScopedUser getCurrentUser() {
		return currentUser;
	}

	public String getChannel() {
		return channel;
	}

	public String getSubChannel() {
		return subChannel;
	}

	public String getId() {
		return id;
	}
}
