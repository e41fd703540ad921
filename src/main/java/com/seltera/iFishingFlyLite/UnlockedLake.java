/*
 * Shows a full-screen lake-unlocked image with a sound, fading in. After a touch, the screen
 * returns to the main menu once a fade has finished.
 */
package com.seltera.iFishingFlyLite;

import javax.microedition.khronos.opengles.GL10;

import com.SelteRa.iFishingFlyLite.R;

public class UnlockedLake 
{
	
	public void InputUnlockedLake(int x, int y)
	{
		// Any touch counts as a dismissal. Unlike the tips screen, this does not check Fading or
		// start a fade-out.
		MyApp.PressedMenu = 0;
	}
	
	public void OnEnterUnlockedLake()
	{
		MyApp._state = Common.States.kState_UnlockedLake;
		
		MyApp.LoadTexture(Common.Textures.kTexture_Title.ordinal(), R.drawable.unlockedlake);
		
		MyApp._lastTime = System.nanoTime();
		MyApp.PressedMenu = -1;					
		MyApp.FadeIn();
		
		MyApp.SoundEngine.playSound(Common.Sounds.kSound_UnlockedLake.ordinal());
	}
	
	public void OnLeaveUnlockedLake()
	{
		MyApp.DeleteTexture(Common.Textures.kTexture_Title.ordinal());
	}

	void RenderUnlockedLake()
	{
		long time;
		float tdelta;
		
		time = System.nanoTime();
		tdelta = (time - MyApp._lastTime) / 1e9f;
		MyApp._lastTime = time;
					
		//Done fading?
		if((MyApp.FadeFinished == true) && (MyApp.PressedMenu == 0))
		{
			MyApp.FadeFinished = false;
			
			OnLeaveUnlockedLake();
			MyApp.MyMainMenu.OnEnterMainMenu();
			
			return;
		}
		
		//Draw the unlocked lake screen
		MyApp.Mygl.glDisable(GL10.GL_BLEND);
		// The image is stretched to the full 320 by 480 screen rather than drawn around a centre
		// point.
		MyApp._textures[Common.Textures.kTexture_Title.ordinal()].drawInRect(0, 0, 320, 480);
		
		//Update and draw fade
		MyApp.UpdateFade(tdelta);
	}
}
