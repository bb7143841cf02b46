// Stand-in for the ad library's ad manager (the ad service is not part of this project): each
// registered group holds a plain stand-in ad, which counts as shown and closed at once, and each
// rewarded group a StandInRewardedVideoAd.
package com.ijoysoft.adv;

import android.app.Activity;

import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.ijoysoft.adv.d.e;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class b_2 {
	private static final b_2 INSTANCE = new b_2();

	private final Set<String> groups = new HashSet<>();
	private final Set<String> loaded = new HashSet<>();
	private final Map<String, StandInRewardedVideoAd> rewarded = new HashMap<>();
	private boolean shown;

	public static b_2 b() {
		return INSTANCE;
	}

	/** Init for an activity: it starts with no groups, no ads and the flag of c() cleared. */
	public void a(Activity activity, a_2 parameter) {
		groups.clear();
		loaded.clear();
		rewarded.clear();
		shown = false;
	}

	/** Registers ad groups. */
	public void a(String... names) {
		groups.addAll(Arrays.asList(names));
	}

	/** Loads an ad for each registered group. */
	public void d() {
		loaded.addAll(groups);
	}

	/** Whether the group has an ad loaded. */
	public boolean a(String group, boolean option) {
		return loaded.contains(group);
	}

	/**
	 * Shows the group's ad if one is loaded; with no ad view here it is over at once. The request's
	 * callback runs either way, then a registered group loads its next ad.
	 */
	public void a(String group, e request) {
		loaded.remove(group);
		request.onAdClosed();
		if (groups.contains(group)) {
			loaded.add(group);
		}
	}

	public void b(boolean shown) {
		this.shown = shown;
	}

	public boolean c() {
		return shown;
	}

	/** An option of the real library; it changes nothing here. */
	public void a(boolean option) {
	}

	/** The group's rewarded video ad. */
	public RewardedVideoAd a(Activity activity, String group) {
		return rewarded.computeIfAbsent(group, name -> new StandInRewardedVideoAd());
	}

	/** Loads the group's rewarded video ad. */
	public void b(Activity activity, String group) {
		((StandInRewardedVideoAd) a(activity, group)).load();
	}
}
