// Stand-in for the Play Games achievements API (the game server is not rebuilt): achievements are
// kept in memory.
package com.google.android.gms.games.achievement;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class Achievements {
	private final Set<String> unlocked = new HashSet<>();
	private final Map<String, Integer> steps = new HashMap<>();

	/**
	 * The client is ignored, so this works disconnected, unlike the real API.
	 */
	public void unlock(GoogleApiClient client, String id) {
		unlocked.add(id);
	}

	public void incrementImmediate(GoogleApiClient client, String id, int numSteps) {
		steps.merge(id, numSteps, Integer::sum);
	}

	public boolean isUnlocked(String id) {
		return unlocked.contains(id);
	}

	public int getCurrentSteps(String id) {
		return steps.getOrDefault(id, 0);
	}
}
