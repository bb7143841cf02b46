// Stand-in for one Play Games leaderboard row (the games client library is not served).
package com.google.android.gms.games.leaderboard;

import android.net.Uri;

import com.google.android.gms.games.Player;

/**
 * A constructed final class here; in Play Games it is an interface.
 */
public final class LeaderboardScore {
	private final Player holder;
	private final long rawScore;
	private final long rank;

	public LeaderboardScore(Player holder, long rawScore, long rank) {
		this.holder = holder;
		this.rawScore = rawScore;
		this.rank = rank;
	}

	public Player getScoreHolder() {
		return holder;
	}

	public String getScoreHolderDisplayName() {
		return holder.getDisplayName();
	}

	public Uri getScoreHolderIconImageUri() {
		return holder.getIconImageUri();
	}

	public long getRawScore() {
		return rawScore;
	}

	public long getRank() {
		return rank;
	}
}
