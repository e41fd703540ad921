/*
 * Runs the pause menu shown during a trip through shared MyApp state. OnEnterInGameMenu saves the
 * game, loads seven textures and builds three buttons: Resume, Tackle Box and End Trip.
 * InputInGameMenu turns a button press into MyApp.PressedMenu and starts a fade-out.
 * RenderInGameMenu draws each frame and, once the fade finishes, leaves for the screen that button
 * names. OnLeaveInGameMenu must run before the next screen's OnEnter, because other screens load
 * into the same texture slots and use the same button list.
 */
package com.seltera.iFishingFlyLite;

import javax.microedition.khronos.opengles.GL11;

import com.SelteRa.iFishingFlyLite.R;

public class InGameMenu
{
	
	
	/////////////////////////////////////////////////////////////////////////////////////
	//
	//	CLASS		InGameMenu
	//
	/////////////////////////////////////////////////////////////////////////////////////

	
	/////////////////////////////////////////////////////////////////////////////////////
	//	Input
	/////////////////////////////////////////////////////////////////////////////////////
	
	public void InputInGameMenu(int pix, int piy)
	{
		//check for input
		if (MyApp.Fading == false)		
		{
			// Input is taken only while no fade runs; the selected button id is kept in
			// PressedMenu so Render can act on it after the fade-out ends.
			MyApp.PressedMenu = MyApp.Buttons.SelectedButton;
			
	        if (MyApp.PressedMenu != -1)
	        {
	        	//play sound
	        	MyApp.SoundEngine.playSound(Common.Sounds.kSound_Click.ordinal());				
	        	MyApp.FadeOut();
	        }
	        // Clearing the selection consumes the press, so one tap starts one fade.
	        MyApp.Buttons.SelectedButton = -1;
		}
	}
	
	/////////////////////////////////////////////////////////////////////////////////////
	//	OnEnter
	/////////////////////////////////////////////////////////////////////////////////////
	
	public void OnEnterInGameMenu()
	{
		//set state
		MyApp._state = Common.States.kState_InGameMenu;	

		// Progress is saved as soon as the menu opens, before any choice is made.
		MyApp.MySaveGame.writeGame();
		
		//load textures
		MyApp.LoadTexture(Common.Textures.kTexture_Title.ordinal(), R.drawable.gamemenuback);
		MyApp.LoadTexture(Common.Textures.kTexture_Menu1.ordinal(), R.drawable.endtrip);
		MyApp.LoadTexture(Common.Textures.kTexture_Menu1Hi.ordinal(), R.drawable.endtriphi);
		MyApp.LoadTexture(Common.Textures.kTexture_Menu4.ordinal(), R.drawable.tacklebox);
		MyApp.LoadTexture(Common.Textures.kTexture_Menu4Hi.ordinal(), R.drawable.tackleboxhi);		
		MyApp.LoadTexture(Common.Textures.kTexture_Menu5.ordinal(), R.drawable.resume);
		MyApp.LoadTexture(Common.Textures.kTexture_Menu5Hi.ordinal(), R.drawable.resumehi);
		
		// Drops the previous screen's buttons so only these three take input.
		MyApp.Buttons.RemoveAllButtons();

		//set buttons
		MyApp.Buttons.CreateButton(Common.Textures.kTexture_Menu5.ordinal(),Common.Textures.kTexture_Menu5Hi.ordinal(),0,210,4);	
		
		// The trailing values 4, 3 and 0 are the codes Render's switch dispatches on: 4 resumes
		// fishing, 3 opens the tackle box and 0 ends the trip, with the buttons 80 pixels apart at
		// y 210, 290 and 370.
		MyApp.Buttons.CreateButton(Common.Textures.kTexture_Menu4.ordinal(),Common.Textures.kTexture_Menu4Hi.ordinal(),0,290,3);
		
		MyApp.Buttons.CreateButton(Common.Textures.kTexture_Menu1.ordinal(),Common.Textures.kTexture_Menu1Hi.ordinal(),0,370,0);
			
		//save time
		MyApp._lastTime = System.nanoTime();
		
        //start fade
		MyApp.PressedMenu = -1;
		
		// PressedMenu is reset first so no case in Render's switch matches until a button is
		// pressed, and _lastTime was reset so the first frame's delta excludes time spent loading.
		MyApp.FadeIn();
	}
	
	/////////////////////////////////////////////////////////////////////////////////////
	//	OnLeave
	/////////////////////////////////////////////////////////////////////////////////////
	
	public void OnLeaveInGameMenu()
	{ 
		// Frees the buttons and the seven textures loaded by OnEnterInGameMenu; the next screen's
		// OnEnter loads into the same slots, such as kTexture_Title.
		MyApp.Buttons.RemoveAllButtons();
		
		//free textures		
		MyApp.DeleteTexture(Common.Textures.kTexture_Title.ordinal());
		MyApp.DeleteTexture(Common.Textures.kTexture_Menu1.ordinal());
		MyApp.DeleteTexture(Common.Textures.kTexture_Menu1Hi.ordinal());
		MyApp.DeleteTexture(Common.Textures.kTexture_Menu4.ordinal());
		MyApp.DeleteTexture(Common.Textures.kTexture_Menu4Hi.ordinal());
		MyApp.DeleteTexture(Common.Textures.kTexture_Menu5.ordinal());
		MyApp.DeleteTexture(Common.Textures.kTexture_Menu5Hi.ordinal());
	}
	
	/////////////////////////////////////////////////////////////////////////////////////
	//	Render
	/////////////////////////////////////////////////////////////////////////////////////
	
	void RenderInGameMenu()
	{
		float deltaTime;
		long timeNow = System.nanoTime();
		// Seconds since the last frame, e.g. a gap of 16,666,667 ns gives about 0.0167 s; it
		// drives button updates and the fade.
		deltaTime = (timeNow - MyApp._lastTime) / 1000000000.0f;
		MyApp._lastTime = timeNow; 
		MyApp._lastTime = timeNow; 
		
		//check if finished fading
		if (MyApp.FadeFinished == true)
		{
			// The flag is cleared before dispatch so a finished fade triggers one transition only.
			MyApp.FadeFinished = false;
			switch (MyApp.PressedMenu)
			{
			
				case 0:				
					// Ending the trip clears the tournament flag; GameMode 1 goes to the results
					// screen, and any other mode saves and returns to the main menu.
					MyApp.MyShip.TournamentInProgress = 0;
					OnLeaveInGameMenu();
					if (MyApp.GameMode == 1)
					{					
						MyApp.MyResults.OnEnterResults();
					}
					else
					{
						MyApp.MySaveGame.writeGame();
						MyApp.MyMainMenu.OnEnterMainMenu();
					}
					// Each transition returns at once so this frame draws nothing from the
					// textures just deleted.
					return;				
				case 1:					
					return;
				case 2:										
					return;				
				case 3:
					OnLeaveInGameMenu();					
					MyApp.MyTackleBox.OnEnterTackleBox();					
					return;		
				case 4:
					OnLeaveInGameMenu();					
					MyApp.MyFishing.OnEnterFishing();					
					return;					
			}			
		}

		// The background fills the 320x480 screen with blending off, then buttons update and draw
		// over it, and the fade advances last.
		MyApp.Mygl.glDisable(GL11.GL_BLEND);
		//draw menu
		MyApp._textures[Common.Textures.kTexture_Title.ordinal()].drawInRect(0,0,320,480);		
		
		//update buttons
		MyApp.Buttons.Update(deltaTime);
		
		//draw buttons
		MyApp.Buttons.Draw();
		
		//update fading
		MyApp.UpdateFade(deltaTime);		
	}
}
