// STAND-IN for Scoreloop, the defunct leaderboard service: it keeps each submitted
// score under its mode, so it can be read back; nothing is sent anywhere.
package com.scoreloop.client.android.ui;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ScoreloopManagerSingleton
{
	private static final ScoreloopManagerSingleton instance = new ScoreloopManagerSingleton();

	private final HashMap<Integer, List<Double>> scores = new HashMap<Integer, List<Double>>();

	public static ScoreloopManagerSingleton get()
	{
		return instance;
	}

	public synchronized void onGamePlayEnded(Double score, Integer mode)
	{
		if (!scores.containsKey(mode))
			scores.put(mode, new ArrayList<Double>());
		scores.get(mode).add(score);
	}

	// the scores submitted under a mode, oldest first
	public synchronized List<Double> getScores(int mode)
	{
		List<Double> list = scores.get(mode);
		return list == null ? new ArrayList<Double>() : new ArrayList<Double>(list);
	}
}
