/*
 * Stand-in for the maker's Facebook wrapper: a story for the user's feed, as graph parameters.
 */
package com.vtc.fb.entities;

import android.os.Bundle;

public class Feed {
	final Bundle bundle = new Bundle();

	public Bundle getBundle() {
		return bundle;
	}

	public static class Builder {
		private final Feed feed = new Feed();

		public Builder setMessage(String value) {
			return put("message", value);
		}

		public Builder setName(String value) {
			return put("name", value);
		}

		public Builder setCaption(String value) {
			return put("caption", value);
		}

		public Builder setDescription(String value) {
			return put("description", value);
		}

		public Builder setPicture(String value) {
			return put("picture", value);
		}

		public Builder setLink(String value) {
			return put("link", value);
		}

		private Builder put(String key, String value) {
			feed.bundle.putString(key, value);
			return this;
		}

		public Feed build() {
			return feed;
		}
	}
}
