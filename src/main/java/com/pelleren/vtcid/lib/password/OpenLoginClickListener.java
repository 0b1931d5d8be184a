/*
 * On click, swaps the activity's content for the view of a new LoginScreen. The stored context
 * must be an Activity.
 */
package com.pelleren.vtcid.lib.password;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.pelleren.vtcid.lib.login.LoginScreen;

final class OpenLoginClickListener implements View.OnClickListener {
	private final Context context;

	OpenLoginClickListener(SuccessScreen successScreen,
			Context pContext) {
		context = pContext;
	}

	@Override
	public final void onClick(final View pView) {
		// A fresh LoginScreen is built on each click.
		LoginScreen loginScreen = new LoginScreen(context);
		((Activity)context).setContentView(loginScreen.getView());
	}
}
