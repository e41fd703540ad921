package com.seltera.iFishingFlyLite;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

// The game's Application: its Handler on the main thread takes the leaderboard submissions

public class myApplication extends Application
{
	public static Handler slMainHandler;

	@Override
	public void onCreate()
	{
		super.onCreate();
		slMainHandler = new Handler(Looper.getMainLooper());
	}
}
