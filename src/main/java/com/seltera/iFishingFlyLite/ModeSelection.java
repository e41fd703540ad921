/*
 * Lets the player pick a game mode. Entry loads the background and button image pairs (normal and
 * highlighted) into shared texture slots, creates buttons with ids 0–2 and fades in.
 * InputModeSelection records the tapped button and starts a fade-out. RenderModeSelection handles
 * it on the frame after the fade ends: it sets MyApp.GameMode where a mode is chosen, frees this
 * screen's textures and enters the next screen.
 */
package com.seltera.iFishingFlyLite;

import javax.microedition.khronos.opengles.GL10;

import com.SelteRa.iFishingFlyLite.R;

public class ModeSelection {

	public void InputModeSelection(int xScreen, int yScreen) {

		if (MyApp.Fading == true) {
			return;
		}

		// The selection is read once and then reset to -1, so one tap yields one transition.
		MyApp.PressedMenu = MyApp.Buttons.SelectedButton;
		if (MyApp.PressedMenu != -1) {
			MyApp.FadeOut();
		}
		MyApp.Buttons.SelectedButton = -1;
	}

	public void OnEnterModeSelection() {
		MyApp._state = Common.States.kState_ModeSelection;

		MyApp.LoadTexture(Common.Textures.kTexture_Title.ordinal(),
				R.drawable.modeselectionback);
		MyApp.LoadTexture(Common.Textures.kTexture_BackButton.ordinal(),
				R.drawable.back);
		MyApp.LoadTexture(Common.Textures.kTexture_BackButtonHi.ordinal(),
				R.drawable.backhi);
		MyApp.LoadTexture(Common.Textures.kTexture_GoButton.ordinal(),
				R.drawable.justforfun);
		MyApp.LoadTexture(Common.Textures.kTexture_GoButtonHi.ordinal(),
				R.drawable.justforfunhi);
		MyApp.LoadTexture(Common.Textures.kTexture_PrevButton.ordinal(),
				R.drawable.tournament);
		MyApp.LoadTexture(Common.Textures.kTexture_PrevButtonHi.ordinal(),
				R.drawable.tournamenthi);
		MyApp.LoadTexture(Common.Textures.kTexture_Menu1.ordinal(),
				R.drawable.fishaphoto);
		MyApp.LoadTexture(Common.Textures.kTexture_Menu1Hi.ordinal(),
				R.drawable.fishaphotohi);

		MyApp.Buttons.RemoveAllButtons();
		// The back button sits at the origin, the GoButton slot's button at y 220 and the
		// PrevButton slot's button at y 290. Their ids match the cases in RenderModeSelection.
		MyApp.Buttons.CreateButton(
				Common.Textures.kTexture_BackButton.ordinal(),
				Common.Textures.kTexture_BackButtonHi.ordinal(), 0, 0, 0);
		MyApp.Buttons.CreateButton(Common.Textures.kTexture_GoButton.ordinal(),
				Common.Textures.kTexture_GoButtonHi.ordinal(), 0, 220, 1);
		MyApp.Buttons.CreateButton(
				Common.Textures.kTexture_PrevButton.ordinal(),
				Common.Textures.kTexture_PrevButtonHi.ordinal(), 0, 290, 2);

		// The clock is reset so loading time isn't counted in the first dT, and -1 clears any
		// choice left from the previous screen.
		MyApp._lastTime = System.nanoTime();
		MyApp.PressedMenu = -1;
		MyApp.FadeIn();
	}

	public void OnLeaveModeSelection() {
		MyApp.Buttons.RemoveAllButtons();
		MyApp.DeleteTexture(Common.Textures.kTexture_Title.ordinal());
		MyApp.DeleteTexture(Common.Textures.kTexture_BackButton.ordinal());
		MyApp.DeleteTexture(Common.Textures.kTexture_BackButtonHi.ordinal());
		MyApp.DeleteTexture(Common.Textures.kTexture_GoButton.ordinal());
		MyApp.DeleteTexture(Common.Textures.kTexture_GoButtonHi.ordinal());
		MyApp.DeleteTexture(Common.Textures.kTexture_PrevButton.ordinal());
		MyApp.DeleteTexture(Common.Textures.kTexture_PrevButtonHi.ordinal());
	}

	void RenderModeSelection() {
		long CurrentTime = System.nanoTime();
		float dT = (CurrentTime - MyApp._lastTime) / 1000000000.0f;
		MyApp._lastTime = CurrentTime;

		// Each case calls OnLeaveModeSelection before entering the next screen because both use
		// the same texture slots and button list. Each case then returns at once, so nothing is
		// drawn with freed textures.
		if (MyApp.FadeFinished == true) {
			MyApp.FadeFinished = false;

			switch (MyApp.PressedMenu) {
			case 0:
				MyApp.SoundEngine.playSound(Common.Sounds.kSound_Click.ordinal());
				OnLeaveModeSelection();
				MyApp.MyMainMenu.OnEnterMainMenu();
				return;
			case 1:
				MyApp.SoundEngine.playSound(Common.Sounds.kSound_Practice.ordinal());
				// GameMode 0 leads to lake selection and 1 to the time-limit screen. The value
				// stays in MyApp after this screen is left.
				MyApp.GameMode = 0;
				OnLeaveModeSelection();
				MyApp.MyLakeSelection.OnEnterLakeSelection();
				return;
			case 2:
				MyApp.SoundEngine.playSound(Common.Sounds.kSound_EnterTournament.ordinal());
				MyApp.GameMode = 1;
				OnLeaveModeSelection();
				MyApp.MyTimeLimit.OnEnterTimeLimit();
				return;
			case 3:
				MyApp.SoundEngine.playSound(Common.Sounds.kSound_Click.ordinal());
				MyApp.GameMode = 2;
				OnLeaveModeSelection();
				MyApp.MyMainMenu.OnEnterMainMenu();
				return;
			}

		}

		// The background is drawn opaque over the full 320×480 area, then buttons and fade are
		// advanced with the same dT.
		MyApp.Mygl.glDisable(GL10.GL_BLEND);
		MyApp._textures[Common.Textures.kTexture_Title.ordinal()].drawInRect(0,
				0, 320, 480);

		MyApp.Buttons.Update(dT);
		MyApp.Buttons.Draw();

		MyApp.UpdateFade(dT);
	}
}
