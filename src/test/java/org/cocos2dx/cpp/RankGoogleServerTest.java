/*
 * Robolectric tests of the Play Games bridge against the Google client classes under stubs:
 * accounts added to the shadow AccountManager decide who signs in, and the callbacks NativeSide
 * records show what native receives. Sign-in, score and image results arrive on the main looper,
 * so each step that waits on them runs idle before checking. The tests cover sign-in, offline
 * score keeping, leaderboard queries and screens, achievements and connected players.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.cocos2dx.cpp.NativeSide.idle;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;

import com.google.android.gms.games.Games;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class RankGoogleServerTest {
	/**
	 * A player's part of a row as native gets it: display name, then the icon uri, in which the
	 * account's '@' is written %40.
	 */
	private static final String ANN = "ann,content://com.google.android.gms.games/icons/ann%40example.com";
	private static final String BOB = "bob,content://com.google.android.gms.games/icons/bob%40example.com";

	private AppActivity activity;

	@Before
	public void start() {
		activity = NativeSide.startApp();
	}

	private void addAccount(String name) {
		// com.google is the account type the client looks accounts up by.
		shadowOf(AccountManager.get(activity)).addAccount(new Account(name, "com.google"));
	}

	/**
	 * login only starts the connect; idle lets the posted onConnected run.
	 */
	private void signIn(String name) {
		addAccount(name);
		RankGoogleServer.login();
		idle();
	}

	@Test
	public void signInReportsSuccessOnce() {
		addAccount("ann@example.com");
		RankGoogleServer.loginRankCallback();
		idle();
		assertTrue(RankGoogleServer.islogin());
		RankGoogleServer.disconnect();
		assertFalse(RankGoogleServer.islogin());
		// A plain login reconnects without reporting, so native hears a single success, the one
		// from loginRankCallback.
		RankGoogleServer.login();
		idle();
		assertTrue(RankGoogleServer.islogin());
		assertEquals(Arrays.asList("loginCallback(success)"), NativeSide.calls);
	}

	@Test
	public void signInWithoutAccountReportsFailAndLaunchesSignIn() {
		// With no account the connect fails: native hears fail, and the sign-in resolution is
		// launched with RC_SIGN_IN.
		RankGoogleServer.loginRankCallback();
		idle();
		assertEquals(Arrays.asList("loginCallback(fail)"), NativeSide.calls);
		ShadowActivity.IntentSenderRequest request = shadowOf(activity).getLastIntentSenderRequest();
		assertEquals(RankGoogleServer.RC_SIGN_IN, request.requestCode);
		// The flag stays set while the chooser is up, until the result reaches
		// AppActivity.onActivityResult.
		assertTrue(RankGoogleServer.is_connecting);
		activity.onActivityResult(RankGoogleServer.RC_SIGN_IN, Activity.RESULT_CANCELED, null);
		assertFalse(RankGoogleServer.is_connecting);
	}

	@Test
	public void offlineBestScoreIsKeptAndSubmittedOnConnect() {
		String board = "YOUR_LEADERBOARD_ID";
		addAccount("ann@example.com");
		// With the connect flag false nothing signs in and scores are only saved locally; 500 then
		// 300 leaves 500 under the board id.
		RankGoogleServer.commit(board, 500, true, false);
		RankGoogleServer.commit(board, 300, true, false);
		idle();
		assertFalse("no connect unless asked", RankGoogleServer.islogin());
		assertEquals(500, activity.getSharedPreferences("tankfiring_save", 0).getInt(board, 0));

		// With the connect flag set the bridge signs in, the saved 500 reaches the board and the
		// saved value becomes 0; native gets the player's row and the top list, both with 500.
		RankGoogleServer.commit(board, 100, true, true);
		idle();
		assertEquals(0, activity.getSharedPreferences("tankfiring_save", 0).getInt(board, -1));
		assertEquals(Arrays.asList("mySocreReturn(" + board + ",ann@example.com," + ANN + ",500,1)",
				"topReturn(" + board + ",ann@example.com," + ANN + ",500,1)"), NativeSide.calls);

		// With the best flag false the 700 is submitted without a callback; getMyScore then shows
		// the board took it.
		RankGoogleServer.commit(board, 700, false, true);
		idle();
		assertEquals("not best: no report", 2, NativeSide.calls.size());
		RankGoogleServer.getMyScore(board);
		idle();
		assertEquals("mySocreReturn(" + board + ",ann@example.com," + ANN + ",700,1)", NativeSide.calls.get(2));
	}

	@Test
	public void topScoresBestFirstWithIconsSaved() throws Exception {
		signIn("ann@example.com");
		RankGoogleServer.commit("top", 900, false, false);
		RankGoogleServer.disconnect();
		// Removing ann leaves bob as the only account, so the next sign-in is bob's.
		shadowOf(AccountManager.get(activity)).removeAllAccounts();
		signIn("bob@example.com");
		RankGoogleServer.commit("top", 1200, false, false);

		RankGoogleServer.getAllPlayerScore("top");
		idle();
		// Rows come best first, joined with '|', each as player id, display name, icon uri, score
		// and rank.
		assertEquals(Arrays.asList("topReturn(top,bob@example.com," + BOB + ",1200,1|ann@example.com," + ANN + ",900,2)"),
				NativeSide.calls);
		// Each icon is saved in the files dir under the last segment of its uri, still encoded,
		// plus .png.
		for (String icon : new String[] {"ann%40example.com.png", "bob%40example.com.png"}) {
			byte[] png = Files.readAllBytes(new File(activity.getFilesDir(), icon).toPath());
			assertArrayEquals(new byte[] {(byte) 0x89, 'P', 'N', 'G'}, Arrays.copyOf(png, 4));
		}
	}

	@Test
	public void scoresAroundThePlayerReachNative() {
		signIn("ann@example.com");
		RankGoogleServer.commit("centre", 300, false, false);
		// With a single row, the window around the player is that row.
		RankGoogleServer.getPlayerCenterScore("centre");
		idle();
		assertEquals(Arrays.asList("topReturn(centre,ann@example.com," + ANN + ",300,1)"), NativeSide.calls);
	}

	@Test
	public void myScoreOnlyWhereThePlayerHasOne() {
		signIn("ann@example.com");
		// A board where the player has no score sends nothing at all, not an empty row.
		RankGoogleServer.getMyScore("empty");
		idle();
		assertEquals(Collections.emptyList(), NativeSide.calls);
	}

	@Test
	public void leaderboardScreensOpenOnceConnected() {
		addAccount("ann@example.com");
		RankGoogleServer.showLeaderboards("screen");
		idle();
		// The first call only connects; no screen opens.
		assertNull(shadowOf(activity).getNextStartedActivityForResult());
		assertTrue("offline: a connect only", RankGoogleServer.islogin());

		RankGoogleServer.showLeaderboards("screen");
		ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals("screen", started.intent.getStringExtra("leaderboard_id"));
		// Both screens are started for result with request code 10001.
		assertEquals(10001, started.requestCode);
		RankGoogleServer.getAllLeaderboards();
		assertEquals(10001, shadowOf(activity).getNextStartedActivityForResult().requestCode);
	}

	@Test
	public void achievementsReachTheGamesServiceOnceConnected() {
		addAccount("ann@example.com");
		RankGoogleServer.unlock("first-win");
		idle();
		// As with leaderboards, the first call only connects and nothing is unlocked.
		assertFalse("offline: a connect only", Games.Achievements.isUnlocked("first-win"));
		assertTrue(RankGoogleServer.islogin());

		RankGoogleServer.unlock("first-win");
		RankGoogleServer.increment("ten-wins");
		RankGoogleServer.increment("ten-wins");
		assertTrue(Games.Achievements.isUnlocked("first-win"));
		assertEquals(2, Games.Achievements.getCurrentSteps("ten-wins"));
	}

	@Test
	public void connectedPlayersOnlyWhenSignedIn() {
		assertFalse(RankGoogleServer.getConnectedPlayers());
		signIn("ann@example.com");
		assertTrue(RankGoogleServer.getConnectedPlayers());
	}
}
