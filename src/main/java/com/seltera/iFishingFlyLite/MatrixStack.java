package com.seltera.iFishingFlyLite;

import android.opengl.Matrix;

// A model-view matrix kept in software, transformed the way GL transforms its own,
// so that positions can be read back from what is drawn.

public class MatrixStack
{
	private float[] mMatrix = new float[16];

	public void glLoadIdentity()
	{
		Matrix.setIdentityM(mMatrix, 0);
	}

	public void glTranslatef(float x, float y, float z)
	{
		Matrix.translateM(mMatrix, 0, x, y, z);
	}

	public void glRotatef(float angle, float x, float y, float z)
	{
		Matrix.rotateM(mMatrix, 0, angle, x, y, z);
	}

	public void glScalef(float x, float y, float z)
	{
		Matrix.scaleM(mMatrix, 0, x, y, z);
	}

	public void getMatrix(float[] dest, int offset)
	{
		System.arraycopy(mMatrix, 0, dest, offset, 16);
	}
}
