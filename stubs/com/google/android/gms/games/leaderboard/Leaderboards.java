// Stand-in for the Play Games leaderboards API (the games client library is not served and the game
// server is not rebuilt): each leaderboard is kept in memory as the best score of each player,
// ranked from 1 by score. Only the all-time public variant is kept, whatever variant is asked for.
// Leaderboard screens are plain Intents naming the board.
package com.google.android.gms.games.leaderboard;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.Player;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class Leaderboards {
	public static final String ACTION_SHOW_LEADERBOARDS = "com.google.android.gms.games.SHOW_LEADERBOARDS";
	public static final String EXTRA_LEADERBOARD_ID = "leaderboard_id";

	public interface LoadScoresResult extends Result {
		LeaderboardScoreBuffer getScores();

		@Override
		default Status getStatus() {
			return Status.RESULT_SUCCESS;
		}
	}

	public interface LoadPlayerScoreResult extends Result {
		LeaderboardScore getScore();

		@Override
		default Status getStatus() {
			return Status.RESULT_SUCCESS;
		}
	}

	public interface SubmitScoreResult extends Result {
		ScoreSubmissionData getScoreData();

		@Override
		default Status getStatus() {
			return Status.RESULT_SUCCESS;
		}
	}

	/** Leaderboard id to player id to that player's best score. */
	private final Map<String, Map<String, LeaderboardScore>> boards = new HashMap<>();

	public Intent getLeaderboardIntent(GoogleApiClient client, String leaderboardId) {
		return getAllLeaderboardsIntent(client).putExtra(EXTRA_LEADERBOARD_ID, leaderboardId);
	}

	public Intent getAllLeaderboardsIntent(GoogleApiClient client) {
		return new Intent(ACTION_SHOW_LEADERBOARDS);
	}

	/**
	 * A higher score always wins here, whatever sort order the board would have in Play Games, so
	 * a lower or equal score leaves the kept row; the client's connection is not checked, and the
	 * stored rank 0 is replaced only in the ranked copies.
	 */
	public void submitScore(GoogleApiClient client, String leaderboardId, long score) {
		Player player = new Player(client.getAccountName());
		boards.computeIfAbsent(leaderboardId, id -> new HashMap<>()).merge(player.getPlayerId(),
				new LeaderboardScore(player, score, 0),
				(kept, submitted) -> submitted.getRawScore() > kept.getRawScore() ? submitted : kept);
	}

	public PendingResult<SubmitScoreResult> submitScoreImmediate(GoogleApiClient client,
			String leaderboardId, long score) {
		submitScore(client, leaderboardId, score);
		final ScoreSubmissionData data = new ScoreSubmissionData(leaderboardId);
		return new PendingResult<>(() -> data);
	}

	public PendingResult<LoadScoresResult> loadTopScores(GoogleApiClient client, String leaderboardId,
			int span, int leaderboardCollection, int maxResults) {
		List<LeaderboardScore> rows = ranked(leaderboardId);
		return scores(rows.subList(0, Math.min(maxResults, rows.size())));
	}

	/** The window of maxResults rows around the player; the top rows when the player has none. */
	public PendingResult<LoadScoresResult> loadPlayerCenteredScores(GoogleApiClient client,
			String leaderboardId, int span, int leaderboardCollection, int maxResults, boolean forceReload) {
		List<LeaderboardScore> rows = ranked(leaderboardId);
		int player = Math.max(0, indexOf(rows, client.getAccountName()));
		int from = Math.max(0, Math.min(player - maxResults / 2, rows.size() - maxResults));
		return scores(rows.subList(from, Math.min(rows.size(), from + maxResults)));
	}

	/** The player's own row, or none. */
	public PendingResult<LoadPlayerScoreResult> loadCurrentPlayerLeaderboardScore(GoogleApiClient client,
			String leaderboardId, int span, int leaderboardCollection) {
		List<LeaderboardScore> rows = ranked(leaderboardId);
		int player = indexOf(rows, client.getAccountName());
		final LeaderboardScore row = player < 0 ? null : rows.get(player);
		return new PendingResult<>(() -> row);
	}

	private List<LeaderboardScore> ranked(String leaderboardId) {
		List<LeaderboardScore> best = new ArrayList<>(
				boards.getOrDefault(leaderboardId, new HashMap<>()).values());
		best.sort((a, b) -> Long.compare(b.getRawScore(), a.getRawScore()));
		List<LeaderboardScore> rows = new ArrayList<>();
		for (LeaderboardScore score : best) {
			rows.add(new LeaderboardScore(score.getScoreHolder(), score.getRawScore(), rows.size() + 1));
		}
		return rows;
	}

	private static int indexOf(List<LeaderboardScore> rows, String playerId) {
		for (int i = 0; i < rows.size(); i++) {
			if (rows.get(i).getScoreHolder().getPlayerId().equals(playerId)) {
				return i;
			}
		}
		return -1;
	}

	private static PendingResult<LoadScoresResult> scores(List<LeaderboardScore> rows) {
		final LeaderboardScoreBuffer buffer = new LeaderboardScoreBuffer(new ArrayList<>(rows));
		return new PendingResult<>(() -> buffer);
	}
}
