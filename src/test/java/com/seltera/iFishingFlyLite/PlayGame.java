package com.seltera.iFishingFlyLite;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.SoundPool;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import javax.microedition.khronos.opengles.GL10;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.util.ReflectionHelpers;

import host.StandInGL;

// The start: Run under Robolectric, with this class doing the phone's part
// (a new process, the accelerometer, the theme's media player, the GL surface and its frames).
// Plays the actions in -Dactions="tap X Y; down X Y; move X Y; up X Y; tilt X Y Z; wait SECONDS",
// touches in 320x480 from the top left, tilts in g, and prints the screen after each.
@RunWith(RobolectricTestRunner.class)
public class PlayGame
{
	/**
	 * About 30 frames per second.
	 */
	static final int FRAME_MS = 33;
	static final Class<?>[] GAME_CLASSES = { MyApp.class, Fishing.class, Loading.class, MainMenu.class };
	static Map<Field, Object> firstValues;
	static GL10 gl = StandInGL.create();
	static ActivityController<Run> activity;
	static MyApp view;

	// A new process: the game's statics hold their first values again
	static void newProcess() throws Exception
	{
		// Recorded only at the first call, before any game code in this run has changed them.
		if (firstValues == null)
		{
			firstValues = new HashMap<Field, Object>();
			for (Class<?> c : GAME_CLASSES)
				for (Field f : c.getDeclaredFields())
					if (Modifier.isStatic(f.getModifiers()) && !Modifier.isFinal(f.getModifiers()))
					{
						f.setAccessible(true);
						firstValues.put(f, copy(f.get(null)));
					}
		}
		for (Map.Entry<Field, Object> e : firstValues.entrySet())
			e.getKey().set(null, copy(e.getValue()));
	}

	static Object copy(Object value)
	{
		// Float arrays are cloned, so the game's writes into a restored array leave the recorded
		// values as they were. Other objects are restored as the same instance.
		return value instanceof float[] ? ((float[]) value).clone() : value;
	}

	// The phone starts Run: a new process, an accelerometer, a media player that plays, the GL surface
	static void start() throws Exception
	{
		newProcess();
		SensorManager sensors = RuntimeEnvironment.getApplication().getSystemService(SensorManager.class);
		// Added only once, so later starts do not add a second accelerometer.
		if (sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER) == null)
			shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		// Robolectric's player needs media info for each source to prepare and play. Every source
		// gets 60 seconds.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
		activity = Robolectric.buildActivity(Run.class).setup();
		view = activity.get().GameView;
		// The surface is 320x480, the space that touch coordinates use.
		view.onSurfaceCreated(gl, null);
		view.onSurfaceChanged(gl, 320, 480);
	}

	// Start, then frames through the splash until the first screen has settled
	static void startGame() throws Exception
	{
		start();
		// At most 300 frames, about 10 seconds, on the splash.
		for (int i = 0; i < 300 && MyApp._state == Common.States.kState_SplashMenu; i++)
			frame();
		settle();
	}

	// The phone closes the game
	static void stop()
	{
		// The full pause, stop and destroy lets the game save, as the restart tests expect.
		activity.pause().stop().destroy();
	}

	static void frame()
	{
		frame(FRAME_MS);
	}

	// A frame that took the given time: the clock, and the main thread's work, move on first
	static void frame(int ms)
	{
		// The clock moves and due main-thread messages run before the draw, so the frame sees the
		// time that passed.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
		view.onDrawFrame(gl);
	}

	static void waitSeconds(float seconds)
	{
		for (int i = 0; i < seconds * 1000 / FRAME_MS; i++)
			frame();
	}

	// Frames until the screen has stopped fading
	static void settle()
	{
		frame();
		// A pending FadeFinished also counts as unsettled. The first frame lets a fade started by
		// the last input begin.
		for (int i = 0; i < 300 && (MyApp.Fading || MyApp.FadeFinished); i++)
			frame();
	}

	static void touch(int action, int x, int y)
	{
		MotionEvent event = MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}

	// A tap, then frames until the screen has settled
	static void tap(int x, int y)
	{
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
		settle();
	}

	// The phone tilted, in g; the sensor reports it in m/s^2
	static void tilt(float x, float y, float z)
	{
		SensorManager sensors = RuntimeEnvironment.getApplication().getSystemService(SensorManager.class);
		// Standard gravity is 9.80665 m/s², so 0.5 g is sent as about 4.9.
		float g = SensorManager.GRAVITY_EARTH;
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
				.setSensor(sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER))
				.setValues(new float[] { x * g, y * g, z * g }).setTimestamp(SystemClock.elapsedRealtimeNanos()).build());
	}

	// From the main menu to fishing on "By the Bridge", in practice or in a tournament of 15 minutes
	static void goFishing(boolean tournament)
	{
		tap(40, 440);
		tap(160, tournament ? 320 : 250);
		if (tournament)
			tap(155, 440);
		// Previous stops at the first lake, so previous then next reaches By the Bridge only from
		// the first lake or from it.
		tap(52, 440);
		tap(260, 440);
		tap(155, 440);
	}

	// The game's save, as the phone keeps it
	static SharedPreferences saved()
	{
		return RuntimeEnvironment.getApplication().getSharedPreferences(SaveGame.PREFS_NAME, Context.MODE_PRIVATE);
	}

	// Whether the phone has played a sound
	static boolean played(int rawId)
	{
		SoundPool pool = ReflectionHelpers.getField(MyApp.SoundEngine, "mSoundPool");
		return shadowOf(pool).wasResourcePlayed(rawId);
	}

	// The screen and the figures it shows
	static String screen()
	{
		Craft ship = MyApp.MyShip;
		// This drops the 7 characters of "kState_": kState_Fishing becomes Fishing.
		String s = MyApp._state.name().substring(7);
		switch (MyApp._state)
		{
		case kState_OptionsMenu:
			return s + String.format(" sound %.2f music %.2f show luck %s", MyApp.SoundVolume, MyApp.MusicVolume, MyApp.ShowLuck == 1 ? "yes" : "no");
		case kState_Records:
			return s + String.format(" %.2f %.2f %.2f %.2f %.2f lbs", ship.RecordFish[0], ship.RecordFish[1], ship.RecordFish[2], ship.RecordFish[3], ship.RecordFish[4]);
		case kState_Tips:
			return s + " page " + (MyApp.MyTips.CurrentHelpPage + 1) + " / 10";
		case kState_TimeLimit:
			return s + " " + MyApp.TimeLimit + " minutes";
		case kState_LakeSelection:
			LakeSelection lakes = MyApp.MyLakeSelection;
			return s + " " + lakes.LakeNames[ship.CurrentLake] + ", target " + lakes.FishName[lakes.LakeFishType[ship.CurrentLake]]
					+ ", winnings $" + ship.LakeWinnings[ship.CurrentLake] + (ship.LakeLocked[ship.CurrentLake] ? ", Buy full game to unlock!" : "");
		case kState_LoadingMenu:
			return s + " " + Loading.LoadingPic + " / 29";
		case kState_TackleBox:
			return s + " lure " + (ship.CurrentLure + 1) + " / 6";
		case kState_Fishing:
			s += String.format(" live well %.2f lbs", MyApp.CalculateTotalWeight());
			if (MyApp.GameMode == 1)
				s += String.format(", %d:%02d left", (int) ship.Stat_TimeLeft / 60, (int) ship.Stat_TimeLeft % 60);
			if (MyApp.ShowingCatch)
				return s + String.format(", caught %s %.2f lbs", MyApp.MyFishing.FishName[MyApp.CurrentFishType.ordinal()], MyApp.FishWeight);
			if (MyApp.FishOn)
				return s + (MyApp.HookSet ? ", fish on, tension " + (int) MyApp.LineTension : ", strike!");
			if (MyApp.LureInWater)
				return s + String.format(", lure in the water at %.0f ft", MyApp.LureDepth);
			return s + (MyApp.Casting ? ", casting" : MyApp.WoundUp ? ", wound up, swing " + Fishing.FlyCastDistance : "");
		case kState_Results:
			Results results = MyApp.MyResults;
			// Eight rows: seven anglers and the player.
			for (int i = 0; i < 8; i++)
				s += String.format("%n  %d. %-15s %6.2f", i + 1, results.SortedNames[i], results.SortedResults[i]);
			return s;
		default:
			return s;
		}
	}

	@Test
	public void play() throws Exception
	{
		startGame();
		System.out.println("start: " + screen());
		for (String action : System.getProperty("actions", "").split(";"))
		{
			String[] a = action.trim().split("\\s+");
			// Empty items, as from a trailing ";" or no property at all, are skipped.
			if (a[0].isEmpty())
				continue;
			switch (a[0])
			{
			case "tap": tap(Integer.parseInt(a[1]), Integer.parseInt(a[2])); break;
			case "down": touch(MotionEvent.ACTION_DOWN, Integer.parseInt(a[1]), Integer.parseInt(a[2])); frame(); break;
			case "move": touch(MotionEvent.ACTION_MOVE, Integer.parseInt(a[1]), Integer.parseInt(a[2])); frame(); break;
			case "up": touch(MotionEvent.ACTION_UP, Integer.parseInt(a[1]), Integer.parseInt(a[2])); settle(); break;
			case "tilt": tilt(Float.parseFloat(a[1]), Float.parseFloat(a[2]), Float.parseFloat(a[3])); frame(); break;
			case "wait": waitSeconds(Float.parseFloat(a[1])); break;
			default: throw new IllegalArgumentException("unknown action: " + action);
			}
			System.out.println(action.trim() + ": " + screen());
		}
	}
}
