package com.seltera.iFishingFlyLite;

import static com.seltera.iFishingFlyLite.PlayGame.goFishing;
import static com.seltera.iFishingFlyLite.PlayGame.startGame;
import static com.seltera.iFishingFlyLite.PlayGame.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.seltera.iFishingFlyLite.Common.States;

import java.util.Random;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TripTest
{
	// The menu button opens the in-game menu: Resume, Tackle box, End trip (main menu in practice)
	@Test
	public void theInGameMenuResumesOpensTheTackleBoxAndEndsTheTrip() throws Exception
	{
		startGame();
		goFishing(false);
		// The menu button sits at the top left. Resume is at 250, Tackle box at 330 and End trip
		// at 410.
		tap(30, 20);
		assertEquals(States.kState_InGameMenu, MyApp._state);
		tap(160, 250);
		assertEquals(States.kState_Fishing, MyApp._state);

		tap(30, 20);
		tap(160, 330);
		assertEquals(States.kState_TackleBox, MyApp._state);
		tap(40, 30);
		assertEquals(States.kState_InGameMenu, MyApp._state);
		tap(160, 410);
		assertEquals(States.kState_MainMenu, MyApp._state);
	}

	// Six lures, previous and next wrap around; Use returns to the menu and the lure is kept and saved
	@Test
	public void theTackleBoxTurnsThroughSixLuresAndKeepsTheChoice() throws Exception
	{
		startGame();
		goFishing(false);
		tap(30, 20);
		tap(160, 330);
		assertEquals("TackleBox lure 1 / 6", PlayGame.screen());
		// Previous from lure 1 wraps to 6. Two nexts then go 6, 1, 2.
		tap(52, 440);
		assertEquals("TackleBox lure 6 / 6", PlayGame.screen());
		tap(260, 440);
		tap(260, 440);
		assertEquals("TackleBox lure 2 / 6", PlayGame.screen());

		tap(155, 440);
		assertEquals(States.kState_InGameMenu, MyApp._state);
		// Saved as the index 1, shown as "2 / 6".
		assertEquals(1, PlayGame.saved().getInt("CurrentLure", -1));
		tap(160, 250);
		assertEquals(States.kState_Fishing, MyApp._state);
		assertEquals(1, MyApp.MyShip.CurrentLure);
	}

	// Ending a tournament shows the standings against seven anglers, and the tournament is over
	@Test
	public void endingATournamentShowsTheStandings() throws Exception
	{
		startGame();
		goFishing(true);
		tap(30, 20);
		tap(160, 410);
		assertEquals(States.kState_Results, MyApp._state);
		Results results = MyApp.MyResults;
		// With an empty live well the player comes last, at index 7.
		assertEquals(7, results.place);
		assertEquals("You", results.SortedNames[7]);
		for (int i = 0; i < 7; i++)
			assertTrue(results.SortedResults[i] > 0);
		assertEquals(0, PlayGame.saved().getInt("TournamentInProgress", -1));

		tap(40, 30);
		assertEquals(States.kState_MainMenu, MyApp._state);
	}

	// The results of a live well, against anglers drawn from one seed
	static int results(float... liveWell)
	{
		for (int i = 0; i < 3; i++)
		{
			// Three places. Unused ones are empty and weigh 0.
			MyApp.MyShip.LiveWellSlot[i] = i < liveWell.length;
			MyApp.MyShip.LiveWellFishWeight[i] = i < liveWell.length ? liveWell[i] : 0;
		}
		// The same seed on every call draws the same anglers, so places compare across calls.
		MyApp.RANDOM = new Random(7);
		MyApp.MyResults.OnEnterResults();
		Results results = MyApp.MyResults;
		// The standings run heaviest first.
		for (int i = 0; i < 7; i++)
			assertTrue(results.SortedResults[i] >= results.SortedResults[i + 1]);
		assertEquals("You", results.SortedNames[results.place]);
		return results.place;
	}

	// Standings go heaviest first; 1st, 2nd and 3rd win $20,000, $10,000, $5,000 and gold, silver,
	// bronze; 4th to 6th win $500; 7th and 8th nothing; winnings add up for the lake and are saved
	@Test
	public void eachPlaceWinsItsPrizeAndTrophy() throws Exception
	{
		startGame();
		goFishing(true);
		Craft ship = MyApp.MyShip;
		results();
		float[] angler = MyApp.MyResults.SortedResults.clone();

		// Each total lies midway between two anglers' totals, or 1 lb over the best, to aim at
		// places 6, 5, 3, 2, 1 and 0.
		float[] weights = { (angler[5] + angler[6]) / 2, (angler[4] + angler[5]) / 2, (angler[2] + angler[3]) / 2,
				(angler[1] + angler[2]) / 2, (angler[0] + angler[1]) / 2, angler[0] + 1 };
		int[] places = { 6, 5, 3, 2, 1, 0 };
		// Winnings add up for the lake: 0, +500, +500, +5000, +10000, +20000.
		int[] winnings = { 0, 500, 1000, 6000, 16000, 36000 };
		for (int i = 0; i < 6; i++)
		{
			float third = weights[i] / 3;
			assertEquals(places[i], results(third, third, third));
			assertEquals(winnings[i], ship.LakeWinnings[1]);
			assertEquals(places[i] <= 2, ship.LakeTrophy3[1]);
			assertEquals(places[i] <= 1, ship.LakeTrophy2[1]);
			assertEquals(places[i] == 0, ship.LakeTrophy1[1]);
		}
		assertEquals(36000, PlayGame.saved().getInt("LakeWinnings1", -1));
		assertEquals(0, ship.LakeWinnings[0]);
	}

	// The big fish award needs a kept fish heavier than every angler's biggest
	@Test
	public void theBigFishAwardNeedsAFishHeavierThanEveryAnglers() throws Exception
	{
		startGame();
		goFishing(true);
		results();
		float biggest = MyApp.MyResults.BiggestFish;
		// 0.01 lb under, then over, the anglers' biggest fish.
		results(biggest - 0.01f);
		assertFalse(MyApp.MyShip.LakeTrophy4[1]);
		results(biggest + 0.01f);
		assertTrue(MyApp.MyShip.LakeTrophy4[1]);
		assertTrue(PlayGame.saved().getBoolean("LakeTrophy4_1", false));
	}

	// A saved unfinished tournament opens "in progress"; Continue fishes on with the live well kept
	@Test
	public void continuingASavedTournamentKeepsTheLiveWell() throws Exception
	{
		PlayGame.saved().edit().putInt("TournamentInProgress", 1).putInt("GameMode", 1).putInt("CurrentLake", 1)
				.putFloat("Stat_TimeLeft", 600).putBoolean("LiveWellSlot0", true).putFloat("LiveWellFishWeight0", 6.5f).commit();
		startGame();
		assertEquals(States.kState_InProgress, MyApp._state);
		// Continue. Abandon is at 370.
		tap(160, 290);
		assertEquals(States.kState_Fishing, MyApp._state);
		assertEquals(6.5f, MyApp.CalculateTotalWeight(), 0);
		// The settling frames take a few seconds off 10:00, so the clock reads 9:5x.
		assertTrue(PlayGame.screen().startsWith("Fishing live well 6.50 lbs, 9:5"));
	}

	// A tournament left in the water is saved unfinished: the next start opens "in progress";
	// Abandon saves it as over, and the start after opens the main menu
	@Test
	public void anUnfinishedTournamentWaitsUntilAbandoned() throws Exception
	{
		startGame();
		goFishing(true);
		// Stopping mid-tournament saves it as unfinished.
		PlayGame.stop();

		startGame();
		assertEquals(States.kState_InProgress, MyApp._state);
		tap(160, 370);
		assertEquals(States.kState_MainMenu, MyApp._state);
		assertEquals(0, PlayGame.saved().getInt("TournamentInProgress", -1));
		PlayGame.stop();

		startGame();
		assertEquals(States.kState_MainMenu, MyApp._state);
	}
}
