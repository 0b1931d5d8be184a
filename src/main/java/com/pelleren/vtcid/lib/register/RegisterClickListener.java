/*
 * Forwards a click on the register button to the owning RegisterController's submitForm, passing
 * the clicked view along.
 */
package com.pelleren.vtcid.lib.register;

import android.view.View;

/**
 * The register button: submits the form.
 */
final class RegisterClickListener implements View.OnClickListener {
	private RegisterController owner;

	RegisterClickListener(RegisterController owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		owner.submitForm(v);
	}
}
