/*
 * Copies game state between static fields on MyApp, the Craft held in MyApp.MyShip and a private
 * SharedPreferences file, with one key per value. readGame and writeGame walk the same key names
 * and loop bounds, so a value written by one is read back by the other. Any key added to one must
 * be added to the other with the same name and type. Volume and luck settings are handled even
 * when MyShip is null, while all per-ship data is skipped in that case.
 */
package com.seltera.iFishingFlyLite;

import android.content.Context;
import android.content.SharedPreferences;

// save and load a game
// the save data is stored as individual keys in SharedPreferences

public class SaveGame
{
	/**
	 * Name of the preferences file; changing it leaves earlier saves unread, so every key falls
	 * back to its default.
	 */
	public static final String PREFS_NAME = "iFlyFishingLiteSav";

	/** Called when we want to load the game **/
	public void readGame()
	{
		// Restore preferences
		SharedPreferences settings = MyApp.context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		
		// global data
		MyApp.ShowLuck = settings.getInt("ShowLuck", 1);
		MyApp.MusicVolume = settings.getFloat("MusicVolume", 1.0f);
		MyApp.SoundVolume = settings.getFloat("SoundVolume", 1.0f);

		Craft savedata = MyApp.MyShip;
		// Without a ship only the three global values above are restored, and the ship fields keep
		// whatever they held.
		if(savedata == null) return;
		
		savedata.PlayedGuide 		= settings.getInt("PlayedGuide", 0);
		// The fish type is stored as its enum ordinal, so reordering Common.FishType changes what
		// old saves load, and a stored number past the last constant throws
		// ArrayIndexOutOfBoundsException.
		savedata.LiveWellFishType	= Common.FishType.values()[settings.getInt("LiveWellFishType", 0)];
		savedata.CurrentLure 		= settings.getInt("CurrentLure", 0); 
		savedata.CurrentLake 		= settings.getInt("CurrentLake", 0);
		MyApp.GameMode 			    = settings.getInt("GameMode", 0);
		// When no key exists the limit defaults to 5*60, that is 300, the same number
		// Stat_TimeLeft falls back to below.
		MyApp.TimeLimit 			= settings.getInt("TimeLimit", 5*60);
		savedata.TournamentInProgress 	= settings.getInt("TournamentInProgress", 0);
		savedata.Stat_TimeLeft 			= settings.getFloat("Stat_TimeLeft", 300.0f);
		
		savedata.Positionx = settings.getFloat("Positionx", 0);
		savedata.Positiony = settings.getFloat("Positiony", 0);
		savedata.Rotation = settings.getFloat("Rotation", 0);
	
		// Keys carry the lake index, e.g. i = 3 gives LakeWinnings3 and LakeTrophy2_3; the bound
		// 15 must match writeGame and the Craft arrays.
		for(int i=0;i<15;i++)
		{
			String item1 = String.format("LakeWinnings%d", i);
			String item2 = String.format("LakeLocked%d", i);
			String item3 = String.format("LakeTrophy1_%d", i);
			String item4 = String.format("LakeTrophy2_%d", i);
			String item5 = String.format("LakeTrophy3_%d", i);
			String item6 = String.format("LakeTrophy4_%d", i);
			
			savedata.LakeWinnings[i]	= settings.getInt(item1, 0);
			// A missing key reads as locked, so on a fresh save every lake starts locked until
			// lake 0 is forced open after the loop.
			savedata.LakeLocked [i] 	= settings.getBoolean(item2, true);
			savedata.LakeTrophy1[i] 	= settings.getBoolean(item3, false);
			savedata.LakeTrophy2[i] 	= settings.getBoolean(item4, false);
			savedata.LakeTrophy3[i] 	= settings.getBoolean(item5, false);
			savedata.LakeTrophy4[i] 	= settings.getBoolean(item6, false);
		}
		
		// the first lake is always unlocked
		savedata.LakeLocked [0] 	= false;

		for(int i=0;i<3;i++)
		{
			String item1 = String.format("LiveWellFishWeight%d", i);
			savedata.LiveWellFishWeight[i] = settings.getFloat(item1, 0.0f);
			
			item1 = String.format("LiveWellSlot%d", i);
			savedata.LiveWellSlot[i] = settings.getBoolean(item1, false);
		}
		
		for(int i=0;i<10;i++)
		{
			String item1 = String.format("RecordFish%d", i);
			savedata.RecordFish[i] = settings.getFloat(item1, 0.0f);
		}
	}
	
	/** Called when we want to save the game **/
	public void writeGame()
	{
		 SharedPreferences settings = MyApp.context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		 SharedPreferences.Editor editor = settings.edit();
		 
		// global data
		editor.putInt("ShowLuck", MyApp.ShowLuck);
		editor.putFloat("MusicVolume", MyApp.MusicVolume);
		editor.putFloat("SoundVolume", MyApp.SoundVolume);

		Craft savedata = MyApp.MyShip;
		// Ship data is written only when a ship exists, but the editor is committed in both cases,
		// so the global values are saved either way.
		if(savedata != null)
		{
		editor.putInt("PlayedGuide", savedata.PlayedGuide);
		editor.putInt("LiveWellFishType", savedata.LiveWellFishType.ordinal());
		editor.putInt("CurrentLure", savedata.CurrentLure);
		editor.putInt("CurrentLake", savedata.CurrentLake);
		editor.putInt("GameMode", MyApp.GameMode);
		editor.putInt("TimeLimit", MyApp.TimeLimit);
		editor.putInt("TournamentInProgress", savedata.TournamentInProgress);
		editor.putFloat("Stat_TimeLeft", savedata.Stat_TimeLeft);

		editor.putFloat("Positionx", savedata.Positionx);
		editor.putFloat("Positiony", savedata.Positiony);
		editor.putFloat("Rotation", savedata.Rotation);
		
		for(int i=0;i<15;i++)
		{
			String item1 = String.format("LakeWinnings%d", i);
			String item2 = String.format("LakeLocked%d", i);
			String item3 = String.format("LakeTrophy1_%d", i);
			String item4 = String.format("LakeTrophy2_%d", i);
			String item5 = String.format("LakeTrophy3_%d", i);
			String item6 = String.format("LakeTrophy4_%d", i);
			editor.putInt(item1,savedata.LakeWinnings[i] );	
			editor.putBoolean(item2,savedata.LakeLocked [i] );
			editor.putBoolean(item3,savedata.LakeTrophy1[i] );
			editor.putBoolean(item4,savedata.LakeTrophy2[i] );
			editor.putBoolean(item5,savedata.LakeTrophy3[i] );
			editor.putBoolean(item6,savedata.LakeTrophy4[i] );
		}		

		for(int i=0;i<3;i++)
		{
			String item1 = String.format("LiveWellFishWeight%d", i);
			editor.putFloat(item1, savedata.LiveWellFishWeight[i]);
			
			item1  = String.format("LiveWellSlot%d", i);
			editor.putBoolean(item1,savedata.LiveWellSlot[i]);
		}
		
		for(int i=0;i<10;i++)
		{
			String item1 = String.format("RecordFish%d", i);
			editor.putFloat(item1,savedata.RecordFish[i] );
		}
		}

		// Commit the edits!
		editor.commit();	
	}
	
}
