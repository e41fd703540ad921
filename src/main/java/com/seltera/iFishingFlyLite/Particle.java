/*
 * Sprite that falls under GravityY, drifts with its velocity and fades out. ParticleSystem drives
 * its Update and Draw.
 */
package com.seltera.iFishingFlyLite;

import javax.microedition.khronos.opengles.GL10;

public class Particle extends Sprite {

	public 
    float GravityX, GravityY, Life;


	void Update(float dT)
	{
		VelocityY += GravityY*dT;

		PositionX += VelocityX*dT;
		PositionY += VelocityY*dT;

		// Alpha drops 100 per second, so a particle starting at 255 reaches 0 after 2.55 s and
		// gets Life 0.
		Alpha -= dT*100.0f;
		if ( Alpha < 0 )
		{
			Alpha = 0;
			Life = 0;
		}
	}

	public void Draw()
	{
		float tx = PositionX - MyApp.CameraPositionX + 320.0f;
		float ty = PositionY - MyApp.CameraPositionY - 480.0f;
		
		
	    MyApp.Mygl.glMatrixMode(GL10.GL_MODELVIEW);
        MyApp.Mygl.glPushMatrix();
        
	    MyApp.Mygl.glTranslatef(tx, ty, 0);
	    MyApp.Mygl.glRotatef(Rotation, 0, 0, 1);

		MyApp._textures[Texture].drawAtPointColor( 0, 0, 255, 255, 255, (int)Alpha, Scale );
		MyApp.Mygl.glPopMatrix();
		
			
	}

}
