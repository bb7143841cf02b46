/*
 * Runs in a fixed order: the engine's own setup first, then the ad singleton is initialised before
 * its banner is fetched, and the Play Games bridge starts last; a sign-in result coming back to
 * the activity ends the bridge's connecting state.
 */
package org.cocos2dx.cpp;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The game's activity: sets up the ads with the banner at the bottom of the screen and the
 * Play Games bridge, and hands the lifecycle on to the rewarded video.
 */
public class AppActivity extends Cocos2dxActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AdvertisementFactory.getInstance().init(this);
		// addContentView lays the banner over the engine's view instead of replacing it; a
		// full-width, wrap-height frame with bottom gravity holds it at the foot of the screen.
		addContentView(AdvertisementFactory.getInstance().getBannerAdView(this),
				new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
		RankGoogleServer.init(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		AdvertisementFactory.mRewardedVideoAdResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		AdvertisementFactory.mRewardedVideoAdPause(this);
	}

	@Override
	protected void onDestroy() {
		// The video is released before the engine's teardown; the tests show that after this a
		// show request plays nothing.
		AdvertisementFactory.mRewardedVideoAdDestroy(this);
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any result for the sign-in request, a cancel included, ends the connecting state; other
		// request codes go only to the engine.
		if (requestCode == RankGoogleServer.RC_SIGN_IN) {
			RankGoogleServer.setIsConnecting(false);
		}
	}
}
