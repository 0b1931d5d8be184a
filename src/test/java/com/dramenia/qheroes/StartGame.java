package com.dramenia.qheroes;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelleren.vtcid.lib.VTCid;
import com.pelleren.vtcid.server.VtcServer;
import com.pritaTra.host.ShadowVTCActivityHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts the game as Android would (the launcher intent), with the VTC ID server stand-in running,
 * and prints what it shows and what the engine received. Not a test: the default test run leaves it
 * out (its name does not end in Test); run it with `mvn -B test -Dtest=StartGame`.
 */
@RunWith(RobolectricTestRunner.class)
public class StartGame {
	@Test
	public void start() throws Exception {
		VtcServer server = VtcServer.start();
		Context app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		System.out.println("\n== launching " + launch);
		Threekingdoms game = Robolectric.buildActivity(Threekingdoms.class, launch).setup().get();
		for (int i = 0; i < 100 && VTCid.getInstance().getEnhanceModel() == null; i++) {
			ShadowLooper.idleMainLooper();
			Thread.sleep(50);
		}
		ShadowLooper.idleMainLooper();
		System.out.println("== screen:");
		print(game.getWindow().getDecorView(), "  ");
		System.out.println("== toast: " + ShadowToast.getTextOfLatestToast());
		System.out.println("== VTCid partnerId=" + VTCid.partnerId + " enhance model="
				+ VTCid.getInstance().getEnhanceModel());
		System.out.println("== server received: " + server.requests);
		System.out.println("== engine received: " + ShadowVTCActivityHelper.calls);
	}

	static void print(View v, String indent) {
		System.out.println(indent + v.getClass().getName() + (v.getVisibility() == View.VISIBLE ? "" : " (hidden)")
				+ (v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : ""));
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				print(((ViewGroup) v).getChildAt(i), indent + "  ");
			}
		}
	}
}
