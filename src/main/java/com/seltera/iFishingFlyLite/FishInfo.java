/*
 * Plain holder of float limits and ranges, with no behaviour.
 */
package com.seltera.iFishingFlyLite;

public class FishInfo {
	 float MinWeight, MaxWeight;
	 float MinLength, MaxLength;
	 float MaxRuns, MaxRunStrength;
	 float MaxEnergy;
	 float ScaleFactor;
	 float JumpHeight;
}
