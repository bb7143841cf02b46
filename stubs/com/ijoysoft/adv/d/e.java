// Stand-in for the ad library's interstitial show request: holds the callback that runs once the
// ad is over (the ad service is not part of this project).
package com.ijoysoft.adv.d;

import android.app.Activity;

public class e {
	private Runnable callback;

	public e(Activity activity) {
	}

	public void a(Runnable callback) {
		this.callback = callback;
	}

	/** Display option of the real library; it changes nothing here. */
	public void b(boolean option) {
	}

	/** Called by the ad manager when the ad is over; runs the callback, if one was given. */
	public void onAdClosed() {
		if (callback != null) {
			callback.run();
		}
	}
}
