/*
 * Drives the options screen the way a player would, through PlayGame's touches and frames, and
 * reads back the game's statics, the media player and the saved preferences. Options is reached
 * from the main menu at (120, 440). The sound slider sits in row 215, the music slider in row 310
 * and the show luck switch at (235, 160), and Back at (40, 30) writes the settings to the save.
 */
package com.seltera.iFishingFlyLite;

import static com.seltera.iFishingFlyLite.PlayGame.startGame;
import static com.seltera.iFishingFlyLite.PlayGame.tap;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.MotionEvent;

import com.seltera.iFishingFlyLite.Common.States;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OptionsTest
{
	/**
	 * One press, one move and one release, then a frame, so the game's frame step runs after the
	 * touches.
	 */
	static void drag(int fromX, int toX, int y)
	{
		PlayGame.touch(MotionEvent.ACTION_DOWN, fromX, y);
		PlayGame.touch(MotionEvent.ACTION_MOVE, toX, y);
		PlayGame.touch(MotionEvent.ACTION_UP, toX, y);
		PlayGame.frame();
	}

	// Drag the sound and music sliders, flip show luck; Back saves them
	@Test
	public void theSlidersAndShowLuckAreSetAndSaved() throws Exception
	{
		startGame();
		tap(120, 440);
		// A drag from 248 to 156 reads 0.5 and one from 248 to 110 reads 0.25, as the assertion
		// below shows.
		drag(248, 156, 215);
		drag(248, 110, 310);
		tap(235, 160);
		assertEquals("OptionsMenu sound 0.50 music 0.25 show luck no", PlayGame.screen());

		tap(40, 30);
		assertEquals(States.kState_MainMenu, MyApp._state);
		// The -1 defaults make a missing key fail these checks.
		assertEquals(0.5f, PlayGame.saved().getFloat("SoundVolume", -1), 0.001f);
		assertEquals(0.25f, PlayGame.saved().getFloat("MusicVolume", -1), 0.001f);
		// From a fresh start, one tap turns show luck to 0; two taps give 1.
		assertEquals(0, PlayGame.saved().getInt("ShowLuck", -1));
	}

	// Each slider moves only in its own row and stays within 0..1; the music slider sets
	// the player's volume; show luck flips back
	@Test
	public void slidersKeepToTheirRowsAndRange() throws Exception
	{
		startGame();
		tap(120, 440);
		drag(100, 296, 215);
		assertEquals(1.0f, MyApp.SoundVolume, 0);
		drag(100, 30, 215);
		assertEquals(0.0f, MyApp.SoundVolume, 0);
		assertEquals(1.0f, MyApp.MusicVolume, 0);

		// Row 260 belongs to neither slider.
		drag(100, 156, 260);
		drag(20, 20, 310);
		assertEquals(0.0f, MyApp.SoundVolume, 0);
		assertEquals(1.0f, MyApp.MusicVolume, 0);

		drag(248, 156, 310);
		assertEquals(0.5f, MyApp.MusicVolume, 0.001f);
		// The player's left volume is 0.25 when the music slider reads 0.5.
		assertEquals(0.25f, shadowOf(MyApp.mediaPlayer).getLeftVolume(), 0.001f);
		assertEquals(0.0f, MyApp.SoundVolume, 0);

		tap(235, 160);
		tap(235, 160);
		assertEquals(1, MyApp.ShowLuck);
	}
}
