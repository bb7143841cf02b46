// Stand-in for the Play Games list of leaderboard rows (the games client library is not served).
package com.google.android.gms.games.leaderboard;

import java.util.Iterator;
import java.util.List;

public final class LeaderboardScoreBuffer implements Iterable<LeaderboardScore> {
	private final List<LeaderboardScore> scores;

	public LeaderboardScoreBuffer(List<LeaderboardScore> scores) {
		this.scores = scores;
	}

	@Override
	public Iterator<LeaderboardScore> iterator() {
		return scores.iterator();
	}

	/** Frees the rows; the buffer is empty after it. */
	public void release() {
		scores.clear();
	}
}
