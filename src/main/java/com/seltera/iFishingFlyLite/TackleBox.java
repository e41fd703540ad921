/*
 * Runs the lure selection screen as one state of the game. OnEnterTackleBox loads textures, builds
 * four buttons and starts a fade in; InputTackleBox records the tapped button and starts a fade
 * out; RenderTackleBox acts on that button once MyApp reports the fade finished. Back and use both
 * leave for the in-game menu, while prev and next step MyShip.CurrentLure through 0 to 5 with
 * wraparound. Only the texture of the current lure is loaded at a time, so FreeLure and LoadLure
 * must bracket every change to CurrentLure.
 */
package com.seltera.iFishingFlyLite;

import com.SelteRa.iFishingFlyLite.R;
import com.seltera.iFishingFlyLite.Common.Sounds;
import com.seltera.iFishingFlyLite.Common.States;
import com.seltera.iFishingFlyLite.Common.Textures;

import javax.microedition.khronos.opengles.GL10;

// Class handling the tackle box screen, where the lure is chosen.
// Only the image of the current lure is kept loaded.

public class TackleBox
{
	
	/**
	 * Deletes the texture of the lure CurrentLure names now, so it must run before CurrentLure
	 * changes; a value outside 0 to 5 matches no case and deletes nothing.
	 */
	void FreeLure()
	{
		switch(MyApp.MyShip.CurrentLure)
		{
		case 0: MyApp.DeleteTexture(Textures.kTexture_Lure1.ordinal());
			break;
		case 1: MyApp.DeleteTexture(Textures.kTexture_Lure2.ordinal());
			break;		
		case 2: MyApp.DeleteTexture(Textures.kTexture_Lure3.ordinal());
			break;
		case 3: MyApp.DeleteTexture(Textures.kTexture_Lure4.ordinal());
			break;
		case 4: MyApp.DeleteTexture(Textures.kTexture_Lure5.ordinal());
			break;
		case 5: MyApp.DeleteTexture(Textures.kTexture_Lure6.ordinal());
			break;
		}
	}
	
	/**
	 * RenderTackleBox draws slot kTexture_Lure1.ordinal() + CurrentLure, so each case here must
	 * fill the slot that sum gives for its lure.
	 */
	void LoadLure()
	{
		switch(MyApp.MyShip.CurrentLure)
		{
			case 0: MyApp.LoadTexture(Textures.kTexture_Lure1.ordinal(), R.drawable.lure1);
				break;
			case 1: MyApp.LoadTexture(Textures.kTexture_Lure2.ordinal(), R.drawable.lure2);
				break;		
			case 2: MyApp.LoadTexture(Textures.kTexture_Lure3.ordinal(), R.drawable.lure3);
				break;
			case 3: MyApp.LoadTexture(Textures.kTexture_Lure4.ordinal(), R.drawable.lure4);
				break;
			case 4: MyApp.LoadTexture(Textures.kTexture_Lure5.ordinal(), R.drawable.lure5);
				break;
			case 5: MyApp.LoadTexture(Textures.kTexture_Lure6.ordinal(), R.drawable.lure6);
				break;		
		}
	}
	
	
	// check which button is pressed
	public void InputTackleBox(int x, int y) 
	{
		// Taps during a fade are ignored, including while a lure is being swapped.
		if(MyApp.Fading==true) return;
		
		MyApp.PressedMenu = MyApp.Buttons.SelectedButton;
		
		// Any selected button, 0 and above, plays the click and starts a fade out; the press
		// itself is acted on in RenderTackleBox after the fade.
		if(MyApp.PressedMenu>0)
		{
			MyApp.SoundEngine.playSound(Sounds.kSound_Click.ordinal());									
			MyApp.FadeOut();
		}
		
		if(MyApp.PressedMenu==0)	// back button
		{
			MyApp.SoundEngine.playSound(Sounds.kSound_Click.ordinal());									
			MyApp.FadeOut();
		}
		
		if(MyApp.PressedMenu==1)	// use button
		{
			MyApp.FadeOut();
		}
		
		// Clearing the selection keeps the same button from being handled again on the next input.
		MyApp.Buttons.SelectedButton = -1;
	}
				
	public void OnEnterTackleBox()
	{
		MyApp._state = States.kState_TackleBox;
		
		LoadLure();
		
		MyApp.LoadTexture(Textures.kTexture_Title.ordinal(), R.drawable.gamemenuback);
		
		// Buttons
		
		MyApp.LoadTexture(Textures.kTexture_BackButton.ordinal(), R.drawable.back);
		MyApp.LoadTexture(Textures.kTexture_BackButtonHi.ordinal(), R.drawable.backhi);
		MyApp.LoadTexture(Textures.kTexture_GoButton.ordinal(), R.drawable.use);
		MyApp.LoadTexture(Textures.kTexture_GoButtonHi.ordinal(), R.drawable.usehi);
		MyApp.LoadTexture(Textures.kTexture_PrevButton.ordinal(), R.drawable.prev);
		MyApp.LoadTexture(Textures.kTexture_PrevButtonHi.ordinal(), R.drawable.prevhi);
		MyApp.LoadTexture(Textures.kTexture_NextButton.ordinal(), R.drawable.next);
		MyApp.LoadTexture(Textures.kTexture_NextButtonHi.ordinal(), R.drawable.nexthi);
			
		// setup buttons
		MyApp.Buttons.RemoveAllButtons();	
		// The last argument, 0 to 3, is the value PressedMenu takes for back, use, prev and next
		// in RenderTackleBox.
		MyApp.Buttons.CreateButton(Textures.kTexture_BackButton.ordinal(), Textures.kTexture_BackButtonHi.ordinal(), 	0, 0		, 0);
		MyApp.Buttons.CreateButton(Textures.kTexture_GoButton.ordinal(), Textures.kTexture_GoButtonHi.ordinal(),  105, 403		, 1);
		MyApp.Buttons.CreateButton(Textures.kTexture_PrevButton.ordinal(), Textures.kTexture_PrevButtonHi.ordinal(),  0, 403	, 2);
		MyApp.Buttons.CreateButton(Textures.kTexture_NextButton.ordinal(), Textures.kTexture_NextButtonHi.ordinal(),  209, 403	, 3);

		
		// Resetting the timer keeps the first frame's step from including the time spent loading
		// textures.
		MyApp._lastTime = System.nanoTime();
		
		MyApp.PressedMenu = -1;
		MyApp.FadeIn();
	}
	
	public void OnLeaveTackleBox()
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
	
	
	void RenderTackleBox()
	{
		// update time (in seconds)
		long now = System.nanoTime();
		// Nanoseconds to seconds, e.g. a 16,666,667 ns frame gives about 0.0167.
		float ts = (now - MyApp._lastTime)/1000000000.0f;
		MyApp._lastTime = now;
		
		if(MyApp.FadeFinished==true)
		{
			MyApp.FadeFinished = false;
			
			switch(MyApp.PressedMenu)
			{
				case 0:	// back
					OnLeaveTackleBox();
					MyApp.MyInGameMenu.OnEnterInGameMenu();
					return;
				
				case 1:	// use
					OnLeaveTackleBox();
					MyApp.MyInGameMenu.OnEnterInGameMenu();
					return;
					
				case 2:	// left button
					
					// loop the fade screen, while you change the lure
					MyApp.Fading = true;
					
					FreeLure();
					MyApp.MyShip.CurrentLure--;
					// Stepping back from lure 0 gives -1, which wraps to 5.
					if( MyApp.MyShip.CurrentLure <0) MyApp.MyShip.CurrentLure = 5; 
					LoadLure();
					MyApp.Fading = false;
					return;
					
				case 3: // right button
					
					// loop the fade screen, while you change the lure
					MyApp.Fading = true;
										
					FreeLure();	
					MyApp.MyShip.CurrentLure++;
					// Stepping on from lure 5 gives 6, which wraps to 0.
					if( MyApp.MyShip.CurrentLure >5) MyApp.MyShip.CurrentLure = 0; 
					LoadLure();
					MyApp.Fading = false;
					return;
	
			}
		}					
		// Disable Blending
		MyApp.Mygl.glDisable (GL10.GL_BLEND);
	
		// Draws the full-screen image of the chosen lure, e.g. CurrentLure 2 draws slot
		// kTexture_Lure1 + 2, which LoadLure filled with lure3.
		MyApp._textures[Textures.kTexture_Lure1.ordinal()+MyApp.MyShip.CurrentLure].drawInRect(0,0,320,480);
				
		MyApp.Buttons.Update(ts); // update the buttons
		MyApp.Buttons.Draw();
		
		MyApp.UpdateFade(ts);
	}
}
