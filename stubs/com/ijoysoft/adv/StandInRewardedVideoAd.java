// Stand-in for a rewarded video ad of the ad library (the ad service is not part of this project).
// A load succeeds when the main looper runs, and then tells the listener; show() plays no video:
// when loaded and not paused, it reports opened, started, completed, the reward below and closed.
package com.ijoysoft.adv;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.reward.AdMetadataListener;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

class StandInRewardedVideoAd implements RewardedVideoAd {
	static final String REWARD_TYPE = "coins";
	static final int REWARD_AMOUNT = 10;

	private RewardedVideoAdListener listener;
	private boolean loaded;
	private boolean paused;
	private String userId;
	private String customData;

	void load() {
		new Handler(Looper.getMainLooper()).post(() -> {
			loaded = true;
			if (listener != null) {
				listener.onRewardedVideoAdLoaded();
			}
		});
	}

	/**
	 * The ad unit and request are ignored here, while the Google Mobile Ads SDK uses them to fetch
	 * the ad.
	 */
	@Override public void loadAd(String adUnitId, AdRequest request) { load(); }
	@Override public void loadAd(String adUnitId, PublisherAdRequest request) { load(); }
	@Override public boolean isLoaded() { return loaded; }

	@Override
	public void show() {
		if (!loaded || paused || listener == null) {
			return;
		}
		loaded = false;
		listener.onRewardedVideoAdOpened();
		listener.onRewardedVideoStarted();
		listener.onRewardedVideoCompleted();
		// The SDK takes the reward type and amount from the ad unit's settings; here they are
		// always the fixed constants.
		listener.onRewarded(new RewardItem() {
			@Override public String getType() { return REWARD_TYPE; }
			@Override public int getAmount() { return REWARD_AMOUNT; }
		});
		listener.onRewardedVideoAdClosed();
	}

	@Override public void setRewardedVideoAdListener(RewardedVideoAdListener listener) { this.listener = listener; }
	@Override public RewardedVideoAdListener getRewardedVideoAdListener() { return listener; }
	/**
	 * The metadata listener is dropped and metadata is always an empty Bundle, unlike the SDK.
	 */
	@Override public void setAdMetadataListener(AdMetadataListener listener) { }
	@Override public Bundle getAdMetadata() { return new Bundle(); }
	@Override public void setUserId(String userId) { this.userId = userId; }
	@Override public String getUserId() { return userId; }
	@Override public void pause() { paused = true; }
	@Override public void pause(Context context) { pause(); }
	@Override public void resume() { paused = false; }
	@Override public void resume(Context context) { resume(); }
	@Override public void destroy() { loaded = false; }
	@Override public void destroy(Context context) { destroy(); }
	@Override public String getMediationAdapterClassName() { return null; }
	@Override public void setImmersiveMode(boolean immersive) { }
	@Override public void setCustomData(String customData) { this.customData = customData; }
	@Override public String getCustomData() { return customData; }
	@Override public ResponseInfo getResponseInfo() { return null; }
}
