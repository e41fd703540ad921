/*
 * Runs the screen where the player picks a time limit in minutes before choosing a lake.
 * OnEnterTimeLimit loads textures, creates four buttons and resets MyApp.TimeLimit to 15.
 * InputTimeLimit changes the limit at once for the arrow buttons but only starts a fade out for
 * back and next. RenderTimeLimit waits for the fade to finish, then returns to mode selection or
 * turns the limit into seconds on MyShip and moves to lake selection.
 */
package com.seltera.iFishingFlyLite;

import com.SelteRa.iFishingFlyLite.R;
import com.seltera.iFishingFlyLite.Common.Sounds;
import com.seltera.iFishingFlyLite.Common.States;
import com.seltera.iFishingFlyLite.Common.Textures;

import javax.microedition.khronos.opengles.GL10;

// Class handling Time Limit Selection

public class TimeLimit
{
	// check which button is pressed
	public void InputTimeLimit(int x, int y) 
	{
		// Input is ignored while fading, so an arrow cannot change the limit once back or next has
		// been chosen.
		if(MyApp.Fading==true) return;
	
		MyApp.PressedMenu = MyApp.Buttons.SelectedButton;
		
		if(MyApp.PressedMenu==0)	// back button
		{
			MyApp.FadeOut();
		}
			
		if(MyApp.PressedMenu==1)	// next button
		{
			MyApp.FadeOut();
		}
	
		if(MyApp.PressedMenu==2) 	// left arrow button
		{
			// Steps of 5 from the starting 15 keep the limit between 5 and 60; from 5 nothing more
			// is subtracted.
			if(MyApp.TimeLimit>5) MyApp.TimeLimit -= 5;
			MyApp.SoundEngine.playSound(Sounds.kSound_Click.ordinal());									
		}
	
		if(MyApp.PressedMenu==3) 	// right arrow button
		{
			// From 55 this gives 60, after which further presses are ignored.
			if(MyApp.TimeLimit<60) MyApp.TimeLimit += 5;						
			MyApp.SoundEngine.playSound(Sounds.kSound_Click.ordinal());									
		}
		
		MyApp.Buttons.SelectedButton = -1;
	}
			
	public void OnEnterTimeLimit()
	{
		MyApp._state = States.kState_TimeLimit;
		
		// time Limit
		MyApp.LoadTexture(Textures.kTexture_Title.ordinal(), R.drawable.timelimitback);
		
		// Buttons
		MyApp.LoadTexture(Textures.kTexture_BackButton.ordinal(), R.drawable.back);
		MyApp.LoadTexture(Textures.kTexture_BackButtonHi.ordinal(), R.drawable.backhi);
		MyApp.LoadTexture(Textures.kTexture_GoButton.ordinal(), R.drawable.go);
		MyApp.LoadTexture(Textures.kTexture_GoButtonHi.ordinal(), R.drawable.gohi);
		MyApp.LoadTexture(Textures.kTexture_PrevButton.ordinal(), R.drawable.prev);
		MyApp.LoadTexture(Textures.kTexture_PrevButtonHi.ordinal(), R.drawable.prevhi);
		MyApp.LoadTexture(Textures.kTexture_NextButton.ordinal(), R.drawable.next);
		MyApp.LoadTexture(Textures.kTexture_NextButtonHi.ordinal(), R.drawable.nexthi);
			
		// setup buttons
		MyApp.Buttons.RemoveAllButtons();	
		MyApp.Buttons.CreateButton(Textures.kTexture_BackButton.ordinal(), Textures.kTexture_BackButtonHi.ordinal(), 		0, 0		, 0);
		MyApp.Buttons.CreateButton(Textures.kTexture_GoButton.ordinal(), Textures.kTexture_GoButtonHi.ordinal(),  		105, 403	, 1);
		MyApp.Buttons.CreateButton(Textures.kTexture_PrevButton.ordinal(), Textures.kTexture_PrevButtonHi.ordinal(),   	0, 403		, 2);
		MyApp.Buttons.CreateButton(Textures.kTexture_NextButton.ordinal(), Textures.kTexture_NextButtonHi.ordinal(), 	209, 403	, 3);
		
		MyApp._lastTime = System.nanoTime();
		
		MyApp.PressedMenu = -1;
		MyApp.FadeIn();
				
		// default time limit in minutes
		MyApp.TimeLimit = 15;	
	}
	
	public void OnLeaveTimeLimit()
	{
		MyApp.Buttons.RemoveAllButtons();	
		MyApp.DeleteTexture(Textures.kTexture_Title.ordinal());
		
		MyApp.DeleteTexture(Textures.kTexture_BackButton.ordinal());
		MyApp.DeleteTexture(Textures.kTexture_BackButtonHi.ordinal());
		MyApp.DeleteTexture(Textures.kTexture_GoButton.ordinal());
		MyApp.DeleteTexture(Textures.kTexture_GoButtonHi.ordinal());
		MyApp.DeleteTexture(Textures.kTexture_PrevButton.ordinal());
		MyApp.DeleteTexture(Textures.kTexture_PrevButtonHi.ordinal());
		MyApp.DeleteTexture(Textures.kTexture_NextButton.ordinal());
		MyApp.DeleteTexture(Textures.kTexture_NextButtonHi.ordinal());
	}
	
	void RenderTimeLimit()
	{
		// update time (in seconds)
		long now = System.nanoTime();
		float ts = (now - MyApp._lastTime)/1000000000.0f;
		MyApp._lastTime = now;
	
		if(MyApp.FadeFinished==true)
		{
			MyApp.FadeFinished = false;
			
			switch(MyApp.PressedMenu)
			{
				case 0:	// back to mode selection
				{
					MyApp.SoundEngine.playSound(Sounds.kSound_Click.ordinal());									

					OnLeaveTimeLimit();
					MyApp.MyModeSelection.OnEnterModeSelection();
					return;
				}
	
				case 1:	// time Limit entered
				{
					MyApp.SoundEngine.playSound(Sounds.kSound_Click.ordinal());									

					OnLeaveTimeLimit();
						
					// set this as when the game play state starts
					MyApp.MyShip.Stat_TimeLeft = MyApp.TimeLimit*60;
					// Stat_TimeLeft just above is in seconds: a 15 minute limit gives 15*60 = 900.
					MyApp.MyLakeSelection.OnEnterLakeSelection();
					return;
				}
	
				// Arrow presses are already applied in InputTimeLimit and start no fade there, so
				// this case only returns without drawing.
				case 2:
				{
					// left arrow<
					return;
	
				}
			}
		}
	
	
		// Disable Blending
		MyApp.Mygl.glDisable (GL10.GL_BLEND);
	
		// Background drawn with blending off; blending is turned back on for the text below.
		MyApp._textures[Textures.kTexture_Title.ordinal()].drawInRect(0,0,320,480);
		
		{
			// draw the time limit
			MyApp.Mygl.glEnable(GL10.GL_BLEND);

			String str = String.format("%d minutes",MyApp.TimeLimit);
			
			int length = str.length();
			float size = 1.5f;
			
			// Centres the text on x = 160, taking 10 units per character at scale 1: "15 minutes"
			// has 10 characters, 10*10*1.5/2 = 75, so sx = 85.
			int sx= (int)(160.0f - (length*10*size)/2.0f);
			
			MyApp.GameFont.DrawString(sx, 205,str, size,12);
		
		}
		
		// Buttons update and draw over the text, then the fade advances by the same ts.
		MyApp.Buttons.Update(ts);	// update the buttons
		MyApp.Buttons.Draw();
	
		MyApp.UpdateFade(ts);
	}
}
