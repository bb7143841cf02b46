// Stand-in for the Play Games client library (not served; the game server is not rebuilt): the
// API handle and scope for sign-in, and in-memory leaderboards, players and achievements.
package com.google.android.gms.games;

import com.google.android.gms.common.Scopes;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.games.achievement.Achievements;
import com.google.android.gms.games.leaderboard.Leaderboards;

public final class Games {
	public static final Api API = new Api();
	public static final Scope SCOPE_GAMES = new Scope(Scopes.GAMES);
	public static final Leaderboards Leaderboards = new Leaderboards();
	public static final Players Players = new Players();
	public static final Achievements Achievements = new Achievements();
}
