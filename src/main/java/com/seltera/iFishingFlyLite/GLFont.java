/*
 * Draws a string one character at a time with the inherited Texture, stepping x by spacing times
 * scale c.
 */
package com.seltera.iFishingFlyLite;

public class GLFont extends Sprite {
	void DrawCharacter(int x, int y, int a, float c) {
		MyApp._textures[Texture].drawCharacter(x,y,a,c);
	}
	void DrawString(int x, int y,String string, float c, float spacing) {
		int absx = x;
		for (int i = 0; i < string.length(); i++) {
			DrawCharacter(absx,y,string.charAt(i),c);
			// The compound assignment truncates to int, so spacing 7 and c 1.5 advance 10 per
			// character.
			absx += (spacing*c);
		}
	}
}
