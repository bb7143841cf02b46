// Stand-in for a Play Games player (the games client library is not served): the player is the
// signed-in Google account.
package com.google.android.gms.games;

import android.net.Uri;

public final class Player {
	private final String accountName;

	public Player(String accountName) {
		this.accountName = accountName;
	}

	public String getPlayerId() {
		return accountName;
	}

	public String getDisplayName() {
		int at = accountName.indexOf('@');
		return at > 0 ? accountName.substring(0, at) : accountName;
	}

	public Uri getIconImageUri() {
		return new Uri.Builder().scheme("content").authority("com.google.android.gms.games")
				.appendPath("icons").appendPath(accountName).build();
	}
}
