/*
 * Stand-in for the Facebook SDK's web dialog, as the requests (invite) dialog: on show the user
 * sends the request to the given friends, and the listener gets the request id and the
 * recipients ("request", "to[0]", "to[1]", ...) on the main thread; a recipient who is not an
 * invitable friend, or a closed session, ends it with an error.
 */
package com.facebook.widget;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.facebook.FacebookException;
import com.facebook.Session;
import com.vtc.fb.SimpleFacebook;
import com.vtc.fb.entities.Profile;

public class WebDialog {
	public interface OnCompleteListener {
		void onComplete(Bundle values, FacebookException error);
	}

	private static int requestCount = 0;
	private final Session session;
	private final Bundle parameters;
	private final OnCompleteListener listener;

	WebDialog(Session session, Bundle parameters, OnCompleteListener listener) {
		this.session = session;
		this.parameters = parameters;
		this.listener = listener;
	}

	public void show() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (session == null || session != SimpleFacebook.getInstance().getSession()) {
					listener.onComplete(null, new FacebookException("Session is closed"));
					return;
				}
				Bundle values = new Bundle();
				String[] to = parameters.getString("to", "").split(",");
				for (int i = 0; i < to.length; i++) {
					boolean invitable = false;
					for (Profile friend : SimpleFacebook.getInvitableFriends()) {
						invitable |= friend.getId().equals(to[i].trim());
					}
					if (!invitable) {
						listener.onComplete(null, new FacebookException("Not an invitable friend: " + to[i]));
						return;
					}
					values.putString("to[" + i + "]", to[i].trim());
				}
				values.putString("request", String.valueOf(++requestCount));
				listener.onComplete(values, null);
			}
		});
	}

	public static class RequestsDialogBuilder {
		private final Session session;
		private final Bundle parameters;
		private OnCompleteListener listener;

		public RequestsDialogBuilder(Context context, Session session, Bundle parameters) {
			this.session = session;
			this.parameters = parameters;
		}

		public RequestsDialogBuilder setOnCompleteListener(OnCompleteListener listener) {
			this.listener = listener;
			return this;
		}

		public RequestsDialogBuilder setTo(String to) {
			parameters.putString("to", to);
			return this;
		}

		public WebDialog build() {
			return new WebDialog(session, parameters, listener);
		}
	}
}
