/*
 * Keeps a list of on-screen buttons, each with a normal and a highlight texture. CheckHighlight
 * tests a point against the buttons, Update grows or shrinks each button's scale, and Draw renders
 * them with alpha blending. SelectedButton, the ButtonNumber of the highlighted button or -1, is
 * the shared state: CheckHighlight writes it, and Update and Draw read it. A new highlight
 * therefore shows only after those two run.
 */
package com.seltera.iFishingFlyLite;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

public class ButtonSystem {
	
	ArrayList<GameButton> ButtonList = new ArrayList <GameButton> ();
	ArrayList<GameButton> ButtonsToRemove = new ArrayList <GameButton> ();
	public int SelectedButton = -1;
	public void AddItem(GameButton a) 	{ ButtonList.add(a); }
	public int GetNumButtons() 			{ return ButtonList.size(); }
	public void  RemoveAllButtons() 	{ ButtonList.clear(); }
	public GameButton CreateButton(int number, int hi, int x, int y, int buttonnum) {
		GameButton MenuButton = new GameButton();
		MenuButton.PositionX = x;
		MenuButton.PositionY = y;
		MenuButton.Texture = number;
		MenuButton.TextureHi = hi;
		MenuButton.ButtonNumber = buttonnum;
		MenuButton.Visible = true;
		MenuButton.Scale = 1.0f;
		AddItem(MenuButton);
		return MenuButton;
	}
	/**
	 * Linear search that returns the first button with that number, or null if none matches, so a
	 * duplicate number hides the later buttons.
	 */
	public GameButton GetButton(int id) {
		for (int i = 0; i < ButtonList.size(); i++) {
			GameButton theButton = ButtonList.get(i);
			if (theButton.ButtonNumber == id)
				return theButton;
		}
		return null;
	}
	public void Draw() {
		int buttonx, buttony;
	    MyApp.Mygl.glEnable(GL10.GL_BLEND);
	    MyApp.Mygl.glBlendFunc(GL10.GL_SRC_ALPHA,GL10.GL_ONE_MINUS_SRC_ALPHA);
		for (int i = 0; i < ButtonList.size(); i++) {
			GameButton theButton= ButtonList.get(i);
			if (theButton.Visible) {
				Texture2D texture = MyApp._textures[theButton.Texture];
				// Draw passes the texture's centre and flips Y against 472, for example PositionX
				// 100 and width 64 give 132, and PositionY 10 and height 32 give 472-10-16=446.
				buttonx = theButton.PositionX + (texture._width / 2);
				buttony = 472-theButton.PositionY - (texture._height / 2);
				if (SelectedButton == theButton.ButtonNumber) {
					MyApp._textures[theButton.TextureHi].drawAtPointColor(buttonx, buttony,255,255,255,255,theButton.Scale);
				} else {
					MyApp._textures[theButton.Texture].drawAtPointColor(buttonx, buttony,255,255,255,255,theButton.Scale);
				}
			}
		}
	}
	/**
	 * Bounds are strict, so a point on the edge misses. When buttons overlap, the last visible one
	 * in the list wins. A hidden button is never selected, and a point outside every button leaves
	 * -1.
	 */
	public void CheckHighlight(int x, int y) {
		SelectedButton = -1;
		for (int i = 0; i < ButtonList.size(); i++) {
			GameButton theButton= ButtonList.get(i);
			Texture2D texture = MyApp._textures[theButton.Texture];
			int width = texture._width;
			int height = texture._height;
			if (x > theButton.PositionX && x < theButton.PositionX+width) {
				if (y > theButton.PositionY && y < theButton.PositionY+height) {
					if (theButton.Visible) SelectedButton = theButton.ButtonNumber;
				}
			}
		}
	}
	/**
	 * The selected button grows at 2 per unit of ElapsedTime up to 1.1. Every other button shrinks
	 * at 0.5 per unit down to 1.0, so returning from 1.1 takes 0.2 units. A scale already below
	 * 1.0 is left alone.
	 */
	public void Update(float ElapsedTime) {
		for (int i = 0; i < ButtonList.size(); i++) {
			GameButton theButton= ButtonList.get(i);
			if (SelectedButton == theButton.ButtonNumber) {
				theButton.Scale += 2.0f*ElapsedTime;
				if (theButton.Scale > 1.1f) theButton.Scale = 1.1f;
			} else { 
				if (theButton.Scale > 1.0f) {
					theButton.Scale -= 0.5f*ElapsedTime;
					if (theButton.Scale < 1.0f) theButton.Scale = 1.0f;
				}
			}
		}
	}
}
