package com.pelleren.vtcid.lib.login.view;

/**
 * A screen state kept by the login and payment screens; only its type is used.
 */
public final class ViewStateHelper {
}
