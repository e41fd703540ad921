package com.seltera.iFishingFlyLite;

import javax.microedition.khronos.opengles.GL10;

// public class used to hold particles (splashes)
// or simple sprites

public class Sprite 
{
	public float 	VelocityX;
	public float 	VelocityY;
	public float 	PositionX;
	public float 	PositionY;
	public float 	Rotation;
	public float Alpha;			// fade out over time
	public float Scale;
	public float SpinSpeed;
	public int ItemType;
	public int Texture;

	/**
	 * The position is made relative to the camera. Y is flipped about 472, so yy=0 draws at screen
	 * y 472 and yy=472 at 0.
	 */
	public void Draw()
	{
		// adjust for the map
		float xx = PositionX-MyApp.CameraPositionX;
		float yy = PositionY-MyApp.CameraPositionY;
					
		// convert from world coordinates to screen
		MyApp.Mygl.glMatrixMode(GL10.GL_MODELVIEW);
		MyApp.Mygl.glPushMatrix();
		MyApp.Mygl.glTranslatef(xx,472.0f-yy, 0.0f);// 472 is the hardcode center for the screen 480&472
		MyApp.Mygl.glRotatef( Rotation,0,0,1);
	
		// Alpha is truncated to int and used as a 0-255 channel.
		MyApp._textures[Texture].drawAtPointColor(0,0,255,255,255,(int)Alpha,Scale);
	
		MyApp.Mygl.glPopMatrix();
	}
}
