/*
 * Runs a records screen: entry loads the background and back-button textures, registers one button
 * at the origin and fades in. Input stores the selected button in MyApp.PressedMenu and starts a
 * fade-out. Each render draws five stored record weights. Once the fade has finished and the
 * pressed index is 0, it tears the screen down and enters the main menu.
 */
package com.seltera.iFishingFlyLite;

import javax.microedition.khronos.opengles.GL10;

import android.os.SystemClock;

import com.SelteRa.iFishingFlyLite.R;

public class Records 
{
	public void InputRecords(int positionx, int positiony ) 
	{
		// Presses are ignored during a fade, so the pending choice can't be replaced.
		if (!MyApp.Fading) {

			MyApp.PressedMenu = MyApp.Buttons.SelectedButton;
			if (MyApp.PressedMenu != -1) { 
				MyApp.SoundEngine.playSound(Common.Sounds.kSound_Click.ordinal());
				MyApp.FadeOut(); 
			}
			// Clearing the selection stops the same press being read again.
			MyApp.Buttons.SelectedButton = -1;	
		}
	}
	
	public void OnEnterRecords() {
		
		MyApp._state = Common.States.kState_Records;
    	MyApp.LoadTexture(Common.Textures.kTexture_Title.ordinal(), R.drawable.recordsback);
		MyApp.LoadTexture(Common.Textures.kTexture_BackButton.ordinal(), R.drawable.back);
    	MyApp.LoadTexture(Common.Textures.kTexture_BackButtonHi.ordinal(), R.drawable.backhi);
        		
		MyApp.Buttons.RemoveAllButtons();

		int x = 0;
		int y = 0;
        MyApp.Buttons.CreateButton(Common.Textures.kTexture_BackButton.ordinal(), Common.Textures.kTexture_BackButtonHi.ordinal(), x, y, 0);	
        
    	// Resets the frame clock so the first dTime excludes time spent before entry.
    	MyApp._lastTime = SystemClock.uptimeMillis();
    	MyApp.PressedMenu = -1;
    	
    	MyApp.FadeIn();

	}
	
	public void OnLeaveRecords() {
        
		MyApp.Buttons.RemoveAllButtons();
		MyApp.DeleteTexture(Common.Textures.kTexture_Title.ordinal());
        MyApp.DeleteTexture(Common.Textures.kTexture_BackButton.ordinal());
        MyApp.DeleteTexture(Common.Textures.kTexture_BackButtonHi.ordinal());
        
	}
	
	void RenderRecords() 
	{
		long time 	= SystemClock.uptimeMillis();										// Get Current Time
		float dTime			= (time - MyApp._lastTime) / 1000.0f;			// Calculate Time Difference
		MyApp._lastTime		= time;
		
		if (MyApp.FadeFinished) {
			
			// Cleared so the finished fade is handled only once.
			MyApp.FadeFinished = false; 
			
			switch (MyApp.PressedMenu) { 
			
			case 0:
				OnLeaveRecords();
				MyApp.MyMainMenu.OnEnterMainMenu();
				// Returning skips drawing with the textures just deleted.
				return;
				
			default:
				break;
			}
		}
		
		MyApp.Mygl.glDisable(GL10.GL_BLEND);
		MyApp._textures[Common.Textures.kTexture_Title.ordinal()].drawInRect( 0, 0, 320, 480 );

		for( int i=0; i<5; i++ )
		{
			String s1 = String.format("%6.2f lbs", MyApp.MyShip.RecordFish[i]);
			// Rows step down by 68 from y 305 (305, 237, 169, 101, 33); 3.5 prints as "  3.50
			// lbs".
			MyApp.GameFont.DrawString(180, 305-(i*68), s1, 1.0f, 12.0f);
		}
		
		MyApp.Buttons.Update(dTime);
		MyApp.Buttons.Draw();
		
		MyApp.UpdateFade(dTime);
		
	}

}
