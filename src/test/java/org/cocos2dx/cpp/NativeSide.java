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
	public static final List<String> calls = new ArrayList<>();

	/** Starts the app as Android does, then forgets the callbacks of the start. */
	static AppActivity startApp() {
		AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
		calls.clear();
		return activity;
	}

	/** Runs what is posted to the main looper. */
	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Implements(AdvertisementFactory.class)
	public static class Ads {
		@Implementation protected static void RewardedVideoAdvLoaded() { calls.add("RewardedVideoAdvLoaded()"); }
		@Implementation protected static void RewardedVideoComplete(String type, int amount) { calls.add("RewardedVideoComplete(" + type + "," + amount + ")"); }
		@Implementation protected static void RewardedVideoClose() { calls.add("RewardedVideoClose()"); }
		@Implementation protected static void EnterAdvShowCompelete(String name) { calls.add("EnterAdvShowCompelete(" + name + ")"); }
	}

	@Implements(RankGoogleServer.class)
	public static class Rank {
		@Implementation protected static void loginCallback(String result) { calls.add("loginCallback(" + result + ")"); }
		@Implementation protected static void topReturn(String id, String rows) { calls.add("topReturn(" + id + "," + rows + ")"); }
		@Implementation protected static void mySocreReturn(String id, String row) { calls.add("mySocreReturn(" + id + "," + row + ")"); }
	}
}
