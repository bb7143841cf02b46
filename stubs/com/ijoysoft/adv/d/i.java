// Stand-in for one of the ad library's interstitial show requests; behaves as e.
package com.ijoysoft.adv.d;

import android.app.Activity;

public class i extends e {
	public i(Activity activity) {
		super(activity);
	}
}
