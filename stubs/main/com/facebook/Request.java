/*
 * Stand-in for the Facebook SDK's graph request. It answers from the stand-in service's state
 * (com.vtc.fb.SimpleFacebook): GET me/invitable_friends lists the user's invitable friends,
 * POST me/feed posts a story when publish_actions is granted; a closed session fails.
 */
package com.facebook;

import android.os.Bundle;

import com.facebook.model.GraphObject;
import com.vtc.fb.SimpleFacebook;
import com.vtc.fb.entities.Profile;

import org.json.JSONArray;
import org.json.JSONObject;

public class Request {
	public interface Callback {
		void onCompleted(Response response);
	}

	private final Session session;
	private final String graphPath;
	private final Bundle parameters;
	private final HttpMethod httpMethod;
	final Callback callback;

	public Request(Session session, String graphPath, Bundle parameters, HttpMethod httpMethod,
			Callback callback) {
		this.session = session;
		this.graphPath = graphPath.startsWith("/") ? graphPath.substring(1) : graphPath;
		this.parameters = parameters;
		this.httpMethod = httpMethod;
		this.callback = callback;
	}

	public RequestAsyncTask executeAsync() {
		RequestAsyncTask task = new RequestAsyncTask(this);
		task.execute();
		return task;
	}

	/**
	 * Answers from the in-memory state of SimpleFacebook and makes no network call, unlike the
	 * Facebook SDK, whose executeAndWait sends the request to the Graph API and blocks until it
	 * answers; only the two paths below get a result, and any other gives an error.
	 */
	public Response executeAndWait() {
		if (session == null || session != SimpleFacebook.getInstance().getSession()) {
			return new Response(null, new FacebookRequestError("Session is closed"));
		}
		try {
			if (httpMethod == HttpMethod.GET && graphPath.equals("me/invitable_friends")) {
				JSONArray data = new JSONArray();
				for (Profile friend : SimpleFacebook.getInvitableFriends()) {
					if (data.length() < parameters.getInt("limit", 25)) {
						JSONObject picture = new JSONObject().put("url", "file:///" + friend.getId() + ".jpg");
						data.put(new JSONObject().put("id", friend.getId()).put("name", friend.getName())
								.put("picture", new JSONObject().put("data", picture)));
					}
				}
				return new Response(new GraphObject(new JSONObject().put("data", data)), null);
			}
			if (httpMethod == HttpMethod.POST && graphPath.equals("me/feed")) {
				if (!session.getPermissions().contains("publish_actions")) {
					return new Response(null, new FacebookRequestError("(#200) publish_actions not granted"));
				}
				SimpleFacebook.posts.add(parameters);
				return new Response(new GraphObject(new JSONObject().put("id", "post-" + SimpleFacebook.posts.size())), null);
			}
		} catch (Exception e) {
			return new Response(null, new FacebookRequestError(e.toString()));
		}
		return new Response(null, new FacebookRequestError("Unknown path " + graphPath));
	}
}
