package com.seltera.iFishingFlyLite;

import static com.seltera.iFishingFlyLite.PlayGame.startGame;
import static com.seltera.iFishingFlyLite.PlayGame.tap;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.seltera.iFishingFlyLite.Common.States;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MenuTest
{
	// Play, Options, Records and Tips open their screens, and Back comes home
	@Test
	public void theMainMenuOpensEachScreen() throws Exception
	{
		startGame();
		// The four main-menu buttons on the bottom bar.
		int[] x = { 40, 120, 200, 280 };
		States[] screens = { States.kState_ModeSelection, States.kState_OptionsMenu, States.kState_Records, States.kState_Tips };
		for (int i = 0; i < 4; i++)
		{
			tap(x[i], 440);
			assertEquals(screens[i], MyApp._state);
			tap(40, 30);
			assertEquals(States.kState_MainMenu, MyApp._state);
		}
	}

	// The store buttons start ACTION_VIEW intents for the full version and for the publisher's games,
	// and do nothing where no app handles them
	@Test
	public void theStoreButtonsOpenThePlayStore() throws Exception
	{
		startGame();
		tap(40, 360);
		// Each call takes the next started intent off the queue.
		Intent full = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, full.getAction());
		assertEquals("market://details?id=com.SelteRa.iFishingFly", full.getDataString());

		tap(120, 360);
		Intent more = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, more.getAction());
		assertEquals("market://search?q=pub:\"Rocking Pocket Games\"", more.getData().toString());
		assertEquals(States.kState_MainMenu, MyApp._state);

		// A phone with no app for the store's links: the buttons do nothing, and the menu goes on
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		tap(40, 360);
		tap(120, 360);
		assertEquals(States.kState_MainMenu, MyApp._state);
		tap(40, 440);
		assertEquals(States.kState_ModeSelection, MyApp._state);
	}

	// Records shows the five record weights of the saved profile
	@Test
	public void recordsShowTheSavedRecordWeights() throws Exception
	{
		// Only records 0 and 4 are saved; the others show 0.00.
		PlayGame.saved().edit().putFloat("RecordFish0", 30.5f).putFloat("RecordFish4", 4.25f).commit();
		startGame();
		tap(200, 440);
		assertEquals(States.kState_Records, MyApp._state);
		PlayGame.waitSeconds(1);
		assertEquals("Records 30.50 0.00 0.00 0.00 4.25 lbs", PlayGame.screen());
		tap(40, 30);
		assertEquals(States.kState_MainMenu, MyApp._state);
	}

	// Ten pages of tips; previous and next wrap around; Back
	@Test
	public void tipsTurnThroughTenPagesBothWays() throws Exception
	{
		startGame();
		tap(280, 440);
		assertEquals(0, MyApp.MyTips.CurrentHelpPage);
		// Previous from the first page wraps to the tenth.
		tap(52, 440);
		assertEquals(9, MyApp.MyTips.CurrentHelpPage);
		tap(260, 440);
		assertEquals(0, MyApp.MyTips.CurrentHelpPage);
		tap(260, 440);
		assertEquals(1, MyApp.MyTips.CurrentHelpPage);
		tap(40, 30);
		assertEquals(States.kState_MainMenu, MyApp._state);
	}

	// Back, Just for fun to the lakes in practice, Tournament to the time limit
	@Test
	public void modeSelectionPicksPracticeOrTournament() throws Exception
	{
		startGame();
		tap(40, 440);
		tap(40, 30);
		assertEquals(States.kState_MainMenu, MyApp._state);

		tap(40, 440);
		tap(160, 250);
		assertEquals(States.kState_LakeSelection, MyApp._state);
		// 0 is practice and 1 is tournament.
		assertEquals(0, MyApp.GameMode);

		tap(40, 30);
		assertEquals(States.kState_ModeSelection, MyApp._state);
		tap(160, 320);
		assertEquals(States.kState_TimeLimit, MyApp._state);
		assertEquals(1, MyApp.GameMode);
	}
}
