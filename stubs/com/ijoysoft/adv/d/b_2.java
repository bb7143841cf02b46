// Stand-in for one of the ad library's interstitial show requests; behaves as e.
package com.ijoysoft.adv.d;

import android.app.Activity;

public class b_2 extends e {
	public b_2(Activity activity) {
		super(activity);
	}
}
