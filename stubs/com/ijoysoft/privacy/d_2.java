// Small working replacement for the ad library's privacy-policy consent: a dialog asks once, and
// the user's agreement is kept in preferences.
package com.ijoysoft.privacy;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.SharedPreferences;

public class d_2 {
	private static final String AGREED = "agreed";

	/** true while the user has not agreed to the privacy policy. */
	public static boolean a(Activity activity) {
		return !preferences(activity).getBoolean(AGREED, false);
	}

	/** Asks for consent; Agree is remembered, then each choice goes to the listener. */
	public static void a(final Activity activity, final e listener) {
		new AlertDialog.Builder(activity)
				.setTitle("Privacy policy")
				.setMessage("This game shows ads. Do you agree to the privacy policy?")
				.setCancelable(false)
				.setPositiveButton("Agree", (dialog, which) -> {
					preferences(activity).edit().putBoolean(AGREED, true).apply();
					listener.onAgree();
				})
				.setNegativeButton("Refuse", (dialog, which) -> listener.onRefuse())
				.show();
	}

	private static SharedPreferences preferences(Activity activity) {
		return activity.getSharedPreferences("privacy_policy", Activity.MODE_PRIVATE);
	}
}
