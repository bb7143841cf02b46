/*
 * Robolectric shadows replace the native methods of AdvertisementFactory and RankGoogleServer with
 * recorders, so tests read the calls list instead of loading the game's library. Each entry is
 * tagged when it did not come through a method ending in runOnGLThread, so an expectation written
 * without the tag also checks the thread the callback took. startApp gives each test a fresh
 * activity and an empty list; idle flushes the main looper, where the bridges' results arrive.
 */
package org.cocos2dx.cpp;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;

/** Plays the game's native library: records each native callback it receives, in order. */
public class NativeSide {
	/**
	 * Static, so it is shared by every test in the JVM; startApp clears it, and tests that build
	 * the activity themselves clear it first.
	 */
	public static final List<String> calls = new ArrayList<>();

	/** Starts the app as Android does, then forgets the callbacks of the start. */
	static AppActivity startApp() {
		AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
		// Dropping the startup callbacks, such as RewardedVideoAdvLoaded, lets each test expect
		// only what it caused.
		calls.clear();
		return activity;
	}

	/** Records a callback; one that did not come through the engine's runOnGLThread is marked. */
	private static void record(String call) {
		boolean onGlThread = false;
		// A new Throwable's stack lists every calling frame; a runOnGLThread anywhere up the chain
		// counts, so RewardedVideoClose() reached through it records as is, while a direct call
		// records RewardedVideoClose() off the GL thread.
		for (StackTraceElement frame : new Throwable().getStackTrace()) {
			onGlThread |= frame.getMethodName().endsWith("runOnGLThread");
		}
		calls.add(onGlThread ? call : call + " off the GL thread");
	}

	/** Runs what is posted to the main looper. */
	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Implements(AdvertisementFactory.class)
	public static class Ads {
		/**
		 * Each shadow method writes its name and arguments in the exact text the tests compare
		 * against.
		 */
		@Implementation protected static void RewardedVideoAdvLoaded() { record("RewardedVideoAdvLoaded()"); }
		@Implementation protected static void RewardedVideoComplete(String type, int amount) { record("RewardedVideoComplete(" + type + "," + amount + ")"); }
		@Implementation protected static void RewardedVideoClose() { record("RewardedVideoClose()"); }
		@Implementation protected static void EnterAdvShowCompelete(String name) { record("EnterAdvShowCompelete(" + name + ")"); }
	}

	@Implements(RankGoogleServer.class)
	public static class Rank {
		@Implementation protected static void loginCallback(String result) { record("loginCallback(" + result + ")"); }
		@Implementation protected static void topReturn(String id, String rows) { record("topReturn(" + id + "," + rows + ")"); }
		@Implementation protected static void mySocreReturn(String id, String row) { record("mySocreReturn(" + id + "," + row + ")"); }
	}
}
