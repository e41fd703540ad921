/*
 * Lets the player continue or abandon a tournament in progress. OnEnterInProgress loads five
 * textures and builds Continue and Abandon buttons. InputInProgress records the pressed button in
 * MyApp.PressedMenu and starts a fade-out. RenderInProgress draws each frame and acts on that
 * button once the fade ends: Continue restarts fishing through StartFishing(false), and Abandon
 * clears the tournament, saves and opens the main menu.
 */
package com.seltera.iFishingFlyLite;

import javax.microedition.khronos.opengles.GL11;

import com.SelteRa.iFishingFlyLite.R;

public class InProgress
{
	
	
	/////////////////////////////////////////////////////////////////////////////////////
	//
	//	CLASS		InProgress
	//
	/////////////////////////////////////////////////////////////////////////////////////

	

	/////////////////////////////////////////////////////////////////////////////////////
	//	Input
	/////////////////////////////////////////////////////////////////////////////////////
	
	public void InputInProgress(int pix, int piy)
	{
		//check for input
		if (MyApp.Fading == false)		
		{
			// Unlike the pause menu, no click sound plays here; Render plays it after the fade-out
			// ends.
			MyApp.PressedMenu = MyApp.Buttons.SelectedButton;
			
	        if (MyApp.PressedMenu != -1)
	        {
	        	MyApp.FadeOut();
	        }			
	        // Consumes the press so one tap starts one fade.
	        MyApp.Buttons.SelectedButton = -1;
		}
	}
	
	/////////////////////////////////////////////////////////////////////////////////////
	//	OnEnter
	/////////////////////////////////////////////////////////////////////////////////////
	
	public void OnEnterInProgress()
	{
		//set state
		MyApp._state = Common.States.kState_InProgress;
		
		//load textures
		MyApp.LoadTexture(Common.Textures.kTexture_Title.ordinal(), R.drawable.inprogressback);	

		MyApp.LoadTexture(Common.Textures.kTexture_Menu1.ordinal(), R.drawable.continuegame);
		MyApp.LoadTexture(Common.Textures.kTexture_Menu1Hi.ordinal(), R.drawable.continuehi);
	

		MyApp.LoadTexture(Common.Textures.kTexture_Menu2.ordinal(), R.drawable.abandon);
		MyApp.LoadTexture(Common.Textures.kTexture_Menu2Hi.ordinal(), R.drawable.abandonhi);
		

		// Clears the previous screen's buttons before adding 0 (Continue, y 250) and 1 (Abandon, y
		// 330), the two codes Render's switch handles.
		MyApp.Buttons.RemoveAllButtons();
		
		//set buttons
				MyApp.Buttons.CreateButton(Common.Textures.kTexture_Menu1.ordinal(),Common.Textures.kTexture_Menu1Hi.ordinal(),0,250,0);
			
				MyApp.Buttons.CreateButton(Common.Textures.kTexture_Menu2.ordinal(),Common.Textures.kTexture_Menu2Hi.ordinal(),0,330,1);
			
		//save time
		MyApp._lastTime = System.nanoTime();
		
        //start fade
		MyApp.PressedMenu = -1;
		
		// Resetting PressedMenu to -1 first keeps Render's switch from matching until a button is
		// pressed.
		MyApp.FadeIn();
	}
	
	/////////////////////////////////////////////////////////////////////////////////////
	//	OnLeave
	/////////////////////////////////////////////////////////////////////////////////////
	
	public void OnLeaveInProgress()
	{ 
		// Frees the buttons and the five textures OnEnterInProgress loaded, since other screens
		// load into the same slots.
		MyApp.Buttons.RemoveAllButtons();
		
		//free textures		

		MyApp.DeleteTexture(Common.Textures.kTexture_Title.ordinal());
		MyApp.DeleteTexture(Common.Textures.kTexture_Menu1.ordinal());
		MyApp.DeleteTexture(Common.Textures.kTexture_Menu1Hi.ordinal());
		MyApp.DeleteTexture(Common.Textures.kTexture_Menu2.ordinal());
		MyApp.DeleteTexture(Common.Textures.kTexture_Menu2Hi.ordinal());
		
	}
	
	/////////////////////////////////////////////////////////////////////////////////////
	//	Render
	/////////////////////////////////////////////////////////////////////////////////////
	
	void RenderInProgress()
	{
		float deltaTime;
		long timeNow = System.nanoTime();
		// Frame time in seconds, from the nanosecond gap to the previous frame.
		deltaTime = (timeNow - MyApp._lastTime) / 1000000000.0f;		
		MyApp._lastTime = timeNow;
		
		//check if finished fading
		if (MyApp.FadeFinished == true)
		{
			// Cleared before dispatch so one finished fade causes one transition.
			MyApp.FadeFinished = false;
			switch (MyApp.PressedMenu)
			{			
				case 0:		
					MyApp.SoundEngine.playSound(Common.Sounds.kSound_Click.ordinal());					
					// OnLeave runs first so this screen's textures and buttons are released before
					// fishing starts.
					OnLeaveInProgress();					
					MyApp.StartFishing(false);
					return;
					
				case 1:	
					MyApp.SoundEngine.playSound(Common.Sounds.kSound_Click.ordinal());
					// The flag is cleared before writeGame runs, so the save is written with it at
					// 0.
					MyApp.MyShip.TournamentInProgress = 0;
					MyApp.MySaveGame.writeGame();
					OnLeaveInProgress();
					MyApp.MyMainMenu.OnEnterMainMenu();
					return;					
			}
		}

		// Opaque full-screen background first, then buttons, then the fade step.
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
