// Stand-in for the Play Games player list (the games client library is not served).
package com.google.android.gms.games;

import java.util.Iterator;
import java.util.List;

/**
 * No release() here, unlike the real buffer.
 */
public final class PlayerBuffer implements Iterable<Player> {
	private final List<Player> players;

	public PlayerBuffer(List<Player> players) {
		this.players = players;
	}

	public int getCount() {
		return players.size();
	}

	@Override
	public Iterator<Player> iterator() {
		return players.iterator();
	}
}
