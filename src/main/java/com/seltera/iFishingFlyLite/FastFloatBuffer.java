package com.seltera.iFishingFlyLite;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

// A direct, native-order buffer of floats.
// mByteBuffer is what is handed to glVertexPointer and the like.

public class FastFloatBuffer
{
	public ByteBuffer mByteBuffer;
	private FloatBuffer mFloatBuffer;

	public FastFloatBuffer(int capacity)
	{
		mByteBuffer = ByteBuffer.allocateDirect(capacity * 4);
		mByteBuffer.order(ByteOrder.nativeOrder());
		mFloatBuffer = mByteBuffer.asFloatBuffer();
	}

	public void put(float[] values)
	{
		mFloatBuffer.put(values);
	}

	public void position(int position)
	{
		mFloatBuffer.position(position);
		mByteBuffer.position(position * 4);
	}
}
