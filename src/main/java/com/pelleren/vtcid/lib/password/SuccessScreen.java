package com.pelleren.vtcid.lib.password;

import android.content.Context;
import android.view.View;

import com.pelleren.vtcid.lib.VTCidActivity;

/**
 * Builds the success form and wires its done button to the login screen. The caller must put
 * getContent() into the activity.
 */
public final class SuccessScreen {
	private SuccessForm content;

	public SuccessScreen(final Context pContext) {
		// Ve mode ma hinh
		VTCidActivity.mode = 15;
		
		content = new SuccessForm(pContext);

		// Gan su kien doi man hinh khi bat dau choi
		content.doneButton.setOnClickListener(new OpenLoginClickListener(this,
				pContext));
	}

	public final View getContent() {
		return content.layout;
	}
}
