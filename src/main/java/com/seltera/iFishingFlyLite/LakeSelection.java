/*
 * Runs the lake selection screen. The player steps through six lakes with Prev and Next and sees
 * each lake's preview, name, target fish, winnings against a goal and earned trophies. Go starts
 * fishing and Back returns to mode selection. The parallel tables below are indexed by
 * MyShip.CurrentLake, which Prev and Next keep between 0 and 5. Input starts a fade only for Back
 * and Go, while Render handles Prev and Next on the next frame without a fade. On a lake that
 * MyShip.LakeLocked marks, the Go button shows a lock image and pressing it does not leave the
 * screen.
 */
package com.seltera.iFishingFlyLite;

import javax.microedition.khronos.opengles.GL11;

import com.SelteRa.iFishingFlyLite.R;

public class LakeSelection
{
	/**
	 * One name per lake, indexed by CurrentLake 0 to 5.
	 */
	String[] LakeNames = {"Windy Valley", "By the Bridge", "Northern Rapids", "Stocked Pond", "Lucky Tree","Alaska Stream"};
	/**
	 * Winnings goal per lake, shown after MyShip.LakeWinnings, e.g. lake 0 shows its winnings
	 * against $20000.
	 */
	int[] LakeGoal = {20000, 25000, 30000, 35000, 40000,45000};
	/**
	 * Index into FishName per lake: lake 0 gives 3-1 = 2, Brown Trout, and lake 4 gives 7-1 = 6,
	 * Rainbow Trout.
	 */
	int[] LakeFishType = {(3-1), (4-1), (5-1), (6-1), (7-1),
						  (3-1), (4-1), (5-1), (6-1), (7-1),
						  (3-1), (4-1), (5-1), (6-1), (7-1)};
	String[] FishName = {"Bluegill", "Perch", "Brown Trout", "Steelhead", "Brook Trout", "Cutthroat Trout", "Rainbow Trout", "Rock Bass"};

	
	/////////////////////////////////////////////////////////////////////////////////////
	//
	//	CLASS		LakeSelection
	//
	/////////////////////////////////////////////////////////////////////////////////////
	GameButton gobutton;
	
	/////////////////////////////////////////////////////////////////////////////////////
	//	LoadLakePreview
	/////////////////////////////////////////////////////////////////////////////////////
	
	public void LoadLakePreview()	
	{
		// The old preview is deleted first so the slot can take the new lake's image; a
		// CurrentLake outside 0 to 5 loads nothing and leaves the slot empty.
		MyApp.DeleteTexture(Common.Textures.kTexture_TitleLogo.ordinal());
		switch (MyApp.MyShip.CurrentLake)
		{
			case 0:
				MyApp.LoadTexture(Common.Textures.kTexture_TitleLogo.ordinal(), R.drawable.location1_01);		
				break;
			case 1:
				MyApp.LoadTexture(Common.Textures.kTexture_TitleLogo.ordinal(), R.drawable.location2_01);		
				break;
			case 2:
				MyApp.LoadTexture(Common.Textures.kTexture_TitleLogo.ordinal(), R.drawable.location3_01);		
				break;
			case 3:
				MyApp.LoadTexture(Common.Textures.kTexture_TitleLogo.ordinal(), R.drawable.location4_01);		
				break;			
			case 4:
				MyApp.LoadTexture(Common.Textures.kTexture_TitleLogo.ordinal(), R.drawable.location5_01);		
				break;			
			case 5:
				MyApp.LoadTexture(Common.Textures.kTexture_TitleLogo.ordinal(), R.drawable.location6_01);		
				break;			
		}	
	}
	
	/////////////////////////////////////////////////////////////////////////////////////
	//	Input
	/////////////////////////////////////////////////////////////////////////////////////
	
	public void InputLakeSelection(int pix, int piy)
	{
		//check for input
		if (MyApp.Fading == false)		
		{
			// Only Back (0) and Go (1) fade out; Prev (2) and Next (3) stay in PressedMenu for
			// Render to handle on the next frame, and no selection leaves -1.
			MyApp.PressedMenu = MyApp.Buttons.SelectedButton;
			
	        if (MyApp.PressedMenu == 0)
	        {
	        	MyApp.FadeOut();
	        }
	        if (MyApp.PressedMenu == 1)
	        {
	        	MyApp.FadeOut();
	        }
	        
	        // Consumes the press so it is acted on once.
	        MyApp.Buttons.SelectedButton = -1;
		}
	}
	
	/////////////////////////////////////////////////////////////////////////////////////
	//	OnEnter
	/////////////////////////////////////////////////////////////////////////////////////
	
	public void OnEnterLakeSelection()
	{
		//set state
		MyApp._state = Common.States.kState_LakeSelection;
		
		//load textures
		MyApp.LoadTexture(Common.Textures.kTexture_Title.ordinal(), R.drawable.lakeselectionback);	
	
		MyApp.LoadTexture(Common.Textures.kTexture_BackButton.ordinal(), R.drawable.back);
		MyApp.LoadTexture(Common.Textures.kTexture_BackButtonHi.ordinal(), R.drawable.backhi);
		MyApp.LoadTexture(Common.Textures.kTexture_GoButton.ordinal(), R.drawable.go);
		MyApp.LoadTexture(Common.Textures.kTexture_GoButtonHi.ordinal(), R.drawable.gohi);
		MyApp.LoadTexture(Common.Textures.kTexture_PrevButton.ordinal(), R.drawable.prev);
		MyApp.LoadTexture(Common.Textures.kTexture_PrevButtonHi.ordinal(), R.drawable.prevhi);
		MyApp.LoadTexture(Common.Textures.kTexture_NextButton.ordinal(), R.drawable.next);
		MyApp.LoadTexture(Common.Textures.kTexture_NextButtonHi.ordinal(), R.drawable.nexthi);
		
		
		// Trophy and lock images are loaded here because Render draws trophies for each lake and
		// swaps the lock onto the Go button.
		MyApp.LoadTexture(Common.Textures.kTexture_GoldTrophy.ordinal(), R.drawable.goldtrophy);
		MyApp.LoadTexture(Common.Textures.kTexture_SilverTrophy.ordinal(), R.drawable.silvertrophy);
		MyApp.LoadTexture(Common.Textures.kTexture_BronzeTrophy.ordinal(), R.drawable.bronzetrophy);
		MyApp.LoadTexture(Common.Textures.kTexture_BigFishAward.ordinal(), R.drawable.biggestfish);
		MyApp.LoadTexture(Common.Textures.kTexture_Locked.ordinal(), R.drawable.locked);
		
		MyApp.Buttons.RemoveAllButtons();
		
		//set buttons
		MyApp.Buttons.CreateButton(Common.Textures.kTexture_BackButton.ordinal(),Common.Textures.kTexture_BackButtonHi.ordinal(),0,0,0);		
		
		// The Go button is kept so Render can swap its textures for a locked lake; the trailing
		// values 0 to 3 are the PressedMenu codes Input and Render test.
		gobutton = MyApp.Buttons.CreateButton(Common.Textures.kTexture_GoButton.ordinal(),Common.Textures.kTexture_GoButtonHi.ordinal(),105,403,1);		
		
		MyApp.Buttons.CreateButton(Common.Textures.kTexture_PrevButton.ordinal(),Common.Textures.kTexture_PrevButtonHi.ordinal(),0,403,2);		
		MyApp.Buttons.CreateButton(Common.Textures.kTexture_NextButton.ordinal(),Common.Textures.kTexture_NextButtonHi.ordinal(),209,403,3);		
		
		// Fills the preview slot before LoadLakePreview, which deletes it again and loads the
		// current lake's image.
		MyApp.LoadTexture(Common.Textures.kTexture_TitleLogo.ordinal(), R.drawable.location1_01);
		LoadLakePreview();
		
		
		//save time
		MyApp._lastTime = System.nanoTime();
		
        //start fade
		MyApp.PressedMenu = -1;
		
		// PressedMenu -1 keeps both Render's Prev/Next checks and its switch from matching until a
		// button is pressed.
		MyApp.FadeIn();
		
		MyApp.StreamsStarted = true;
	}
	
	/////////////////////////////////////////////////////////////////////////////////////
	//	OnLeave
	/////////////////////////////////////////////////////////////////////////////////////
	
	public void OnLeaveLakeSelection()
	{ 
		// Frees the buttons and this screen's textures; the preview in kTexture_TitleLogo is not
		// deleted here.
		MyApp.Buttons.RemoveAllButtons();
		
		//free textures		

		MyApp.DeleteTexture(Common.Textures.kTexture_Title.ordinal());
		MyApp.DeleteTexture(Common.Textures.kTexture_GoldTrophy.ordinal());
		MyApp.DeleteTexture(Common.Textures.kTexture_SilverTrophy.ordinal());
		MyApp.DeleteTexture(Common.Textures.kTexture_BronzeTrophy.ordinal());
		MyApp.DeleteTexture(Common.Textures.kTexture_BigFishAward.ordinal());
		MyApp.DeleteTexture(Common.Textures.kTexture_Locked.ordinal());
		
		MyApp.DeleteTexture(Common.Textures.kTexture_BackButton.ordinal());
		MyApp.DeleteTexture(Common.Textures.kTexture_BackButtonHi.ordinal());
		MyApp.DeleteTexture(Common.Textures.kTexture_GoButton.ordinal());
		MyApp.DeleteTexture(Common.Textures.kTexture_GoButtonHi.ordinal());
		MyApp.DeleteTexture(Common.Textures.kTexture_PrevButton.ordinal());
		MyApp.DeleteTexture(Common.Textures.kTexture_PrevButtonHi.ordinal());
		MyApp.DeleteTexture(Common.Textures.kTexture_NextButton.ordinal());
		MyApp.DeleteTexture(Common.Textures.kTexture_NextButtonHi.ordinal());
	}
	
	/////////////////////////////////////////////////////////////////////////////////////
	//	Render
	/////////////////////////////////////////////////////////////////////////////////////
	
	void RenderLakeSelection()
	{
		float deltaTime;
		long timeNow = System.nanoTime();
		// Frame time in seconds since the previous frame.
		deltaTime = (timeNow - MyApp._lastTime) / 1000000000.0f;		
		MyApp._lastTime = timeNow;
				
		//if move prev
		if (MyApp.PressedMenu == 2)
		{
        	// Prev stops at lake 0, so on lake 0 it only reloads the same preview; PressedMenu is
        	// reset so the fade switch below never sees 2.
        	MyApp.SoundEngine.playSound(Common.Sounds.kSound_Click.ordinal());

			if (MyApp.MyShip.CurrentLake > 0)
			{
				MyApp.MyShip.CurrentLake--;
			}		
			LoadLakePreview();
			MyApp.PressedMenu = -1;
		}
		
		//if move next
		if (MyApp.PressedMenu == 3)
		{ 
        	MyApp.SoundEngine.playSound(Common.Sounds.kSound_Click.ordinal());
			// Next stops at lake 5, the last of the six LakeNames entries, and also resets
			// PressedMenu after reloading the preview.
			if (MyApp.MyShip.CurrentLake < (6-1))
			{
				MyApp.MyShip.CurrentLake++;
			}		
			LoadLakePreview();
			MyApp.PressedMenu = -1;
		}
		
		//check if finished fading
		if (MyApp.FadeFinished == true)
		{
			// Cleared before dispatch so one fade causes one transition.
			MyApp.FadeFinished = false;
			switch (MyApp.PressedMenu)
			{
				case 0:		
		        	MyApp.SoundEngine.playSound(Common.Sounds.kSound_Click.ordinal());

					OnLeaveLakeSelection();					
					MyApp.MyModeSelection.OnEnterModeSelection();					
					return;
					
				case 1:	
		        	MyApp.SoundEngine.playSound(Common.Sounds.kSound_Click.ordinal());

					// On a locked lake this returns without leaving, so Go only plays the click.
					if (MyApp.MyShip.LakeLocked[MyApp.MyShip.CurrentLake] == false)
					{
						OnLeaveLakeSelection();
						MyApp.StartFishing(true);
					}
					
					return;	
				case 2:										
					return;				
			}
		}

		// The preview is drawn opaque as the base layer, then kTexture_Title is blended over it,
		// so the preview shows wherever that image is transparent.
		MyApp.Mygl.glDisable(GL11.GL_BLEND);
		//draw menu
		MyApp._textures[Common.Textures.kTexture_TitleLogo.ordinal()].drawInRect(0,0,320,480);			
		
		MyApp.Mygl.glEnable(GL11.GL_BLEND);
		MyApp._textures[Common.Textures.kTexture_Title.ordinal()].drawInRect(0,0,320,480);	
		
		// Each of the four trophy flags for the current lake draws its image on row 152, at x 42,
		// 122, 202 or 280.
		if (MyApp.MyShip.LakeTrophy1[MyApp.MyShip.CurrentLake]  == true)
		{
			MyApp._textures[Common.Textures.kTexture_GoldTrophy.ordinal()].drawAtPoint(42, 152);	 	
		}	
		
		if (MyApp.MyShip.LakeTrophy2[MyApp.MyShip.CurrentLake]  == true)
		{
			MyApp._textures[Common.Textures.kTexture_SilverTrophy.ordinal()].drawAtPoint(122, 152);	 	
		}	
		
		if (MyApp.MyShip.LakeTrophy3[MyApp.MyShip.CurrentLake]  == true)
		{
			MyApp._textures[Common.Textures.kTexture_BronzeTrophy.ordinal()].drawAtPoint(202, 152);	 		
		}	
	
		if (MyApp.MyShip.LakeTrophy4[MyApp.MyShip.CurrentLake]  == true)
		{
			MyApp._textures[Common.Textures.kTexture_BigFishAward.ordinal()].drawAtPoint(280, 152);	 		
		}	
		
		{
			int		StrNum;
			float	TextWidth;		
			int		Size = 12;
			float	Scale = 0.85f;
			String	FinalStr;
			
			//title
			FinalStr = LakeNames[MyApp.MyShip.CurrentLake];				
			// Centers text around x 160 by estimating width as (characters - 1) × Size × Scale;
			// e.g. "Windy Valley" gives 11 × 12 × 0.85 = 112.2, so x = 160 - 56.1, truncated to
			// 103.
			StrNum = FinalStr.length()-1;		
			TextWidth = (StrNum * Size) * Scale;
			MyApp.GameFont.DrawString( (int) (160.0f - (TextWidth/2.0f)) , 310,FinalStr,Scale, Size );
					
			// FishName is reached through LakeFishType, so lake 1 maps to 4-1 = 3 and shows
			// "Target Fish: Steelhead".
			FinalStr = String.format("Target Fish: %s",FishName[LakeFishType[MyApp.MyShip.CurrentLake]]);				
			StrNum = FinalStr.length()-1;		
			TextWidth = (StrNum * Size) * Scale;
			MyApp.GameFont.DrawString( (int) (160.0f - (TextWidth/2.0f)) , 290,FinalStr,Scale, Size );
			
			FinalStr = String.format("Winnings: $%d / $%d",MyApp.MyShip.LakeWinnings[MyApp.MyShip.CurrentLake],LakeGoal[MyApp.MyShip.CurrentLake]);				
			StrNum = FinalStr.length()-1;		
			TextWidth = (StrNum * Size) * Scale;
			MyApp.GameFont.DrawString( (int) (160.0f - (TextWidth/2.0f)) , 270,FinalStr,Scale, Size );
		     
			FinalStr = "Trophies:";				
			StrNum = FinalStr.length()-1;		
			// This heading is drawn at scale 1.0 rather than 0.85, so its width estimate uses 1.0
			// as well.
			TextWidth = (StrNum * Size) * 1.0f;
			MyApp.GameFont.DrawString( (int) (160.0f - (TextWidth/2.0f)) , 220,FinalStr,1.0f, Size );
			
				if (MyApp.MyShip.LakeLocked[MyApp.MyShip.CurrentLake] == true)
				{
					FinalStr = "Buy full game to unlock!";				
					// This notice measures the full length with size 10 and scale 0.75, and
					// centers on x 175 instead of 160.
					StrNum = FinalStr.length();		
					TextWidth = (StrNum * 10) * 0.75f;
					MyApp.GameFont.DrawString( (int) (175.0f - (TextWidth/2.0f)) , 85,FinalStr,0.75f, 10 );
					
				}
		}
		
		// The Go textures are chosen again every frame, so stepping between locked and unlocked
		// lakes changes the button at once.
		if (MyApp.MyShip.LakeLocked[MyApp.MyShip.CurrentLake] == true)
		{
			// Both the normal and highlighted textures become the lock image, so the locked button
			// looks the same when pressed.
			gobutton.Texture = Common.Textures.kTexture_Locked.ordinal();
			gobutton.TextureHi = Common.Textures.kTexture_Locked.ordinal();
		}
		else
		{
			// Restores the normal Go textures for an unlocked lake.
			gobutton.Texture = Common.Textures.kTexture_GoButton.ordinal();
			gobutton.TextureHi = Common.Textures.kTexture_GoButtonHi.ordinal();
		}
		
		//update buttons
		MyApp.Buttons.Update(deltaTime);
		
		//draw buttons
		MyApp.Buttons.Draw();

		//update fading
		MyApp.UpdateFade(deltaTime);		
	}
}
