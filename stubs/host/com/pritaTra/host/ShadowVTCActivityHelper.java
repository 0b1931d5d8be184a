/*
 * Stand-in for the game engine's native side of VTCActivityHelper (the "threekingdoms" library):
 * a Robolectric shadow, registered in robolectric.properties, that records and prints each call
 * the engine receives, with the thread it came on.
 */
package com.pritaTra.host;

import com.pritaTra.qheroes.VTCActivityHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(VTCActivityHelper.class)
public class ShadowVTCActivityHelper {
	/** Each call as "name(args)"; the thread of each call at the same index. */
	public static final List<String> calls = Collections.synchronizedList(new ArrayList<>());
	public static final List<Thread> threads = Collections.synchronizedList(new ArrayList<>());

	private static void receive(String call) {
		synchronized (calls) {
			calls.add(call);
			threads.add(Thread.currentThread());
		}
		System.out.println("[engine] " + call);
	}

	@Implementation
	protected static void beginLoadRes() {
		receive("beginLoadRes()");
	}

	@Implementation
	protected static void inviteFriendSuccess(String postid) {
		receive("inviteFriendSuccess(" + postid + ")");
	}

	@Implementation
	protected static void vtcLoginFinished(String accountname, String accessToken, long accountId) {
		receive("vtcLoginFinished(" + accountname + ", " + accessToken + ", " + accountId + ")");
	}

	@Implementation
	protected static void setQheroLoginIp(String ip) {
		receive("setQheroLoginIp(" + ip + ")");
	}
}
