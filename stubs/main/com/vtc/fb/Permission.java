/*
 * Stand-in for the maker's Facebook wrapper: the permissions an app may ask for.
 */
package com.vtc.fb;

public enum Permission {
	USER_FRIENDS, USER_GROUPS, MANAGE_PAGES;

	public enum Type {
		READ, PUBLISH
	}
}
