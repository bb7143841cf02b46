// Stand-in for the Play Games players API (the games client library is not served and the game
// server is not rebuilt): the device's other Google accounts stand for the players connected to
// the signed-in one.
package com.google.android.gms.games;

import android.accounts.Account;
import android.accounts.AccountManager;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

import java.util.ArrayList;
import java.util.List;

public final class Players {
	public interface LoadPlayersResult extends Result {
		PlayerBuffer getPlayers();

		@Override
		default Status getStatus() {
			return Status.RESULT_SUCCESS;
		}
	}

	/**
	 * forceReload is ignored; each call reads the device's accounts afresh, leaving out the
	 * signed-in one.
	 */
	public PendingResult<LoadPlayersResult> loadConnectedPlayers(GoogleApiClient client, boolean forceReload) {
		List<Player> players = new ArrayList<>();
		for (Account account : AccountManager.get(client.getContext())
				.getAccountsByType(GoogleApiClient.ACCOUNT_TYPE)) {
			if (!account.name.equals(client.getAccountName())) {
				players.add(new Player(account.name));
			}
		}
		final PlayerBuffer buffer = new PlayerBuffer(players);
		return new PendingResult<>(() -> buffer);
	}
}
