/*
 * Checks the game's start-up. The first test calls start rather than startGame, so no frame has
 * run when it looks at the splash. The second sets options and a lake, closes the activity and
 * starts again, and expects those values to come back from the save.
 */
package com.seltera.iFishingFlyLite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.seltera.iFishingFlyLite.Common.States;
import com.seltera.iFishingFlyLite.Common.Textures;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest
{
	// Run opens the splash, which loads the textures and sounds and fades to the main menu
	@Test
	public void theSplashLoadsTheGameAndFadesToTheMainMenu() throws Exception
	{
		PlayGame.start();
		assertEquals(States.kState_SplashMenu, MyApp._state);
		assertTrue(MyApp.mediaPlayer.isPlaying());

		PlayGame.waitSeconds(1);
		assertEquals(States.kState_MainMenu, MyApp._state);
		assertNotNull(MyApp._textures[Textures.kTexture_Fish_Rockbass.ordinal()]._name);
		assertEquals(128, MyApp._textures[Textures.kTexture_Fish_Rockbass.ordinal()]._width);
		assertNotNull(MyApp.SoundEngine);
	}

	// The profile and settings come back at the next start
	@Test
	public void theProfileAndSettingsComeBackAtTheNextStart() throws Exception
	{
		PlayGame.startGame();
		PlayGame.tap(120, 440);
		PlayGame.tap(235, 160);
		PlayGame.tap(40, 30);
		PlayGame.goFishing(false);
		// The next startGame resets the game's statics to their first values, so the checks below
		// can only pass through the save.
		PlayGame.stop();

		PlayGame.startGame();
		assertEquals(0, MyApp.ShowLuck);
		// goFishing picked "By the Bridge", which is lake 1.
		assertEquals(1, MyApp.MyShip.CurrentLake);
		assertEquals(States.kState_MainMenu, MyApp._state);
	}
}
