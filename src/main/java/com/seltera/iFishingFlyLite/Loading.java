/*
 * Shows a loading picture with a progress bar while the current lake's 29 location images load,
 * one per frame, into consecutive texture slots from kTexture_Location_01. Fishing starts once the
 * last image is in. OnEnterLoadingMenu resets the counter and releases MyApp.mediaPlayer.
 * RenderLoadingMenu loads one image per call and advances LoadingPic; after the 29th it frees the
 * loading picture and calls OnEnterFishing. FreeLakePics deletes the same 29 slots.
 */
package com.seltera.iFishingFlyLite;

import javax.microedition.khronos.opengles.GL11;

import com.SelteRa.iFishingFlyLite.R;

public class Loading
{
	/**
	 * Index of the next location image to load, 0 to 28; static, so all instances share it.
	 */
	static int LoadingPic;
	
	/////////////////////////////////////////////////////////////////////////////////////
	//
	//	CLASS		Loading
	//
	/////////////////////////////////////////////////////////////////////////////////////

	/////////////////////////////////////////////////////////////////////////////////////
	//	Load/Free Lake Pic
	/////////////////////////////////////////////////////////////////////////////////////
	
	void FreeLakePics()
	{
		int i;		
		// Covers the same 29 slots that LoadLakePic fills, kTexture_Location_01 plus 0 to 28.
		for (i=0;i<29;i++)	
		{
			MyApp.DeleteTexture(Common.Textures.kTexture_Location_01.ordinal()+i);
		}
	}
	
	void LoadLakePic( int PicNum)	
	{
		// CurrentLake + 1 picks the lake's first image. PicNum is added to both the slot and the
		// resource id, so each lake's 29 drawables need consecutive ids from locationN_01. Any
		// other lake value loads nothing.
		switch (MyApp.MyShip.CurrentLake+1)
		{
			case 1:
				MyApp.LoadTexture(Common.Textures.kTexture_Location_01.ordinal()+PicNum, R.drawable.location1_01+PicNum);		
				break;
			case 2:
				MyApp.LoadTexture(Common.Textures.kTexture_Location_01.ordinal()+PicNum, R.drawable.location2_01+PicNum);		
				break;
			case 3:
				MyApp.LoadTexture(Common.Textures.kTexture_Location_01.ordinal()+PicNum, R.drawable.location3_01+PicNum);		
				break;
			case 4:
				MyApp.LoadTexture(Common.Textures.kTexture_Location_01.ordinal()+PicNum, R.drawable.location4_01+PicNum);		
				break;
			case 5:
				MyApp.LoadTexture(Common.Textures.kTexture_Location_01.ordinal()+PicNum, R.drawable.location5_01+PicNum);		
				break;
			case 6:
				MyApp.LoadTexture(Common.Textures.kTexture_Location_01.ordinal()+PicNum, R.drawable.location6_01+PicNum);		
				break;
		}	
	}
	
	/////////////////////////////////////////////////////////////////////////////////////
	//	Input
	/////////////////////////////////////////////////////////////////////////////////////
	
	void InputLoadingMenu(int pix, int piy)
	{
	}
	
	/////////////////////////////////////////////////////////////////////////////////////
	//	OnEnter
	/////////////////////////////////////////////////////////////////////////////////////
	
	void OnEnterLoadingMenu()
	{
		//set state
		MyApp._state = Common.States.kState_LoadingMenu;
		
		//load textures
		MyApp.LoadTexture(Common.Textures.kTexture_Credits.ordinal(), R.drawable.loading);	
		
         //start fade
		MyApp.PressedMenu = -1;
		// The fade starts before any image is loaded, and _lastTime is reset next so the first
		// frame's delta excludes time spent before this screen.
		MyApp.FadeIn();
				
		//save time
		MyApp._lastTime = System.nanoTime();
		
		LoadingPic = 0;
		
		if (MyApp.mediaPlayer != null)
		{
			// The player is stopped only if it is playing, then released and set to null so later
			// code sees no player.
			if (MyApp.mediaPlayer.isPlaying())
			{
				MyApp.mediaPlayer.stop();
			}
			MyApp.mediaPlayer.release();
			MyApp.mediaPlayer = null;
		
		}
	}
	
	/////////////////////////////////////////////////////////////////////////////////////
	//	OnLeave
	/////////////////////////////////////////////////////////////////////////////////////
	
	void OnLeaveLoadingMenu()
	{ 	
		//free textures		
		MyApp.DeleteTexture(Common.Textures.kTexture_Credits.ordinal());
	}
	
	/////////////////////////////////////////////////////////////////////////////////////
	//	Render
	/////////////////////////////////////////////////////////////////////////////////////
	
	void RenderLoadingMenu()
	{
		float deltaTime;
		long timeNow = System.nanoTime();
		deltaTime = (timeNow - MyApp._lastTime) / 1000000000.0f;		
		MyApp._lastTime = timeNow;
				
		LoadLakePic(LoadingPic);
		// One image per frame lets the screen redraw between loads; e.g. after the 10th load the
		// bar is 320 × 10/29 ≈ 110 pixels wide.
		LoadingPic++;
		if (LoadingPic == 29	)
		{
			// After the 29th load, when LoadingPic reaches 29, the screen leaves at once without
			// waiting for a fade, with FadeFinished cleared for the next screen.
			MyApp.FadeFinished = false;		
			OnLeaveLoadingMenu();
			MyApp.MyFishing.OnEnterFishing();	
			return;			
		}

		MyApp.Mygl.glDisable(GL11.GL_BLEND);

		//draw menu
		MyApp._textures[Common.Textures.kTexture_Credits.ordinal()].drawInRect(0,0,320,480);		
		// The progress bar reuses the loading texture as an 8-pixel-high strip at y 45 whose width
		// grows with LoadingPic.
		MyApp._textures[Common.Textures.kTexture_Credits.ordinal()].drawInRectColor(0,45, (int) (320 * (LoadingPic / 29.0f)),8,255,255,255,255);		
				
		//update fading
		MyApp.UpdateFade(deltaTime);		
	}
}
