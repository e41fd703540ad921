/*
 * Keeps a 32-byte buffer in native byte order, enough for eight floats, that callers fill with
 * coordinates and read through get(). Both fill methods rewind to position 0 before and after
 * writing, so readers always start at the first float.
 */
package com.seltera.iFishingFlyLite;

import android.os.Build;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.IntBuffer;

public class BufferObject {
	protected ByteBuffer byteBuffer;
	protected IntBuffer intBuffer;
	public BufferObject() {
		if ("3".equals(Build.VERSION.SDK))
			byteBuffer = ByteBuffer.allocate(32);
		else
			byteBuffer = ByteBuffer.allocateDirect(32);
		byteBuffer.order(ByteOrder.nativeOrder());
	}
	public void free() { byteBuffer.clear(); byteBuffer = null; }
	/**
	 * The buffer holds only eight floats, so a tab longer than eight throws
	 * BufferOverflowException.
	 */
	public void updateRaw(float[] tab) {
		byteBuffer.position(0);
		for (int i = 0; i < tab.length; i++) {
			byteBuffer.putFloat(tab[i]);
		}
		byteBuffer.position(0);
	}
	/**
	 * Writes the rectangle's corners in the order bottom-left, bottom-right, top-left, top-right,
	 * which fills the buffer exactly; for example x=10, y=20, w=5, h=5 gives 10,20, 15,20, 10,25,
	 * 15,25.
	 */
	public void update(float x, float y, float w, float h) {
		byteBuffer.position(0);
		byteBuffer.putFloat(x); byteBuffer.putFloat(y);
		byteBuffer.putFloat(x+w); byteBuffer.putFloat(y);
		byteBuffer.putFloat(x); byteBuffer.putFloat(y+h);
		byteBuffer.putFloat(x+w); byteBuffer.putFloat(y+h);
		byteBuffer.position(0);
	}
	public IntBuffer getIntBuffer() 	{ return intBuffer; }
	public ByteBuffer get() 		{ return byteBuffer; }
}
