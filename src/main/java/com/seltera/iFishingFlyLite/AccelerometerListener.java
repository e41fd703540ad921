package com.seltera.iFishingFlyLite;

/**
 * Callbacks for raw accelerometer readings and for detected shake gestures.
 */
public interface AccelerometerListener {

	// for reading accelerometer values
	public void onAccelerationChanged(float x, float y, float z);
	
	// for reading shake gesture
	public void onShake(float force);
}
