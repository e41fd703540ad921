package com.seltera.iFishingFlyLite;

import static com.seltera.iFishingFlyLite.PlayGame.frame;
import static com.seltera.iFishingFlyLite.PlayGame.goFishing;
import static com.seltera.iFishingFlyLite.PlayGame.played;
import static com.seltera.iFishingFlyLite.PlayGame.startGame;
import static com.seltera.iFishingFlyLite.PlayGame.tap;
import static com.seltera.iFishingFlyLite.PlayGame.tilt;
import static com.seltera.iFishingFlyLite.PlayGame.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.SoundPool;
import android.os.Vibrator;
import android.view.MotionEvent;

import com.SelteRa.iFishingFlyLite.R;
import com.scoreloop.client.android.ui.ScoreloopManagerSingleton;
import com.seltera.iFishingFlyLite.Common.FishState;
import com.seltera.iFishingFlyLite.Common.FishType;
import com.seltera.iFishingFlyLite.Common.States;

import java.util.List;
import java.util.Random;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class FishingTest
{
	// Frames until the condition holds, for at most the given seconds of game time
	static boolean waitUntil(BooleanSupplier condition, float seconds)
	{
		// At 33 ms a frame, 5 seconds allow up to 152 frames. The condition is checked again after
		// the last one, so it can still come true on that frame.
		for (int i = 0; i < seconds * 1000 / PlayGame.FRAME_MS && !condition.getAsBoolean(); i++)
			frame();
		return condition.getAsBoolean();
	}

	// Tilt back, press the bottom bar, swing the rod forward and back, release; the lure flies to the water
	static void cast(int swings)
	{
		// The rod must be tilted back before the press, or there is no wind-up.
		tilt(0, 0, 0.5f);
		touch(MotionEvent.ACTION_DOWN, 160, 440);
		for (int i = 0; i < swings; i++)
		{
			// One swing is a forward tilt then a back tilt, with a move after each so the held
			// touch sees the new tilt.
			tilt(0, 0, -0.5f);
			touch(MotionEvent.ACTION_MOVE, 160, 440);
			tilt(0, 0, 0.5f);
			touch(MotionEvent.ACTION_MOVE, 160, 440);
		}
		touch(MotionEvent.ACTION_UP, 160, 440);
		assertTrue(waitUntil(() -> MyApp.LureInWater, 5));
	}

	// A fish strikes: the luck drawn from here on comes from the seed
	static void strike(long seed)
	{
		// Seeded before the wait, so the strike and the fish it brings repeat from run to run.
		MyApp.RANDOM = new Random(seed);
		assertTrue(waitUntil(() -> MyApp.FishOn, 10));
	}

	// The rod, tilted back while casting, jerked up: the hook is set
	static void setTheHook()
	{
		// This is lower than the 0.5 held while casting. The hook must be set within a second of
		// the strike.
		tilt(0, 0, -0.2f);
		assertTrue(waitUntil(() -> MyApp.HookSet, 1));
	}

	// Reels at the given place on the bottom bar while reeling() says so, until the fish is off the line
	static void fight(int x, BooleanSupplier reeling)
	{
		// Each frame sends a move while reeling, else an up. The 1500 frames give about 50 seconds
		// of game time.
		for (int i = 0; i < 1500 && MyApp.FishOn; i++)
		{
			touch(reeling.getAsBoolean() ? MotionEvent.ACTION_MOVE : MotionEvent.ACTION_UP, x, 440);
			frame();
		}
		// The finger is lifted, so the next cast starts with no touch held.
		touch(MotionEvent.ACTION_UP, x, 440);
		frame();
		assertFalse(MyApp.FishOn);
	}

	static void forgetSounds()
	{
		// Later played() checks then see only sounds from here on.
		shadowOf((SoundPool) ReflectionHelpers.getField(MyApp.SoundEngine, "mSoundPool")).clearPlayed();
	}

	static List<Double> leaderboard(int mode)
	{
		// Tests read the latest submission as the list's last entry.
		return ScoreloopManagerSingleton.get().getScores(mode);
	}

	// Cast, hook, fight and land a fish, see the catch, keep it
	@Test
	public void aFishIsCastForHookedFoughtLandedAndKept() throws Exception
	{
		startGame();
		goFishing(false);
		cast(3);
		strike(341);
		// A strike vibrates the phone.
		assertTrue(shadowOf(RuntimeEnvironment.getApplication().getSystemService(Vibrator.class)).getMilliseconds() > 0);
		setTheHook();
		// Reeling only under 80 tension keeps the line from breaking (over 100) and from going
		// slack (under 0).
		fight(320, () -> MyApp.LineTension < 80);
		assertTrue(played(R.raw.drag));

		assertEquals("Fishing live well 0.00 lbs, caught Cutthroat Trout 30.25 lbs", PlayGame.screen());
		// Index 4 is Cutthroat Trout, as in the species order of the landing test.
		assertEquals(30.25f, MyApp.MyShip.RecordFish[4], 0.005f);
		// One more frame passes before the leaderboard is read.
		frame();
		List<Double> scores = leaderboard(4);
		assertEquals(30.25, scores.get(scores.size() - 1), 0.005);

		// Keep, on the catch screen.
		tap(157, 105);
		assertFalse(MyApp.ShowingCatch);
		assertEquals("Fishing live well 30.25 lbs", PlayGame.screen());
		assertTrue(played(R.raw.livewell));
	}

	// No wind-up unless the rod is tilted back; each swing lengthens the cast, up to its cap;
	// release casts and the lure lands in the water; this lake's drift ends a cast
	@Test
	public void castsWindUpLengthenWithSwingsAndDriftOut() throws Exception
	{
		startGame();
		goFishing(false);
		// This is a forward tilt, so the press and release must neither wind up nor cast.
		tilt(0, 0, -0.1f);
		touch(MotionEvent.ACTION_DOWN, 160, 440);
		touch(MotionEvent.ACTION_UP, 160, 440);
		frame();
		assertFalse(MyApp.WoundUp);
		assertFalse(MyApp.Casting);

		cast(0);
		float shortCast = MyApp.FishPosition[1];
		assertTrue(played(R.raw.luresplash1));
		// Half-second frames, up to 50 seconds, let the drift end the cast.
		for (int i = 0; i < 100 && MyApp.LureInWater; i++)
			frame(500);
		assertFalse(MyApp.LureInWater);

		tilt(0, 0, 0.5f);
		touch(MotionEvent.ACTION_DOWN, 160, 440);
		for (int swing = 1; swing <= 9; swing++)
		{
			tilt(0, 0, -0.5f);
			touch(MotionEvent.ACTION_MOVE, 160, 440);
			// Each forward swing adds one: 1 to 7. Swings 8 and 9 stay at the cap of 7.
			assertEquals(Math.min(swing, 7), Fishing.FlyCastDistance);
			tilt(0, 0, 0.5f);
			touch(MotionEvent.ACTION_MOVE, 160, 440);
		}
		touch(MotionEvent.ACTION_UP, 160, 440);
		// At the cap the cast distance is full, 1.0.
		assertEquals(1.0f, MyApp.CastDistance, 0);
		assertTrue(MyApp.Casting);
		assertTrue(waitUntil(() -> MyApp.LureInWater, 5));
		assertTrue(MyApp.FishPosition[1] > shortCast + 100);
	}

	// A fish strikes only when the lure is within the water's bounds and has been in a while;
	// waiting too long loses it, with a call to set the hook; raising the rod far enough sets it
	@Test
	public void aStrikeWaitsForTheLureAndTheHookMustBeSet() throws Exception
	{
		startGame();
		goFishing(false);
		cast(0);
		// The cast with no swings gives zero catch probability, whatever the seed.
		MyApp.RANDOM = new Random(242);
		frame();
		assertEquals(0, MyApp.CatchProbability, 0);
		for (int i = 0; i < 100 && MyApp.LureInWater; i++)
			frame(500);
		assertFalse(MyApp.FishOn);

		cast(3);
		// This seed gives full probability, yet no strike in the first 2 seconds. The strike comes
		// in the third.
		MyApp.RANDOM = new Random(4149);
		assertFalse(waitUntil(() -> MyApp.FishOn, 2));
		assertEquals(100, MyApp.CatchProbability, 0);
		assertTrue(waitUntil(() -> MyApp.FishOn, 1));
		assertTrue(MyApp.TimeInWater > 2);

		// Not set within 2 seconds, the fish is lost and the "need to set" call plays.
		assertTrue(waitUntil(() -> !MyApp.FishOn, 2));
		assertFalse(MyApp.HookSet);
		assertTrue(played(R.raw.needtoset));

		strike(242);
		setTheHook();
		assertTrue(played(R.raw.gotone) || played(R.raw.theresafish));
	}

	// Line tension over 100 breaks the line, under 0 the fish gets away, and so does a fish that
	// leaves the window; each ends with no fish on
	@Test
	public void aFishIsLostOnTheLineOrOutOfTheWindow() throws Exception
	{
		startGame();
		goFishing(false);
		cast(3);
		strike(552);
		setTheHook();
		// Reeling on every frame drives tension over 100. The broken line takes the lure out of
		// the water.
		fight(1, () -> true);
		assertTrue(played(R.raw.brokeline));
		assertFalse(MyApp.LureInWater);

		cast(3);
		strike(341);
		setTheHook();
		// With the rod tilted back and no reeling, tension falls under 0. It is asserted to end at
		// exactly 0.
		tilt(0, 0, 0.8f);
		// Cleared, so the broken-line sound from the first fight is not counted.
		forgetSounds();
		fight(1, () -> false);
		assertTrue(played(R.raw.gotaway));
		assertFalse(played(R.raw.brokeline));
		assertFalse(MyApp.LureInWater);
		assertEquals(0, MyApp.LineTension, 0);

		cast(3);
		strike(264);
		setTheHook();
		forgetSounds();
		// Reeling only while the drag is silent lets this seed's fish leave the window. The lure
		// stays in the water.
		fight(1, () -> !MyApp.PlayingDrag);
		assertTrue(played(R.raw.gotaway));
		assertTrue(MyApp.LureInWater);
	}

	// A fish of a species and weight on the line at the boat: the next frame lands it
	static void land(FishType type, float weight)
	{
		// The state is set directly, skipping cast and fight. The first frame shows the catch, and
		// the second comes before any Keep check or tap.
		MyApp.FishOn = true;
		MyApp.HookSet = true;
		MyApp.LureInWater = true;
		MyApp.FishAction = FishState.kFishState_TiredOut;
		MyApp.LineTension = 50;
		MyApp.CurrentFishType = type;
		MyApp.FishWeight = weight;
		MyApp.FishPosition[0] = 160;
		MyApp.FishPosition[1] = -1;
		frame();
		assertTrue(MyApp.ShowingCatch);
		frame();
	}

	static boolean keepOffered()
	{
		// Button 4 is Keep. It is absent when Keep is not offered.
		return MyApp.Buttons.GetButton(4) != null;
	}

	// Landing raises the species' record only with a heavier fish and submits the catch under the
	// species' mode; Keep is offered only for a fish heavier than the lightest live-well place (an empty
	// place weighs nothing), in a tournament only for the target species, and it replaces that place;
	// Release leaves the live well as it was
	@Test
	public void landingRecordsSubmitsAndKeepsOnlyTheRightFish() throws Exception
	{
		startGame();
		goFishing(true);
		// This order is both the leaderboard mode and the RecordFish index.
		FishType[] species = { FishType.kFish_Steelhead, FishType.kFish_BrookTrout, FishType.kFish_RainbowTrout,
				FishType.kFish_BrownTrout, FishType.kFish_CutthroatTrout };
		for (int mode = 0; mode < 5; mode++)
		{
			// Weights 5 to 9 lbs, each the first of its species, so each sets a record.
			land(species[mode], 5 + mode);
			assertEquals(5 + mode, MyApp.MyShip.RecordFish[mode], 0);
			List<Double> scores = leaderboard(mode);
			assertEquals(5 + mode, scores.get(scores.size() - 1), 0);
			// In this tournament Keep is offered only for Steelhead, the target of By the Bridge.
			// The others are released at 264, 35.
			assertEquals(mode == 0, keepOffered());
			tap(mode == 0 ? 157 : 264, mode == 0 ? 105 : 35);
		}
		float[] well = MyApp.MyShip.LiveWellFishWeight;
		assertEquals(5, MyApp.CalculateTotalWeight(), 0);

		// 4.6 is under the 5 lb record, yet Keep is offered, since an empty place weighs nothing.
		land(FishType.kFish_Steelhead, 4.6f);
		assertEquals(5, MyApp.MyShip.RecordFish[0], 0);
		assertTrue(keepOffered());
		tap(157, 105);
		land(FishType.kFish_Steelhead, 4.5f);
		tap(157, 105);
		// The live well is now full: 5 + 4.6 + 4.5 = 14.1 lbs.
		assertEquals(14.1f, MyApp.CalculateTotalWeight(), 0.001f);

		// 4.4 is lighter than the lightest place (4.5), so Keep is not offered.
		land(FishType.kFish_Steelhead, 4.4f);
		assertFalse(keepOffered());
		tap(264, 35);
		assertEquals(14.1f, MyApp.CalculateTotalWeight(), 0.001f);

		// 4.55 beats the lightest place, 4.5, and takes its place. The 4.6 stays.
		land(FishType.kFish_Steelhead, 4.55f);
		assertTrue(keepOffered());
		tap(157, 105);
		assertEquals(4.6f, well[1], 0);
		assertEquals(4.55f, well[2], 0);
	}

	// Each species is drawn with its own image, jumping and caught
	@Test
	public void everySpeciesIsDrawnJumpingAndCaught() throws Exception
	{
		startGame();
		goFishing(false);
		for (FishType type : FishType.values())
		{
			// kNumFish is the count, not a species.
			if (type == FishType.kNumFish)
				continue;
			MyApp.CurrentFishType = type;
			MyApp.FishOn = true;
			MyApp.HookSet = true;
			MyApp.LureInWater = true;
			// One frame with a jumping fish in view draws the jump before the landing.
			MyApp.FishAction = FishState.kFishState_Jumping;
			MyApp.FishIdleTime = 5;
			MyApp.LineTension = 50;
			MyApp.FishPosition[0] = 160;
			MyApp.FishPosition[1] = 100;
			frame();
			land(type, 1);
			tap(264, 35);
		}
	}

	// The tournament clock counts down while fishing, warns under a minute, and at zero ends the trip in the results
	@Test
	public void theTournamentClockWarnsThenEndsTheTrip() throws Exception
	{
		startGame();
		goFishing(true);
		// 83 ten-second frames use about 830 of the 900 seconds. The check allows 60 to 70 seconds
		// left.
		for (int i = 0; i < 83; i++)
			frame(10000);
		assertTrue(MyApp.MyShip.Stat_TimeLeft > 60 && MyApp.MyShip.Stat_TimeLeft < 70);
		assertFalse(played(R.raw.timesup));
		// Two more frames cross under a minute: the warning plays, and fishing goes on.
		frame(10000);
		frame(10000);
		assertTrue(played(R.raw.timesup));
		assertEquals(States.kState_Fishing, MyApp._state);
		// Within five more ten-second frames the clock reaches zero and the results open.
		for (int i = 0; i < 5; i++)
			frame(10000);
		assertEquals(States.kState_Results, MyApp._state);
	}
}
