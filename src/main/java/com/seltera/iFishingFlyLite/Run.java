/*
 * Launches the game and feeds it tilt data. onCreate points MyApp's static Activity and state at
 * this screen, then initialises the MyApp view from the layout. onResume and onPause start and
 * stop that view together with the accelerometer listener. Each reading flows from the listener
 * into MyApp's shared static array.
 */
package com.seltera.iFishingFlyLite;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;

import com.SelteRa.iFishingFlyLite.R;

// The launcher Activity: starts at the splash, shows the game's view
// and hands it the accelerometer, in g

public class Run extends Activity implements AccelerometerListener
{
	MyApp GameView;
	SensorManager Sensors;

	SensorEventListener AccelerometerEvents = new SensorEventListener()
	{
		public void onSensorChanged(SensorEvent event)
		{
			// Dividing by GRAVITY_EARTH (about 9.81) converts m/s² to g: a phone lying flat reads
			// z ≈ 9.81, which is stored as 1.
			onAccelerationChanged(event.values[0] / SensorManager.GRAVITY_EARTH,
					event.values[1] / SensorManager.GRAVITY_EARTH,
					event.values[2] / SensorManager.GRAVITY_EARTH);
		}

		public void onAccuracyChanged(Sensor sensor, int accuracy)
		{
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		MyApp.MyActivity = this;
		MyApp._state = Common.States.kState_SplashMenu;

		setContentView(R.layout.main);
		GameView = (MyApp) findViewById(R.id.myapp);
		GameView.MyAppInit(getApplicationContext());

		Sensors = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		GameView.onResume();
		// The listener is registered here and removed in onPause, so readings arrive only while
		// the Activity is in the foreground.
		Sensors.registerListener(AccelerometerEvents, Sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_GAME);
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		GameView.onPause();
		Sensors.unregisterListener(AccelerometerEvents);
	}

	/**
	 * Each event overwrites the previous values, so MyApp sees only the latest reading.
	 */
	public void onAccelerationChanged(float x, float y, float z)
	{
		MyApp._accelerometer[0] = x;
		MyApp._accelerometer[1] = y;
		MyApp._accelerometer[2] = z;
	}

	public void onShake(float force)
	{
		// the game has no use for shakes
	}
}
