/*
 * Runs the title screen. OnEnterMainMenu loads the background, floating logo and button textures
 * into shared texture slots, builds the buttons, resets the frame clock, starts a fade-in, saves
 * the game and starts looping music if no player exists yet. InputMainMenu only records the
 * selected button and starts a fade-out. RenderMainMenu acts on that choice on the first frame
 * after the fade completes, either leaving for another screen or opening a store page, and
 * otherwise draws the frame. OnLeaveMainMenu runs before the next screen's entry because it frees
 * the slots that screen reuses.
 */
package com.seltera.iFishingFlyLite;

import javax.microedition.khronos.opengles.GL10;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;

import com.SelteRa.iFishingFlyLite.R;

public class MainMenu {
static	float SlideTime;
	float floatRotater;
	
	public void MakeMainMenuButtons()
	{
		// Buttons sit 80 px apart: ids 0–3 on the row at y 400 (x 0, 80, 160, 240) and ids 5 and 6
		// on the row at y 320. The last argument is the id that later arrives as PressedMenu.
		int ButtonSpacing = 80;
		MyApp.Buttons.RemoveAllButtons();
		MyApp.Buttons.CreateButton(Common.Textures.kTexture_MainButton1Hi.ordinal(),
				   Common.Textures.kTexture_MainButton1Hi.ordinal(), 0, 400, 0);
		MyApp.Buttons.CreateButton(Common.Textures.kTexture_MainButton2Hi.ordinal(), 
				   Common.Textures.kTexture_MainButton2Hi.ordinal(), ButtonSpacing*1, 400, 1);
		MyApp.Buttons.CreateButton(Common.Textures.kTexture_MainButton3Hi.ordinal(), 
				   Common.Textures.kTexture_MainButton3Hi.ordinal(), ButtonSpacing*2, 400, 2);
		MyApp.Buttons.CreateButton(Common.Textures.kTexture_MainButton4Hi.ordinal(),
				   Common.Textures.kTexture_MainButton4Hi.ordinal(), ButtonSpacing*3, 400, 3);
		
			MyApp.Buttons.CreateButton(Common.Textures.kTexture_MainButton7Hi.ordinal(),
					   Common.Textures.kTexture_MainButton7Hi.ordinal(), 0, 400-80, 5);
			MyApp.Buttons.CreateButton(Common.Textures.kTexture_MainButton8Hi.ordinal(), 
					   Common.Textures.kTexture_MainButton8Hi.ordinal(), ButtonSpacing*1, 400-80, 6);
		
		// Clearing the flag stops RenderMainMenu from rebuilding the buttons on every frame.
		MyApp.RecreateButtons = false;
	}
	public void OnEnterMainMenu()
	{
		MyApp._state = Common.States.kState_MainMenu;

		MyApp.LoadTexture(Common.Textures.kTexture_Title.ordinal(), R.drawable.mainbackground);
		MyApp.LoadTexture(Common.Textures.kTexture_Yes.ordinal(), R.drawable.floatinglogo);
		MyApp.LoadTexture(Common.Textures.kTexture_MainButton1Hi.ordinal(),
				 R.drawable.menu1hi); // play
		MyApp.LoadTexture(Common.Textures.kTexture_MainButton2Hi.ordinal(),  R.drawable.menu2hi); // options
		MyApp.LoadTexture(Common.Textures.kTexture_MainButton3Hi.ordinal(),  R.drawable.menu3hi); // leaders
		MyApp.LoadTexture(Common.Textures.kTexture_MainButton4Hi.ordinal(),  R.drawable.menu4hi); // help
		MyApp.LoadTexture(Common.Textures.kTexture_MainButton5Hi.ordinal(),  R.drawable.menu5hi);
		
		
			MyApp.LoadTexture(Common.Textures.kTexture_MainButton7Hi.ordinal(),  R.drawable.menu7hi); // pro
			MyApp.LoadTexture(Common.Textures.kTexture_MainButton8Hi.ordinal(),  R.drawable.menu8hi); // more
	
		
		MakeMainMenuButtons();
		
		MyApp.RecreateButtons = false;
		
		SlideTime = 200.0f;
		// Restarting the clock keeps texture loading time out of the first frame's dT.
		MyApp._lastTime = System.nanoTime();
		// -1 means nothing is chosen, so a stale choice from another screen cannot fire the switch
		// in RenderMainMenu.
		MyApp.PressedMenu = -1; 
		MyApp.FadeIn();
		MyApp.MySaveGame.writeGame();
		

		// The player is created only once, so coming back to this menu keeps the music running.
		// Volume is a quarter of MusicVolume; for example, 0.8 gives 0.2 per channel.
		// MediaPlayer.create returns null on failure, so the next call throws, the catch swallows
		// it and mediaPlayer stays null, and the next entry tries again.
		if(MyApp.mediaPlayer == null)			{
			try{
				MyApp.mediaPlayer = MediaPlayer.create(MyApp.context, R.raw.ifishingtheme);
				MyApp.mediaPlayer.setLooping(true);
				MyApp.mediaPlayer.setVolume(MyApp.MusicVolume*0.25f, MyApp.MusicVolume*0.25f);
				MyApp.mediaPlayer.start();
			}
			catch (Exception e) {}
		}
		
		
	}
	public void OnLeaveMainMenu()
	{
		MyApp.Buttons.RemoveAllButtons();
		MyApp.DeleteTexture(Common.Textures.kTexture_Title.ordinal());
		MyApp.DeleteTexture(Common.Textures.kTexture_Yes.ordinal());
		MyApp.DeleteTexture(Common.Textures.kTexture_MainButton1Hi.ordinal());
		MyApp.DeleteTexture(Common.Textures.kTexture_MainButton2Hi.ordinal());
		MyApp.DeleteTexture(Common.Textures.kTexture_MainButton3Hi.ordinal());
		MyApp.DeleteTexture(Common.Textures.kTexture_MainButton4Hi.ordinal());
		MyApp.DeleteTexture(Common.Textures.kTexture_MainButton5Hi.ordinal());
			MyApp.DeleteTexture(Common.Textures.kTexture_MainButton7Hi.ordinal());
			MyApp.DeleteTexture(Common.Textures.kTexture_MainButton8Hi.ordinal());
	}
	void RenderMainMenu()
	{
		long CurrentTime = System.nanoTime();
		// Nanoseconds become seconds; for example, 16,666,667 ns gives about 0.0167 s.
		float dT = (CurrentTime-MyApp._lastTime)/1000000000.0f;
		MyApp._lastTime = CurrentTime;
		float Rotation;
		
		if(MyApp.RecreateButtons == true)
		{
			MakeMainMenuButtons();
		}
		
		// FadeFinished is cleared first so each finished fade is handled once. Cases 0–3 return
		// right after leaving, so this frame never draws with the freed textures. Cases 5 and 6
		// stay on the menu and fall through to drawing.
		if (MyApp.FadeFinished == true)
		{
			MyApp.FadeFinished = false;

			switch(MyApp.PressedMenu)
			{
				case 0: MyApp.SoundEngine.playSound(Common.Sounds.kSound_Click.ordinal()); OnLeaveMainMenu(); MyApp.MyModeSelection.OnEnterModeSelection();return;
				case 1: MyApp.SoundEngine.playSound(Common.Sounds.kSound_Click.ordinal()); OnLeaveMainMenu(); MyApp.MyOptions.OnEnterOptionsMenu();return;
				case 2: MyApp.SoundEngine.playSound(Common.Sounds.kSound_Click.ordinal()); OnLeaveMainMenu(); MyApp.MyRecords.OnEnterRecords();return;
				case 3: MyApp.SoundEngine.playSound(Common.Sounds.kSound_Click.ordinal()); OnLeaveMainMenu(); MyApp.MyTips.OnEnterTips();return;
				case 99: MyApp.SoundEngine.playSound(Common.Sounds.kSound_Click.ordinal());return;
			
				case 5:
						MyApp.SoundEngine.playSound(Common.Sounds.kSound_Click.ordinal());
						
						// FLAG_ACTIVITY_NEW_TASK lets startActivity run from a non-Activity
						// context. If no app handles the market scheme, the exception is swallowed
						// and the menu carries on.
						Uri proUri = Uri.parse("market://details?id=com.SelteRa.iFishingFly");
						Intent proIntent = new Intent(Intent.ACTION_VIEW, proUri);
						proIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						try { MyApp.context.startActivity(proIntent); }
						catch (ActivityNotFoundException e) {}
				break;
						
				case 6:
					 // Google Play Store
					Uri moreUri = Uri.parse("market://search?q=pub:\"Rocking Pocket Games\"");
					Intent moreIntent = new Intent(Intent.ACTION_VIEW, moreUri);
					moreIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					try { MyApp.context.startActivity(moreIntent); }
					catch (ActivityNotFoundException e) {}
				break;
			}

		}
		
		
		
		
		MyApp.Mygl.glDisable(GL10.GL_BLEND);
		MyApp._textures[Common.Textures.kTexture_Title.ordinal()].drawInRect(0, 0, 320, 480);
		
		/*to make the logo float:*/
		MyApp.Mygl.glPushMatrix();
		// The phase grows 30 units per second and is scaled by 0.1, so the sine advances 3 rad/s.
		// The logo therefore rocks ±5 degrees about the point (160, 380) with a period of about
		// 2.1 s.
		floatRotater += 30.0f*dT;
		Rotation = (float) Math.sin(floatRotater*0.1f) * 5;
		MyApp.Mygl.glTranslatef(160.0f, 380.0f, 0.0f);
		MyApp.Mygl.glRotatef(Rotation, 0.0f, 0.0f, 1.0f);
		
		MyApp.Mygl.glEnable(GL10.GL_BLEND);
		// This blend mode treats the logo's colours as already multiplied by alpha.
		MyApp.Mygl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);
		MyApp._textures[Common.Textures.kTexture_Yes.ordinal()].drawAtPoint(0, 0);
		// Popping restores the matrix so the buttons are drawn without the logo's translation and
		// rotation.
		MyApp.Mygl.glPopMatrix();
	
		
		MyApp.Buttons.Update(dT);
		MyApp.Buttons.Draw();

		MyApp.UpdateFade(dT);
	}
	public void InputMainMenu(int xScreen, int yScreen)
	{
		// Taps during a fade are ignored so PressedMenu cannot change while a transition is
		// pending.
		if(MyApp.Fading == true)
		{
			return;
		}
		
		MyApp.PressedMenu = MyApp.Buttons.SelectedButton;
		if(MyApp.PressedMenu != -1)
		{
			MyApp.FadeOut();
		}
		// Resetting the selection makes one tap trigger one choice.
		MyApp.Buttons.SelectedButton = -1;

	}


}
