/*
 * Runs a ten-page tips screen that shows one image at a time with back, previous and next buttons.
 * OnEnterTips loads the button images, builds the buttons and fades in. InputTips records which
 * button was pressed and starts a fade-out. RenderTips acts on that choice only once the fade has
 * finished. Screen state, the timer and the fade flags all live in static fields on MyApp.
 */
package com.seltera.iFishingFlyLite;

import javax.microedition.khronos.opengles.GL10;

import com.SelteRa.iFishingFlyLite.R;

public class Tips
{	
	/**
	 * Index of the page being shown, 0 to 9. It is never reset on entry, so returning to the
	 * screen reopens the last page viewed.
	 */
	public int CurrentHelpPage;
	
	public void InputTips(int x, int y)
	{
		// Input is ignored during a fade, so a second press cannot replace the choice already
		// waiting in PressedMenu.
		if(MyApp.Fading)
			return;
		
		// A SelectedButton of -1 means no button was hit.
		MyApp.PressedMenu = MyApp.Buttons.SelectedButton;
		
		//Pressed something?
		if(MyApp.PressedMenu != -1)
		{
			MyApp.SoundEngine.playSound(Common.Sounds.kSound_Click.ordinal());
			MyApp.FadeOut();
		}
		
		// The selection is cleared so a stale hit is not read on the next touch.
		MyApp.Buttons.SelectedButton = -1;	
	}
	
	public void LoadHelpPage()
	{
		// The shared title slot is freed first. If CurrentHelpPage is outside 0 to 9, no case
		// matches and the slot is left empty.
		MyApp.DeleteTexture(Common.Textures.kTexture_Title.ordinal());
		
		switch(CurrentHelpPage)
		{
		case 0:
			{
				MyApp.LoadTexture(Common.Textures.kTexture_Title.ordinal(), R.drawable.tips1);
			} break;
		case 1:
			{
				MyApp.LoadTexture(Common.Textures.kTexture_Title.ordinal(), R.drawable.tips2);
			} break;
		case 2:
			{
				MyApp.LoadTexture(Common.Textures.kTexture_Title.ordinal(), R.drawable.tips3);
			} break;
		case 3:
			{
				MyApp.LoadTexture(Common.Textures.kTexture_Title.ordinal(), R.drawable.tips4);
			} break;
		case 4:
			{
				MyApp.LoadTexture(Common.Textures.kTexture_Title.ordinal(), R.drawable.tips5);
			} break;
		case 5:
			{
				MyApp.LoadTexture(Common.Textures.kTexture_Title.ordinal(), R.drawable.tips6);
			} break;
		case 6:
			{
				MyApp.LoadTexture(Common.Textures.kTexture_Title.ordinal(), R.drawable.tips7);
			} break;
		case 7:
			{
				MyApp.LoadTexture(Common.Textures.kTexture_Title.ordinal(), R.drawable.tips8);
			} break;
		case 8:
			{
				MyApp.LoadTexture(Common.Textures.kTexture_Title.ordinal(), R.drawable.tips9);
			} break;
		case 9:
			{
				MyApp.LoadTexture(Common.Textures.kTexture_Title.ordinal(), R.drawable.tips10);
			} break;
		}
	}
	
	public void OnEnterTips()
	{
		MyApp._state = Common.States.kState_Tips;
		
		// This loads tips1 into the title slot, but LoadHelpPage below deletes it and loads the
		// image for CurrentHelpPage instead.
		MyApp.LoadTexture(Common.Textures.kTexture_Title.ordinal(), R.drawable.tips1);
		MyApp.LoadTexture(Common.Textures.kTexture_BackButton.ordinal(), R.drawable.back);
		MyApp.LoadTexture(Common.Textures.kTexture_BackButtonHi.ordinal(), R.drawable.backhi);
		MyApp.LoadTexture(Common.Textures.kTexture_PrevButton.ordinal(), R.drawable.prev);
		MyApp.LoadTexture(Common.Textures.kTexture_PrevButtonHi.ordinal(), R.drawable.prevhi);
		MyApp.LoadTexture(Common.Textures.kTexture_NextButton.ordinal(), R.drawable.next);
		MyApp.LoadTexture(Common.Textures.kTexture_NextButtonHi.ordinal(), R.drawable.nexthi);
		
		LoadHelpPage();
		
		MyApp.Buttons.RemoveAllButtons();
		
		MyApp.Buttons.CreateButton(Common.Textures.kTexture_BackButton.ordinal(), Common.Textures.kTexture_BackButtonHi.ordinal(), 0, 0, 0);
		// RenderTips treats button 0 as back, 1 as previous and 2 as next.
		MyApp.Buttons.CreateButton(Common.Textures.kTexture_PrevButton.ordinal(), Common.Textures.kTexture_PrevButtonHi.ordinal(), 0, 403, 1);
		MyApp.Buttons.CreateButton(Common.Textures.kTexture_NextButton.ordinal(), Common.Textures.kTexture_NextButtonHi.ordinal(), 209, 403, 2);
		
		// The timer is reset so the first frame's delta does not include texture loading time.
		MyApp._lastTime = System.nanoTime();
		MyApp.PressedMenu = -1;					
		MyApp.FadeIn();
	}
	
	public void OnLeaveTips()
	{
		MyApp.Buttons.RemoveAllButtons();
		
		MyApp.DeleteTexture(Common.Textures.kTexture_Title.ordinal());
		MyApp.DeleteTexture(Common.Textures.kTexture_BackButton.ordinal());
		MyApp.DeleteTexture(Common.Textures.kTexture_BackButtonHi.ordinal());
		MyApp.DeleteTexture(Common.Textures.kTexture_PrevButton.ordinal());
		MyApp.DeleteTexture(Common.Textures.kTexture_PrevButtonHi.ordinal());
		MyApp.DeleteTexture(Common.Textures.kTexture_NextButton.ordinal());
		MyApp.DeleteTexture(Common.Textures.kTexture_NextButtonHi.ordinal());
	}
	
	void RenderTips()
	{
		String page;
		long time;
		float tdelta;
		
		time = System.nanoTime();
		// Nanoseconds are converted to seconds. For example, 16,666,667 ns gives about 0.0167 s.
		tdelta = (time - MyApp._lastTime) / 1e9f;
		MyApp._lastTime = time;
					
		//Done fading?
		if(MyApp.FadeFinished)
		{
			MyApp.FadeFinished = false;
			
			switch(MyApp.PressedMenu)
			{
			case 0:
				{
					OnLeaveTips();
					MyApp.MyMainMenu.OnEnterMainMenu();
					
					return;
				}
			case 1:
				{
					CurrentHelpPage--;
					// Paging wraps around: previous from page 0 goes to -1, which becomes 9.
					if(CurrentHelpPage < 0)
						CurrentHelpPage = 9;
												
					LoadHelpPage();
					
					return;
				}
			case 2:
				{
					CurrentHelpPage++;
					// Next from page 9 becomes 0.
					if(CurrentHelpPage > 9)
						CurrentHelpPage = 0;
					
					LoadHelpPage();
					
					return;
				}
			}
		}
		
		//Draw the current page
		MyApp.Mygl.glDisable(GL10.GL_BLEND);
		MyApp._textures[Common.Textures.kTexture_Title.ordinal()].drawAtPoint(160, 240);
		
		//Update and draw buttons
		MyApp.Buttons.Update(tdelta);
		MyApp.Buttons.Draw();

		//Draw the page number
		page = String.format("%d / 10", CurrentHelpPage+1);
		MyApp.GameFont.DrawString(130, 40, page, 0.75f, 12);
				
		//Update and draw fade
		MyApp.UpdateFade(tdelta);
	}

}
