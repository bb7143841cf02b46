/*
 * Builds AppActivity through Robolectric's full lifecycle and checks what onCreate and the
 * lifecycle hooks wire up: the reward video loaded at start, the banner as the last content child
 * pinned to the bottom, Play Games not signed in, and a rewarded video that plays only while the
 * activity is resumed.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ijoysoft.adv.BannerAdsContainer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
	@Test
	public void startSetsUpAdsBannerAndPlayGames() {
		// calls is static and outlives each test, so it is cleared before this test builds its own
		// activity.
		NativeSide.calls.clear();
		ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class).setup();
		AppActivity activity = controller.get();

		// setup() runs the main looper, where the reward video asked for at the start loads.
		assertTrue(AdvertisementFactory.isRewardAdvLoad());
		assertEquals(Arrays.asList("RewardedVideoAdvLoaded()"), NativeSide.calls);

		ViewGroup content = activity.findViewById(android.R.id.content);
		// addContentView appends, so the banner is the content frame's last child.
		BannerAdsContainer banner = (BannerAdsContainer) content.getChildAt(content.getChildCount() - 1);
		assertEquals("ADMOB_BANNER", banner.getGroupName());
		assertEquals(Gravity.BOTTOM, ((FrameLayout.LayoutParams) banner.getLayoutParams()).gravity);
		assertFalse(RankGoogleServer.islogin());

		// The rewarded video follows the activity: no video while paused, none once destroyed.
		controller.pause();
		AdvertisementFactory._showRewardAdv();
		// Still only the startup load callback: nothing played while paused.
		assertEquals(1, NativeSide.calls.size());
		controller.resume();
		AdvertisementFactory._showRewardAdv();
		assertEquals("RewardedVideoComplete(coins,10)", NativeSide.calls.get(1));
		// Runs what the show posted, so the next video is loaded before the activity is torn down.
		NativeSide.idle();
		controller.pause().stop().destroy();
		// Counted after the idle, so the check does not depend on how many callbacks it added.
		int before = NativeSide.calls.size();
		AdvertisementFactory._showRewardAdv();
		assertEquals(before, NativeSide.calls.size());
	}
}
