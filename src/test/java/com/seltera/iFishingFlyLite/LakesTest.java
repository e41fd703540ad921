package com.seltera.iFishingFlyLite;

import static com.seltera.iFishingFlyLite.PlayGame.startGame;
import static com.seltera.iFishingFlyLite.PlayGame.tap;
import static org.junit.Assert.assertEquals;

import android.content.SharedPreferences;
import android.view.MotionEvent;

import com.seltera.iFishingFlyLite.Common.States;
import com.seltera.iFishingFlyLite.Common.Textures;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LakesTest
{
	// The time limit starts at 15 minutes and moves in fives; Go sets the tournament clock; Back
	@Test
	public void theTimeLimitSetsTheTournamentClock() throws Exception
	{
		startGame();
		// Play, then Tournament. Back at the top left returns to mode selection.
		tap(40, 440);
		tap(160, 320);
		assertEquals("TimeLimit 15 minutes", PlayGame.screen());
		tap(40, 30);
		assertEquals(States.kState_ModeSelection, MyApp._state);

		tap(160, 320);
		// Next twice (15 to 25), then previous once (20).
		tap(260, 440);
		tap(260, 440);
		tap(52, 440);
		assertEquals("TimeLimit 20 minutes", PlayGame.screen());
		tap(155, 440);
		assertEquals(States.kState_LakeSelection, MyApp._state);
		// 20 minutes is 1200 seconds.
		assertEquals(1200.0f, MyApp.MyShip.Stat_TimeLeft, 0);
	}

	// The time limit never goes under 5 or over 60 minutes
	@Test
	public void theTimeLimitStaysWithinFiveToSixtyMinutes() throws Exception
	{
		startGame();
		tap(40, 440);
		tap(160, 320);
		// From 15, the third previous tap would reach 0 but holds at 5.
		for (int i = 0; i < 3; i++)
			tap(52, 440);
		assertEquals(5, MyApp.TimeLimit);
		tap(52, 440);
		assertEquals(5, MyApp.TimeLimit);
		// Eleven steps of 5 go from 5 to 60.
		for (int i = 0; i < 11; i++)
			tap(260, 440);
		assertEquals(60, MyApp.TimeLimit);
		tap(260, 440);
		assertEquals(60, MyApp.TimeLimit);
	}

	// Browse the six lakes, stopping at both ends; a locked lake's Go does not start;
	// "By the Bridge" does
	@Test
	public void lakeSelectionBrowsesAndStartsOnlyTheOpenLake() throws Exception
	{
		startGame();
		tap(40, 440);
		tap(160, 250);
		// From the first lake, previous does nothing, so this shows Windy Valley.
		tap(52, 440);
		assertEquals("LakeSelection Windy Valley, target Brown Trout, winnings $0, Buy full game to unlock!", PlayGame.screen());
		tap(155, 440);
		assertEquals(States.kState_LakeSelection, MyApp._state);

		// Six next taps stop at the last of the six lakes.
		for (int i = 0; i < 6; i++)
			tap(260, 440);
		assertEquals("LakeSelection Alaska Stream, target Brown Trout, winnings $0, Buy full game to unlock!", PlayGame.screen());
		for (int i = 0; i < 4; i++)
			tap(52, 440);
		assertEquals("LakeSelection By the Bridge, target Steelhead, winnings $0", PlayGame.screen());
		tap(155, 440);
		assertEquals(States.kState_Fishing, MyApp._state);
	}

	// The Lite lock is forced at start, whatever the saved game says: only "By the Bridge" opens
	@Test
	public void theLiteLockHoldsWhateverTheSaveSays() throws Exception
	{
		// Every lake is saved as unlocked and the current lake as 3. The start locks all but lake
		// 1 again.
		SharedPreferences.Editor save = PlayGame.saved().edit();
		for (int i = 0; i < 15; i++)
			save.putBoolean("LakeLocked" + i, false);
		save.putInt("CurrentLake", 3).commit();
		startGame();
		for (int i = 0; i < 15; i++)
			assertEquals("lake " + i, i != 1, MyApp.MyShip.LakeLocked[i]);

		tap(40, 440);
		tap(160, 250);
		// The saved current lake is kept, and it is locked.
		assertEquals("LakeSelection Stocked Pond, target Cutthroat Trout, winnings $0, Buy full game to unlock!", PlayGame.screen());
		tap(155, 440);
		assertEquals(States.kState_LakeSelection, MyApp._state);
	}

	// Loading brings in the lake's 29 frames, a frame at a time, then fishing
	@Test
	public void loadingLoadsTheLakesFramesThenFishing() throws Exception
	{
		startGame();
		tap(40, 440);
		tap(160, 250);
		// Next, from the first lake to By the Bridge.
		tap(260, 440);
		// This is not tap(), because settle() would run the frames this test counts.
		PlayGame.touch(MotionEvent.ACTION_DOWN, 155, 440);
		PlayGame.touch(MotionEvent.ACTION_UP, 155, 440);
		for (int i = 0; i < 100 && MyApp._state != States.kState_LoadingMenu; i++)
			PlayGame.frame();
		// One picture loads per frame. After 28 frames the 29th is still to come, and the next
		// frame enters fishing.
		for (int i = 0; i < 28; i++)
			PlayGame.frame();
		assertEquals("LoadingMenu 28 / 29", PlayGame.screen());
		PlayGame.frame();
		assertEquals(States.kState_Fishing, MyApp._state);
		for (int i = 0; i < 29; i++)
			assertEquals(320, MyApp._textures[Textures.kTexture_Location_01.ordinal() + i]._width);
	}
}
