/*
 * Shows a splash image while the game's textures and sounds load. RenderSplashMenu counts frames
 * and calls LoadGame from the sixth frame on. Once loaded it fades out, and when the fade ends it
 * leaves for the in-progress screen or the main menu. GameLoaded makes loading happen once, even
 * though OnLeaveSplashMenu calls LoadGame again.
 */
package com.seltera.iFishingFlyLite;

import javax.microedition.khronos.opengles.GL10;

import com.SelteRa.iFishingFlyLite.R;

public class RPGSplash 
{
	boolean GameLoaded = false;
	int TimesRendered = 0;
	
	public void OnEnterSplashMenu() 
	{
		MyApp._state = Common.States.kState_SplashMenu;
		
		MyApp.LoadTexture(Common.Textures.kTexture_Credits.ordinal(), R.drawable.rpgsplash); 

		MyApp._lastTime = System.nanoTime();
		MyApp.PressedMenu = -1;
		
		GameLoaded = false;
		TimesRendered = 0;
	}
	
	public void OnLeaveSplashMenu() 
	{
		MyApp.DeleteTexture(Common.Textures.kTexture_Credits.ordinal());
		
		LoadGame();
	}
	
	public void LoadGame()
	{
		if(GameLoaded == false)
		{
			MyApp.LoadTextures();
			MyApp.LoadSounds();
			GameLoaded = true;
		}
	}
		
	
	void RenderSplashMenu()
	{
		long CurrentTime = System.nanoTime();
		float dT = (CurrentTime-MyApp._lastTime)/1000000000.0f;
		MyApp._lastTime = CurrentTime;
		
		if(MyApp.FadeFinished == true && MyApp.PressedMenu == 0)
		{
			MyApp.FadeFinished = false;
			
			OnLeaveSplashMenu();
			if (MyApp.MyShip.TournamentInProgress==1)			MyApp.MyInProgress.OnEnterInProgress();
			else												MyApp.MyMainMenu.OnEnterMainMenu();
			return;
		}
		
		// PressedMenu 0 marks this fade-out as the exit, so the check above fires when the fade
		// ends.
		if(GameLoaded == true && MyApp.Fading == false)
		{
			MyApp.FadeOut();
			MyApp.PressedMenu = 0;
		}
		
		MyApp.Mygl.glDisable(GL10.GL_BLEND);
		MyApp._textures[Common.Textures.kTexture_Credits.ordinal()].drawInRect(0, 0, 320, 480);
		
		MyApp.UpdateFade(dT);
		TimesRendered++;
		// Load the game only after the splash has been shown for a few frames
		if(TimesRendered > 5)
		{
			LoadGame();
		}
	}

	public void InputSplashMenu(int xScreen, int yScreen)
	{
		
	}
}
