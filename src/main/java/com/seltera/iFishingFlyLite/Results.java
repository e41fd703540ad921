/*
 * Builds and shows the end-of-tournament results screen. On entry it simulates seven rival
 * anglers' three-fish bags and ranks them with the player's total weight in an eight-slot table,
 * heaviest first. It then awards prize money and trophies for the current lake and saves.
 * RenderResults draws the table each frame, and once the fade-out started by InputResults finishes
 * it calls OnLeaveResults and opens the next screen. These methods share state through MyApp, so
 * OnEnterResults must run before RenderResults.
 */
package com.seltera.iFishingFlyLite;

import android.os.SystemClock;

import com.SelteRa.iFishingFlyLite.R;
import com.seltera.iFishingFlyLite.Common.Sounds;
import com.seltera.iFishingFlyLite.Common.Textures;

import javax.microedition.khronos.opengles.GL10;

public class Results {

	int []LakeGoal = {20000,25000,30000,35000,40000,45000,50000,55000,60000,65000,70000,75000,80000,85000,90000};
	String FirstPlace = "You won $20,000 for 1st place!";
	String SecondPlace = "You won $10,000 for 2nd place!";
	String ThirdPlace = "You won $5,000 for 3rd place!";

	String []AnglerNames = {"Bert Liner", "William Jive", "Harry Sawchuck", "Mary Lightning","Rob Speedler","Gabe Winnerman","Lucky Larry","Frank Footer","Roman Marlin","Grandpa Bruce","Dale Brookfield","Grandpa Pete"};
	/**
	 * Eight parallel slots, heaviest first; a slot's index is the 0-based place.
	 */
	float []SortedResults = new float[8];
	String []SortedNames = new String[8];
	/**
	 * Parallel to AnglerNames so that no rival name is drawn twice.
	 */
	boolean []NamesUsed = new boolean[12];
	/**
	 * Player's 0-based rank as returned by InsertScore.
	 */
	int place;
	/**
	 * Heaviest single fish caught by any rival.
	 */
	float BiggestFish;

	Results()
	{
	}

	/**
	 * Moves entries pos..6 down one slot and drops slot 7. The loop runs bottom-up so each entry
	 * is copied before it is overwritten; pos 7 shifts nothing because the caller then writes slot
	 * 7 directly.
	 */
	void ShiftScores(int pos)
	{
		// check range...
		if(pos > 6)
			return;

		for (int i = 6; i >= pos; i--)
		{
			SortedNames[i+1] = new String(SortedNames[i]);
			SortedResults[i+1] = SortedResults[i];
		}
	}

	int InsertScore( float score,String name )
	{
		int lowest = 7;
		// Scanning 7 down to 0 leaves lowest at the topmost slot the score ties or beats, so ties
		// rank above older entries. Example: table 10,8,5,0,… with score 8 gives lowest=1, and the
		// old 8 moves to slot 2. A score below all eight slots still replaces slot 7.
		for (int i = 7; i >= 0; --i)
			if (score >= SortedResults[i])
				lowest = i;

		ShiftScores( lowest );

		SortedNames[lowest] = new String(name);
		SortedResults[lowest] = score;

		return lowest;
	}

	void ClearScores()
	{
		for(int i=0;i<8;i++)
		{
			SortedResults[i] = 0.0f;
			// Empty rows print as a blank name with 0.00.
			SortedNames[i] = " ";
		}
	}

	public void InputResults( int positionx, int positiony )
	{
		if(!MyApp.Fading)
		{
			// Only while no fade is running: any selected button starts a fade-out, and
			// RenderResults acts on PressedMenu once the fade ends.
			MyApp.PressedMenu = MyApp.Buttons.SelectedButton;

			if(MyApp.PressedMenu!=-1)
			{
				MyApp.FadeOut();
			}
			MyApp.Buttons.SelectedButton = -1;
		}
	}

	public void OnEnterResults() 
	{
		MyApp._state = Common.States.kState_Results;
		
		MyApp.MyShip.TournamentInProgress = 0;

		MyApp.LoadTexture(Textures.kTexture_Title.ordinal(),R.drawable.resultsback);		
		
		MyApp.LoadTexture(Textures.kTexture_BackButton.ordinal(),R.drawable.back);		
		MyApp.LoadTexture(Textures.kTexture_BackButtonHi.ordinal(),R.drawable.backhi);		

		MyApp.Buttons.RemoveAllButtons();
		
		int x = 0;
		int y = 0;	
		MyApp.Buttons.CreateButton(Textures.kTexture_BackButton.ordinal(),Textures.kTexture_BackButtonHi.ordinal(),x,y,0);

		MyApp._lastTime = SystemClock.uptimeMillis();
		MyApp.PressedMenu = -1;
		MyApp.FadeIn();

		ClearScores();

		for(int i=0;i<12;i++)
			NamesUsed[i] = false;

		BiggestFish = 0.0f;

		FishInfo f = MyApp.FishDatabase[MyApp.MyShip.LiveWellFishType.ordinal()];

		// Seven rivals, so the player always fills the eighth slot.
		for( int i = 0; i < 7; i++ )
		{
			float weight = 0.0f;
			for( int fish = 0; fish < 3; fish++ )
			{
				float fsize;
				// The size fraction rises with the lake index: lakes 0–4 give 0.2–0.5, lakes 5–9
				// give 0.35–0.75, and later lakes give 0.5–1.0.
				if(MyApp.MyShip.CurrentLake<5)
					fsize = 0.2f + (MyApp.RANDOM.nextFloat() * 0.3f);
				else
				if(MyApp.MyShip.CurrentLake<10)
					fsize = 0.35f + (MyApp.RANDOM.nextFloat() * 0.4f);
				else
					fsize = 0.5f + (MyApp.RANDOM.nextFloat() * 0.5f);

				float fw = MyApp.RANDOM.nextFloat();
				// Interpolates between the species' minimum and maximum weight, then adds up to 1.
				// Example: min 2, max 10, fsize 0.5 and fw 0.3 give 6.3.
				float w1 = (f.MinWeight + (f.MaxWeight - f.MinWeight)*fsize) + fw;

				if( w1 > BiggestFish )
					BiggestFish = w1;
				weight += w1;
			}

			// Redraws until it finds an unused name; with 12 names and 7 rivals a free one always
			// exists.
			int n = MyApp.RANDOM.nextInt(12);
			while(NamesUsed[n]) n = MyApp.RANDOM.nextInt(12);
			NamesUsed[n] = true;

			InsertScore( weight,AnglerNames[n] );
		}

		float totalweight = MyApp.CalculateTotalWeight();
		place = InsertScore(totalweight, "You");

        boolean wonbig = false;
        for( int l = 0; l < 3; l++ )
        {
            // The bonus trophy needs an occupied live well slot heavier than every rival fish.
            if( MyApp.MyShip.LiveWellFishWeight[l] > BiggestFish )
            {
            	if(MyApp.MyShip.LiveWellSlot[l])
            	{
                    // you won big fish bonus!!!
            		MyApp.MyShip.LakeTrophy4[MyApp.MyShip.CurrentLake] = true;
                	wonbig = true;
            	}
            }
        }

        if( place == 0 )
        {
			MyApp.SoundEngine.playSound(Sounds.kSound_Results1.ordinal());
        	MyApp.MyShip.LakeWinnings[MyApp.MyShip.CurrentLake] += 20000;
        	MyApp.MyShip.LakeTrophy1[MyApp.MyShip.CurrentLake] = true;
        }
        else
        if( place == 1 )
        {
			MyApp.SoundEngine.playSound(Sounds.kSound_Results2.ordinal());
        	MyApp.MyShip.LakeWinnings[MyApp.MyShip.CurrentLake] += 10000;
        	MyApp.MyShip.LakeTrophy2[MyApp.MyShip.CurrentLake] = true;
        }
        else
        if( place == 2 )
        {
			MyApp.SoundEngine.playSound(Sounds.kSound_Results3.ordinal());
        	MyApp.MyShip.LakeWinnings[MyApp.MyShip.CurrentLake] += 5000;
        	MyApp.MyShip.LakeTrophy3[MyApp.MyShip.CurrentLake] = true;
        }
        else
        {
        	// Places 3–5 earn 500 and places 6–7 earn nothing; the big-fish sound plays only
        	// outside the top three.
        	if(place<6)
        	{
        		MyApp.MyShip.LakeWinnings[MyApp.MyShip.CurrentLake] += 500;
			}

        	if(wonbig)
        	{
    			MyApp.SoundEngine.playSound(Sounds.kSound_Results4.ordinal());
        	}
        }

        MyApp.LakeUnlocked = false;

		// Persists the winnings and trophies set above.
		MyApp.MySaveGame.writeGame();
	}
	
	
	public void OnLeaveResults() 
	{
		MyApp.Buttons.RemoveAllButtons();
		
		MyApp.DeleteTexture(Textures.kTexture_Title.ordinal());

		MyApp.DeleteTexture(Textures.kTexture_BackButton.ordinal());		
		MyApp.DeleteTexture(Textures.kTexture_BackButtonHi.ordinal());		
	}
	
	void RenderResults()
	{
		// calculate delta time 
		long time = SystemClock.uptimeMillis();
		// Seconds since the previous frame; OnEnterResults resets _lastTime so the first frame has
		// no large jump.
		float dTime = (time - MyApp._lastTime)/1000.0f;
	    MyApp._lastTime = time;


	    if( MyApp.FadeFinished ) 
	    {
	    	MyApp.FadeFinished = false;

			switch(MyApp.PressedMenu)
			{
				 case 0:
				{
					// Case 0 is the back button, the only button created. The return skips drawing
					// once the screen has changed.
					OnLeaveResults();
					if(MyApp.LakeUnlocked)
						MyApp.MyUnlockedLake.OnEnterUnlockedLake();
					else
					    MyApp.MyMainMenu.OnEnterMainMenu();
			    }
	    	return;

			default:
				
			break;
			}
	    }
		

	    MyApp.Mygl.glDisable(GL10.GL_BLEND);
	    // The background is drawn with blending off, so it is opaque.
	    MyApp._textures[Textures.kTexture_Title.ordinal()].drawInRect( 0, 0, 320, 480 );
	    MyApp.Mygl.glEnable(GL10.GL_BLEND);

	    int maxres = 8;
	    for( int i = 0; i < maxres; i++ )
	    {
		    String s1  = String.format("%d. %-15s %6.2f", i+1, SortedNames[i], SortedResults[i]);
			// Rows step 20 units down from y=310.
			MyApp.GameFont.DrawString(30, 310  - ((i * 20)), s1, 1.0f , 10);
	    }

	    if( place == 0 )
	    {
	    	MyApp.GameFont.DrawString(20, 110, FirstPlace, 1.0f , 10);
	    }

	    if( place == 1 )
	    {
	    	MyApp.GameFont.DrawString(20, 110, SecondPlace, 1.0f , 10);
	    }

	    if( place == 2 )
	    {
	    	MyApp.GameFont.DrawString(20, 110, ThirdPlace, 1.0f , 10);
	    }
	    
	    MyApp.Buttons.Update(dTime);
	    MyApp.Buttons.Draw();
		
	    MyApp.UpdateFade(dTime);
	}
}
