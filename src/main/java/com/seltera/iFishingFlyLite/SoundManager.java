package com.seltera.iFishingFlyLite;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import java.util.HashMap;

public class SoundManager 
{
	private Context mContext;
	private SoundPool mSoundPool;
	private AudioManager  mAudioManager;
	private HashMap<Integer, Integer> mSoundPoolMap;

	// sets up the sound pool
	public void initSounds(Context theContext) 
	{
		mContext = theContext;
		// At most 4 streams play at once; further plays are subject to SoundPool's stream limit.
		mSoundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
		mSoundPoolMap = new HashMap<Integer, Integer>();
		mAudioManager=(AudioManager)mContext.getSystemService(Context.AUDIO_SERVICE); 
	}

	//BEGIN - SOUND FUNCTIONS
	public void addSound(int Index,int SoundID)
	{
		mSoundPoolMap.put(Index, mSoundPool.load(mContext, SoundID, 1));
	}

	// Gets the current sound volume, plays the sound at that volume
	// returns the id of the sound, enabling it to be stopped
	public int  playSound(int index) {
		float streamVolume = MyApp.SoundVolume;
		// The index must first be registered with addSound, otherwise the null lookup fails when
		// unboxed. Volume is applied equally to left and right.
		return mSoundPool.play(mSoundPoolMap.get(index), streamVolume, streamVolume, 1, 0, 1f);
	}
	//Method to play back in a loop
	public int  playLoopedSound(int index) {
		float streamVolume = MyApp.SoundVolume;
		// A loop count of -1 repeats until stop() is called.
		return mSoundPool.play(mSoundPoolMap.get(index), streamVolume, streamVolume, 1, -1, 1.01f);
	}
	public void stop(int streamid) {
		// -1 is treated as no stream.
		if(streamid!=-1)
		{
			mSoundPool.stop(streamid);
		}
	}
	public void setPitch(int streamid,float pitch) {
		if(streamid!=-1)
		{
			mSoundPool.setRate(streamid, pitch);
		}
	}
}
