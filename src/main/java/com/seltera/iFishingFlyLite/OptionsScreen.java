/*
 * Options screen for sound volume, music volume and the ShowLuck toggle. Taps go through
 * InputOptionsMenu, which plays a click and fades out. On the frame the fade ends,
 * RenderOptionsMenu either returns to the main menu or flips ShowLuck and rebuilds its button.
 * Drags go to SlideOptionsMenu, which sets volumes at once without any fade. Leaving frees the
 * textures and saves the game.
 */
package com.seltera.iFishingFlyLite;

import javax.microedition.khronos.opengles.GL10;

import com.SelteRa.iFishingFlyLite.R;

public class OptionsScreen 
{
	/**
	 * The toggle keeps id 2 in both states; only its image changes, chosen from ShowLuck each time
	 * the buttons are rebuilt.
	 */
	void CreateOptionsButtons()
	{
		MyApp.Buttons.RemoveAllButtons();
		MyApp.Buttons.CreateButton(Common.Textures.kTexture_BackButton.ordinal(),  Common.Textures.kTexture_BackButtonHi.ordinal(), 0,	0, 0);
		if (MyApp.ShowLuck==1)			MyApp.Buttons.CreateButton(Common.Textures.kTexture_Yes.ordinal(),  Common.Textures.kTexture_Yes.ordinal(), 	185,	134, 2);
		else 							MyApp.Buttons.CreateButton(Common.Textures.kTexture_No.ordinal(),  Common.Textures.kTexture_No.ordinal(), 		185,	134, 2);
	}
	
	
	public void InputOptionsMenu(int xScreen, int yScreen)
	{
		if(MyApp.Fading == true)
		{
			return;
		}

		MyApp.PressedMenu = MyApp.Buttons.SelectedButton;
		if(MyApp.PressedMenu != -1)
		{
			MyApp.SoundEngine.playSound(Common.Sounds.kSound_Click.ordinal());
			MyApp.FadeOut();
		}
		MyApp.Buttons.SelectedButton = -1;
	
	}


	void SlideOptionsMenu(int xScreen, int yScreen)
	{
		if(MyApp.Fading == true)
		{
			return;
		}

		// This section changes the sound sliders

		if(xScreen > 24 && xScreen < 300 && yScreen > 197 && yScreen < 232)
		{
			// Maps x onto a 184 px track starting at 64: x 64 gives 0, 156 gives 0.5 and 248 gives
			// 1. The touch zone (24–300) is wider than the track, so drags past either end clamp
			// to 0 or 1.
			MyApp.SoundVolume = (xScreen-64) / 184.0f;
			if(MyApp.SoundVolume < 0)
			MyApp.SoundVolume = 0;
			if(MyApp.SoundVolume > 1)
			MyApp.SoundVolume = 1;
		}

		if(xScreen > 24 && xScreen < 300 && yScreen > 294 && yScreen < 329)
		{
			MyApp.MusicVolume = (xScreen-64) / 184.0f;
			if(MyApp.MusicVolume < 0)
			MyApp.MusicVolume = 0;
			if(MyApp.MusicVolume > 1)
			MyApp.MusicVolume = 1;
			// Music volume takes effect immediately, at half of MusicVolume.
			MyApp.mediaPlayer.setVolume(MyApp.MusicVolume*0.5f, MyApp.MusicVolume*0.5f);
		}

	}

	public void OnEnterOptionsMenu() 
	{
		MyApp._state = Common.States.kState_OptionsMenu;

		MyApp.LoadTexture(Common.Textures.kTexture_Title.ordinal(), R.drawable.optionsback);
		MyApp.LoadTexture(Common.Textures.kTexture_BackButton.ordinal(), R.drawable.back);
		MyApp.LoadTexture(Common.Textures.kTexture_BackButtonHi.ordinal(), R.drawable.backhi);
		MyApp.LoadTexture(Common.Textures.kTexture_Slider.ordinal(), R.drawable.slider);
		MyApp.LoadTexture(Common.Textures.kTexture_Yes.ordinal(), R.drawable.yes);
		MyApp.LoadTexture(Common.Textures.kTexture_No.ordinal(), R.drawable.no);
		
		CreateOptionsButtons();
		
		MyApp._lastTime = System.nanoTime();
		
		MyApp.PressedMenu = -1;
		MyApp.FadeIn();
	}

	public void OnLeaveOptionsMenu()
	{
		MyApp.Buttons.RemoveAllButtons();
		MyApp.DeleteTexture(Common.Textures.kTexture_Title.ordinal());
		MyApp.DeleteTexture(Common.Textures.kTexture_BackButton.ordinal());
		MyApp.DeleteTexture(Common.Textures.kTexture_BackButtonHi.ordinal());
		MyApp.DeleteTexture(Common.Textures.kTexture_Yes.ordinal());
		MyApp.DeleteTexture(Common.Textures.kTexture_No.ordinal());
		MyApp.DeleteTexture(Common.Textures.kTexture_Slider.ordinal());
		// The game is written on every exit from this screen, after any slider or toggle change.
		MyApp.MySaveGame.writeGame();
	}

	void RenderOptionsMenu()
	{
		long CurrentTime = System.nanoTime();
		float dT = (CurrentTime-MyApp._lastTime)/1000000000.0f;
		MyApp._lastTime = CurrentTime;
		
		if (MyApp.FadeFinished == true)
		{
			MyApp.FadeFinished = false;

			switch(MyApp.PressedMenu)
			{
				case 0: OnLeaveOptionsMenu(); MyApp.MyMainMenu.OnEnterMainMenu();return;
				// The toggle flips and its button is rebuilt with the matching image, then the
				// method returns without drawing this frame while the screen stays open.
				case 2: if (MyApp.ShowLuck==1) MyApp.ShowLuck = 0;
						else					MyApp.ShowLuck = 1;
						CreateOptionsButtons();
				return;
			}

		}

		MyApp.Mygl.glDisable(GL10.GL_BLEND);
		
		MyApp._textures[Common.Textures.kTexture_Title.ordinal()].drawInRect(0, 0, 320, 480);
		
		MyApp.Mygl.glEnable(GL10.GL_BLEND);
		// Knob x inverts the slider mapping as 64 + volume × 184; for example, 0.5 puts it at 156.
		MyApp._textures[Common.Textures.kTexture_Slider.ordinal()].drawAtPoint((int)(64+MyApp.SoundVolume*184.0f), 260);
		MyApp._textures[Common.Textures.kTexture_Slider.ordinal()].drawAtPoint((int)(64+MyApp.MusicVolume*184.0f), 171);

		MyApp.Buttons.Update(dT);
		MyApp.Buttons.Draw();

		MyApp.UpdateFade(dT);
	}


}
