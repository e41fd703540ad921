/*
 * Plain mutable button record that ButtonSystem creates, hit-tests, scales and draws.
 */
package com.seltera.iFishingFlyLite;

public class GameButton {
	public int PositionX, PositionY;
	public int Texture, TextureHi;
	public int ButtonNumber;
	public boolean Visible;
	public float Scale;
}
