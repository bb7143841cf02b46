/*
 * Robolectric tests of the ad bridge as the native side sees it: each test starts a fresh
 * AppActivity, calls an AdvertisementFactory entry point, runs the main looper where the result is
 * posted, and compares the callbacks NativeSide recorded, in order. Paths that end the app are
 * caught by a security manager that turns System.exit into an exception.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.cocos2dx.cpp.NativeSide.idle;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.FrameLayout;

import com.ijoysoft.adv.BannerAdsContainer;
import com.ijoysoft.adv.b_2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.security.Permission;
import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class AdvertisementFactoryTest {
	private AppActivity activity;

	@Before
	public void start() {
		activity = NativeSide.startApp();
	}

	/** Runs the task with System.exit trapped; true when it called exit. */
	private static boolean callsExit(Runnable task) {
		// The previous manager is kept so finally can put it back whatever the task did.
		SecurityManager old = System.getSecurityManager();
		System.setSecurityManager(new SecurityManager() {
			// Allowing every permission keeps the rest of the task, and the restore in finally,
			// from being refused; only exit is stopped.
			@Override public void checkPermission(Permission permission) { }
			@Override public void checkExit(int status) { throw new SecurityException("exit " + status); }
		});
		try {
			task.run();
			return false;
		} catch (SecurityException exit) {
			return true;
		} finally {
			System.setSecurityManager(old);
		}
	}

	@Test
	public void privacyAgreedOnceReportsPrivacyPolicy() {
		AdvertisementFactory.showPrivacyPolicyDialog();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		// Nothing reaches native while the dialog waits for an answer.
		assertEquals(Collections.emptyList(), NativeSide.calls);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs whatever the click posted to the main looper before the list is checked.
		idle();
		assertEquals(Arrays.asList("EnterAdvShowCompelete(PrivacyPolicy)"), NativeSide.calls);

		// Clears the shadow's record so getLatestAlertDialog returns null unless the second call
		// shows a new dialog.
		ShadowAlertDialog.reset();
		AdvertisementFactory.showPrivacyPolicyDialog();
		assertNull("agreed: not asked again", ShadowAlertDialog.getLatestAlertDialog());
		// No idle runs here, yet the second report is already recorded: once agreed, the
		// completion is sent straight from the call.
		assertEquals(2, NativeSide.calls.size());
		assertEquals("EnterAdvShowCompelete(PrivacyPolicy)", NativeSide.calls.get(1));
	}

	@Test
	public void privacyRefusedFinishesAndExits() {
		AdvertisementFactory.showPrivacyPolicyDialog();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// The exit happens in what the refusal posted, so idle runs inside callsExit; the activity
		// finishes and native hears nothing.
		assertTrue(callsExit(NativeSide::idle));
		assertTrue(activity.isFinishing());
		assertEquals(Collections.emptyList(), NativeSide.calls);
	}

	@Test
	public void enterAdMarksItExecuted() {
		assertFalse(AdvertisementFactory.isEnterAdvExcuted());
		AdvertisementFactory._showEnterAdv();
		idle();
		assertTrue(AdvertisementFactory.isEnterAdvExcuted());
	}

	@Test
	public void namedEntryAdReportsItsName() {
		assertTrue(AdvertisementFactory.isInterstitialAdvLoaded());
		// Unlike the privacy case, the completion carries the name passed in.
		AdvertisementFactory._showEnterfullAdv("level2");
		idle();
		assertEquals(Arrays.asList("EnterAdvShowCompelete(level2)"), NativeSide.calls);
	}

	@Test
	public void exitAdFinishesAndExits() {
		// The exit comes within the call itself, with no idle.
		assertTrue(callsExit(AdvertisementFactory::_showExitAdv));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void rewardedVideoRewardsThenLoadsTheNext() {
		assertTrue(AdvertisementFactory.isRewardAdvLoad());
		AdvertisementFactory._showRewardAdv();
		// The whole video plays inside the call: the reward, then the close, reach native before
		// it returns.
		assertEquals(Arrays.asList("RewardedVideoComplete(coins,10)", "RewardedVideoClose()"), NativeSide.calls);
		// video_load counts load requests: one from startup and one asked after the close.
		assertEquals("next load asked", 2, AdvertisementFactory.video_load);

		AdvertisementFactory._showRewardAdv();
		// The next video has not loaded yet, so this show reports nothing.
		assertEquals("nothing loaded: nothing shown", 2, NativeSide.calls.size());
		idle();
		assertTrue(AdvertisementFactory.isRewardAdvLoad());
		// Index 2, after the reward and the close from the first show.
		assertEquals("RewardedVideoAdvLoaded()", NativeSide.calls.get(2));

		// The listener of group ADMOB_VIDEO_REWARD, fetched through b_2, is told a load failed
		// with code 3; the loaded flag must then read false.
		b_2.b().a(activity, "ADMOB_VIDEO_REWARD").getRewardedVideoAdListener().onRewardedVideoAdFailedToLoad(3);
		assertFalse(AdvertisementFactory.isRewardAdvLoad());
	}

	@Test
	public void rectAdShowsInADialog() {
		AdvertisementFactory.showRectAdv(1);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof advDialog);
		assertTrue(dialog.isShowing());
		// A dialog's content frame holds the view given to setContentView as child 0, here the
		// rect container.
		FrameLayout content = dialog.findViewById(android.R.id.content);
		assertEquals(AdvertisementFactory.ADMOB_RECT_MAIN, ((BannerAdsContainer) content.getChildAt(0)).getGroupName());
	}

	@Test
	public void bannerOfTheBannerGroupAndItsHeight() {
		BannerAdsContainer banner = (BannerAdsContainer) AdvertisementFactory.getInstance().getBannerAdView(activity);
		assertEquals("ADMOB_BANNER", banner.getGroupName());
		// The height the factory reports for the banner in this environment.
		assertEquals(50, AdvertisementFactory.getInstance().getAdSizeHeightInPixel());
	}
}
