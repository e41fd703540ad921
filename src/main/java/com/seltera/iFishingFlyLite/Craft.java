/*
 * Holds per-lake arrays of 15 entries, a three-slot live well and ten record weights, alongside a
 * craft's position, heading and velocity. Move first advances position with the current velocity
 * and only then recomputes velocity from Rotation and the ThrustSpeed set by SetThrust. A thrust
 * or heading change therefore moves the craft one Move call later.
 */
package com.seltera.iFishingFlyLite;

public class Craft {
 	int 		Texture;
	int 		Cash;
	int 		CurrentLake;	
	int 		CurrentLure;
	int 		PlayedGuide;
	
	int[] 		LakeWinnings;
	boolean[] 	LakeLocked;
	boolean[] 	LakeTrophy1, LakeTrophy2, LakeTrophy3, LakeTrophy4;
	Common.FishType LiveWellFishType;
	float[]		LiveWellFishWeight;
	boolean[] 	LiveWellSlot;
	
	float 		TotalWeight;
	float 		Stat_TimeLeft;
	float[] 	RecordFish;
	int			TournamentInProgress;
	float 		Radius; 
	float 		Positionx, Positiony, Rotation; 
	float 		Velocityx, Velocityy, RotationVelocity; 
	float 		ThrustSpeed;
	float 		DesiredThrust; 
	Craft() {
		LakeWinnings = new int[15];
		LakeLocked = new boolean[15];
		LakeTrophy1 = new boolean[15];
		LakeTrophy2 = new boolean[15];
		LakeTrophy3 = new boolean[15];
		LakeTrophy4 = new boolean[15];
		LiveWellFishWeight = new float[3];
		LiveWellSlot = new boolean[3];
		RecordFish = new float[10];
	}
	void Draw() {
		MyApp.Mygl.glPushMatrix();
		float x = Positionx- MyApp.CameraPositionX +320;
		float y = Positiony- MyApp.CameraPositionY -480;
		// Translating before rotating makes the texture spin about its own draw point, offset from
		// the camera position.
		MyApp.Mygl.glTranslatef(x, y, 0);
		MyApp.Mygl.glRotatef(Rotation,0,0,1);
		MyApp._textures[Texture].drawAtPoint(0,0);
		MyApp.Mygl.glPopMatrix();
	}
	void SetThrust(float value) {
		ThrustSpeed = value;
	}
	void Move(float ElapsedTime) {
		float rotation;
		float x, y;
		Positionx += Velocityx*ElapsedTime; 
		Positiony += Velocityy*ElapsedTime;
		// degrees to radians
		rotation = (float)(Rotation/180.0f * Math.PI);
		// Heading 0 points along +y; for example Rotation 90 gives x=-1, y=0, so the craft moves
		// toward -x.
		x = -((float)Math.sin(rotation));
		y = (float)Math.cos(rotation);
		Velocityx = x*ThrustSpeed;
		Velocityy = y*ThrustSpeed;
		// Rotation changes last, so the new heading is used for velocity on the next call.
		Rotation += RotationVelocity*ElapsedTime;
	}
}
