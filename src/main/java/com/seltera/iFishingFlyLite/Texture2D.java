/*
 * Loads one image resource into an OpenGL ES 1.x texture padded to a square power-of-two size,
 * then draws it as a single four-vertex triangle-strip quad in several ways: centred, in a
 * rectangle, tinted, height-clipped, skewed, as one cell of a tile sheet, or as a large fading
 * water plane. Every draw method rewrites the shared vertices, texture and color arrays, copies
 * them into their FastFloatBuffers with the position reset to 0, and passes those buffers to the
 * GL handle held in MyApp.Mygl. loadGLTexture must run first with a current GL context, because
 * the textured draws bind _name[0] and scale their UVs by _maxS and _maxT. All calls share the
 * three arrays, so any value a draw does not overwrite carries over from the previous call.
 */
package com.seltera.iFishingFlyLite;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.opengl.GLUtils;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.khronos.opengles.GL10;

/*

Texture2D.java
--------------

A more "generic" version of Texture2D.  Loads a single image asset.
Will detect the size of the image, then the size of the texture to 
make, which is always a power of 2.  Thus UV coords will usually be
less than 1.0.

*/

public class Texture2D {
	
	/**
	 * Copies the initial arrays into direct buffers and rewinds each to position 0, so the first
	 * glVertexPointer or glTexCoordPointer call reads from the start; textureBuffer and
	 * colorBuffer exist only after this runs.
	 */
	public Texture2D() {
		vertexBuffer.put(vertices);
		vertexBuffer.position(0);
	
		textureBuffer = new FastFloatBuffer( texture.length);
		textureBuffer.put(texture);
		textureBuffer.position(0);
		
		colorBuffer =  new FastFloatBuffer(color.length);
		colorBuffer.put(color);
		colorBuffer.position(0);
	}
	
	/**
	 * Decodes the resource, pads it into a square power-of-two bitmap, uploads it to a new GL
	 * texture, and records in _maxS and _maxT the fraction of that texture the real image covers.
	 */
	public void loadGLTexture(GL10 gl, Context context,	int resourceId) {
		InputStream is = context.getResources().openRawResource(resourceId);
		Bitmap bitmap;
		
		BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
		// ARGB_8888 keeps the alpha channel, which the blended draws rely on.
		bitmapOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
		// The finally block closes the stream even if decoding throws; an IOException from close
		// is ignored.
		try {
			bitmap = BitmapFactory.decodeStream(is,null,bitmapOptions);
		} finally {
			try {
				is.close();
			}
			catch(IOException e) {}
		}
		
		_width = bitmap.getWidth();
		_height = bitmap.getHeight();
		
		// Example: a 100x60 image rounds to 128 and 64, and the square step below makes the
		// texture 128x128.
		textureWidth = nextPowerOfTwo(_width);
		textureHeight = nextPowerOfTwo(_height);
		
		// make the texture square, using the larger side


		if(textureWidth > textureHeight)
			textureHeight = textureWidth;
		else
			textureWidth = textureHeight;

		// Actual size / texture size

		_maxS =  (float)_width / textureWidth;		
		// Continuing the example, _maxS = 100/128 = 0.78125 and _maxT = 60/128 = 0.46875, so UVs
		// stop at the image edge instead of reaching the padding.
		_maxT = (float)_height / textureHeight;
		
		Bitmap nPbitmap;
		
		// A new bitmap is needed only when padding is required; an image that is already a square
		// power of two is uploaded as it is.
		if((_width != textureWidth) || (_height != textureHeight))
		{
			nPbitmap = Bitmap.createBitmap (
					textureWidth,
					textureHeight,
					Bitmap.Config.ARGB_8888);

			Canvas canvas = new Canvas(nPbitmap);

			// The image is drawn at the top-left of the padded bitmap, which is why UV ranges
			// always start at 0 and end at _maxS or _maxT.
			canvas.drawBitmap(bitmap, 0, 0, null);

			// The decoded original is no longer needed once copied, so its pixel memory is
			// released here.
			bitmap.recycle();
		}
		else
		{
			nPbitmap = bitmap;
		}

		_name = new int[1];
		
		// The generated texture id is kept in _name[0]; every textured draw method binds it.
		gl.glGenTextures(1, _name, 0);
		
		gl.glBindTexture(GL10.GL_TEXTURE_2D, _name[0]);
		
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
		// Clamping keeps edge texels from wrapping into the opposite side; drawInRectAlphaWater
		// and drawInSkew later switch this texture to GL_REPEAT, and that setting stays on the
		// texture object.
		gl.glTexParameterf( GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S, GL10.GL_CLAMP_TO_EDGE );
		gl.glTexParameterf( GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T, GL10.GL_CLAMP_TO_EDGE );
		// MODULATE multiplies each texel by the vertex or current colour, which is how the tint
		// and alpha of the colour arrays take effect.
		gl.glTexEnvf(GL10.GL_TEXTURE_ENV, GL10.GL_TEXTURE_ENV_MODE, GL10.GL_MODULATE);
		
	    // The pixels are copied into GL memory here, so the bitmap can be recycled straight after.
	    GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, nPbitmap, 0);

	    nPbitmap.recycle();

	}
	
	
	/**
	 * Returns numIn when it is already a power of two; otherwise returns the smallest power of
	 * two, from 2 upward, that is at least numIn. Example: 100 gives 128, 1 gives 1, and 0 gives
	 * 2.
	 */
	public static int nextPowerOfTwo(int numIn)
	{
		if (isPowerOfTwo(numIn))
			return numIn;

		int e = 0;
		double pow;
		// The exponent starts at 1, so the smallest result this loop can give is 2.
		do {
			e += 1;
			pow = e;
		} while (Math.pow(2, pow) < numIn);

		return (int)Math.pow(2,pow);
	}
	
	/**
	 * n & (n - 1) clears the lowest set bit, so it is zero only when n has a single bit set; zero
	 * is excluded explicitly. Example: 64 & 63 is 0, while 96 & 95 is 64.
	 */
	public static boolean isPowerOfTwo(int numIn)
	{
		return (numIn != 0) && !((numIn & (numIn - 1)) != 0);
	}
	
	/**
	 * Holds the single GL texture id; it stays null until loadGLTexture runs, so any draw that
	 * binds it before then fails.
	 */
	int[] _name;
	/**
	 * Pixel size of the decoded image before padding; drawAtPoint and drawSheet size their quads
	 * from these values.
	 */
	int _width;
	int _height;
	/**
	 * Padded texture size; both values end up equal because the texture is made square.
	 */
	int textureWidth;
	int textureHeight;
	
	public float _maxS; // the end
	public float _maxT;
	
	/**
	 * Per-vertex RGBA for the four corners, four floats each, in the same corner order as
	 * vertices; draws that enable GL_COLOR_ARRAY overwrite it.
	 */
	private float[] color =
    {
		1.0f,1.0f,1.0f,1.0f,
		1.0f,1.0f,1.0f,1.0f,
		1.0f,1.0f,1.0f,1.0f,
		1.0f,1.0f,1.0f,1.0f
    };
	private FastFloatBuffer colorBuffer;
	
	/**
	 * Four xyz corners in triangle-strip order: bottom-left, bottom-right, top-left, top-right.
	 * The draw methods keep this order so the strip forms two triangles covering the quad.
	 */
	private float[] vertices = 
	{
		-1.0f,-1.0f, 0.0f,
		 1.0f,-1.0f, 0.0f,
		-1.0f, 1.0f, 0.0f,
		 1.0f, 1.0f, 0.0f,
	};
	
	/**
	 * Four uv pairs, one per corner in the vertices order.
	 */
	private float []texture =
	{
		0f,0f,
		1f,0f,
		0f,1f,
		1f,1f
	};
	
	protected BufferObject buffer;
	
	/**
	 * This initializer depends on vertices being declared above it, because field initializers run
	 * in textual order before the constructor body.
	 */
	private FastFloatBuffer vertexBuffer = new FastFloatBuffer(vertices.length);
	private FastFloatBuffer textureBuffer;
	
	/**
	 * Size of one tile in UV units, used by drawCharacter to find a cell; tilewidth and tileheight
	 * below give the on-screen quad size.
	 */
	public float tileW;
	public float tileH;
	
	public int tilewidth;
	public int tileheight;
	
	public int numTilesX;
	public int numTilesY;
	
	public float tilescale;
	
	public float MaxAnimation;
	
	public float Depth; // where we draw it on the z axis
	
/**
 * Draws a fixed 40x40 quad with its bottom-left corner at (x1, y1), using a separate alpha for
 * each corner. It enables no client state and binds no texture, so it relies on the caller having
 * set up the vertex, texture-coordinate and colour arrays and the texture.
 */
void drawCausticTile(float x1, float y1, float ca, float cb, float cc, float cd, float offset, boolean bUpdateTex)
	{
	
		// Drawn from bottom left
		color[3] = ca;
		color[(4+3)] = cb;
		color[(8+3)] = cc;
		color[(12+3)] = cd;
	
		// Without bUpdateTex, the RGB and UV values left by the previous call are reused, and only
		// the alpha and the position change.
		if(bUpdateTex)
		{
			color[0] = 1.0f;
			color[1] = 1.0f;
			color[2] = 1.0f;
			
			color[(4)] = 1.0f;
			color[(4+1)] = 1.0f;
			color[(4+2)] = 1.0f;
			
			color[(8)] = 1.0f;
			color[(8+1)] = 1.0f;
			color[(8+2)] = 1.0f;
			
			color[(12)] = 1.0f;
			color[(12+1)] = 1.0f;
			color[(12+2)] = 1.0f;
	
			// U runs from offset to offset + 1, one full texture width shifted sideways; for
			// example, offset 0.25 gives 0.25 to 1.25.
			float offset2 = offset + 1.0f;

			
		    texture[0] = offset;
			texture[1] = 0f;
			texture[2] = offset2;
			texture[3] = 0f;
			texture[4] = offset;
			texture[5] = 1.0f;
			texture[6] = offset2;
			texture[7] = 1.0f;
	
			textureBuffer.put(texture);
			textureBuffer.position(0);
		}
		
		vertices[0] = x1;
		vertices[1] = y1;
		vertices[2] = 0f;
		vertices[3] = x1 + 40;
		vertices[4] = y1;
		vertices[5] = 0f;
		vertices[6] = x1;
		vertices[7] = y1 + 40;
		vertices[8] = 0f;
		vertices[9] = x1 + 40;
		vertices[10] = y1 + 40;
		vertices[11] = 0f;
		
		colorBuffer.put(color);
		colorBuffer.position(0);
		
		vertexBuffer.put(vertices);
		vertexBuffer.position(0);
		
		// The pointers are set after the buffers are refilled so GL reads this call's data.
		MyApp.Mygl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBuffer.mByteBuffer);
		MyApp.Mygl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, textureBuffer.mByteBuffer);
		MyApp.Mygl.glColorPointer(4, GL10.GL_FLOAT, 0, colorBuffer.mByteBuffer);
		
		MyApp.Mygl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
	}

/**
 * Draws the image at its own pixel size, centred on (x, y), at depth Depth, tinted by the current
 * GL colour because no colour array is enabled.
 */
public void drawAtPoint(int x,int y) // centred at a point
	{
		texture[0] = 0f;
		texture[1] = _maxT;
		texture[2] = _maxS;
		texture[3] = _maxT;
		texture[4] = 0f;
		texture[5] = 0f;
		texture[6] = _maxS;
		texture[7] = 0f;
			
		textureBuffer.put(texture);
		textureBuffer.position(0);
		
		// Example: a 100x60 image gives a quad from x - 50 to x + 50 and from y - 30 to y + 30.
		float halfW = _width * 0.5f;
		float halfH = _height * 0.5f;
	
		vertices[0] = (-halfW) +x;
		vertices[1] = (-halfH)+y;
		vertices[2] = Depth;
		
		vertices[3] = (halfW)+x;
		vertices[4] = (-halfH)+y;
		vertices[5] = Depth;
		
		vertices[6] = (-halfW)+x;
		vertices[7] = (halfH)+y;
		vertices[8] = Depth;
		
		vertices[9] = (halfW)+x;
		vertices[10] = (halfH)+y;
		vertices[11] = Depth;
	
		vertexBuffer.put(vertices);
		vertexBuffer.position(0);
	
		// Depth testing is switched off and not restored, so later draws also run without it
		// unless they enable it.
		MyApp.Mygl.glDisable(GL10.GL_DEPTH_TEST);
		
		MyApp.Mygl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		MyApp.Mygl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		MyApp.Mygl.glBindTexture(GL10.GL_TEXTURE_2D, _name[0]);
		
		MyApp.Mygl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBuffer.mByteBuffer);
		MyApp.Mygl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, textureBuffer.mByteBuffer);
				
		
		// vertices.length / 3 is 4, one vertex per corner.
		MyApp.Mygl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, this.vertices.length/3);
	
		MyApp.Mygl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
		MyApp.Mygl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
	}
	
 
	/**
	 * Like drawAtPoint, but tinted by an RGBA colour given in 0 to 255 and scaled by scale; for
	 * example, alpha 128 becomes about 0.502.
	 */
	public void drawAtPointColor(int x,int y, int red,int green, int blue, int alpha, float scale) // centred at a point
	{
		texture[0] = 0f;
		texture[1] = _maxT;
		texture[2] = _maxS;
		texture[3] = _maxT;
		texture[4] = 0f;
		texture[5] = 0f;
		texture[6] = _maxS;
		texture[7] = 0f;
			
		textureBuffer.put(texture);
		textureBuffer.position(0);

		// colors are 0 - 255.
		float r = red / 255.0f;
		float g = green / 255.0f;
		float b = blue / 255.0f;
		float a = alpha / 255.0f;
		
		color[0] = r;
		color[1] = g;
		color[2] = b;
		color[3] = a;
		
		color[(4)] = r;
		color[(4+1)] = g;
		color[(4+2)] = b;
		color[(4+3)] = a;
		
		color[(8)] = r;
		color[(8+1)] = g;
		color[(8+2)] = b;
		color[(8+3)] = a;
		
		color[(12)] = r;
		color[(12+1)] = g;
		color[(12+2)] = b;
		color[(12+3)] = a;
		
		colorBuffer.put(color);
		colorBuffer.position(0);
		
	
		// textureWidth * _maxS equals _width, so this is half the scaled image width; for example,
		// a 100-pixel width with scale 2 gives halfW = 100.
		float halfW = (textureWidth  * _maxS * scale) * 0.5f;
		float halfH = (textureHeight  * _maxT * scale) * 0.5f;

		vertices[0] = (-halfW) +x;
		vertices[1] = (-halfH)+y;
		vertices[2] = Depth;
		
		vertices[3] = (halfW)+x;
		vertices[4] = (-halfH)+y;
		vertices[5] = Depth;
		
		vertices[6] = (-halfW)+x;
		vertices[7] = (halfH)+y;
		vertices[8] = Depth;
		
		vertices[9] = (halfW)+x;
		vertices[10] = (halfH)+y;
		vertices[11] = Depth;
		
		
		vertexBuffer.put(vertices);
		vertexBuffer.position(0);

		// Blending is enabled so the alpha takes effect; the blend function is whatever was last
		// set.
		MyApp.Mygl.glEnable(GL10.GL_BLEND);
	
		MyApp.Mygl.glDisable(GL10.GL_DEPTH_TEST);
		
		MyApp.Mygl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		MyApp.Mygl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		MyApp.Mygl.glEnableClientState(GL10.GL_COLOR_ARRAY);
		MyApp.Mygl.glTexEnvf(GL10.GL_TEXTURE_ENV, GL10.GL_TEXTURE_ENV_MODE, GL10.GL_MODULATE);
		MyApp.Mygl.glBindTexture(GL10.GL_TEXTURE_2D, _name[0]);
		
		MyApp.Mygl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBuffer.mByteBuffer);
		MyApp.Mygl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, textureBuffer.mByteBuffer);
		MyApp.Mygl.glColorPointer(4, GL10.GL_FLOAT, 0, colorBuffer.mByteBuffer);
		
		MyApp.Mygl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, this.vertices.length/3);
	
		MyApp.Mygl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
		MyApp.Mygl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		MyApp.Mygl.glDisableClientState(GL10.GL_COLOR_ARRAY);
		
		
	}
	
/**
 * Covers a 320x480 area from the origin with black at the given opacity; for example, opacity 0.5
 * gives (int)127.5 = 127, an alpha of about 0.498.
 */
public void FadeRect(int x, int y, float opacity)
{
	// colors are 0 - 255.
	
	this.drawInRectColor(0,0,320,480, 0, 0, 0, (int)(255.0f * opacity ));
}

/**
 * Fills the rectangle whose bottom-left corner is (x, y) with a flat 0 to 255 RGBA colour and no
 * texture.
 */
public void drawInRectColor(int x,int y, int width, int height, int red, int green, int blue, int alpha)
{
	texture[0] = 0f;
	texture[1] = _maxT;
	texture[2] = _maxS;
	texture[3] = _maxT;
	texture[4] = 0f;
	texture[5] = 0f;
	texture[6] = _maxS;
	texture[7] = 0f;
	
	textureBuffer.put(texture);
	textureBuffer.position(0);
	
	// colors are 0 - 255.
	float r = red / 255.0f;
	float g = green / 255.0f;
	float b = blue / 255.0f;
	float a = alpha / 255.0f;
	
	color[0] = r;
	color[1] = g;
	color[2] = b;
	color[3] = a;
	
	color[(4)] = r;
	color[(4+1)] = g;
	color[(4+2)] = b;
	color[(4+3)] = a;
	
	color[(8)] = r;
	color[(8+1)] = g;
	color[(8+2)] = b;
	color[(8+3)] = a;
	
	color[(12)] = r;
	color[(12+1)] = g;
	color[(12+2)] = b;
	color[(12+3)] = a;
	
	colorBuffer.put(color);
	colorBuffer.position(0);
	

	vertices[0] = x;
	vertices[1] = y;
	vertices[2] = Depth;
	
	vertices[3] = x + width;
	vertices[4] = y;
	vertices[5] = Depth;
	
	vertices[6] = x;
	vertices[7] = y + height;
	vertices[8] = Depth;
	
	vertices[9] = x + width;
	vertices[10] = y + height;
	vertices[11] = Depth;
	
	
	vertexBuffer.put(vertices);
	vertexBuffer.position(0);

	
	MyApp.Mygl.glEnable(GL10.GL_BLEND);
	
	MyApp.Mygl.glDisable(GL10.GL_DEPTH_TEST);
	
	MyApp.Mygl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
	MyApp.Mygl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
	MyApp.Mygl.glEnableClientState(GL10.GL_COLOR_ARRAY);
	MyApp.Mygl.glTexEnvf(GL10.GL_TEXTURE_ENV, GL10.GL_TEXTURE_ENV_MODE, GL10.GL_MODULATE);
	
	MyApp.Mygl.glDisable(GL10.GL_TEXTURE_2D); // so we're only using the colour info
	
	MyApp.Mygl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBuffer.mByteBuffer);
	MyApp.Mygl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, textureBuffer.mByteBuffer);
	MyApp.Mygl.glColorPointer(4, GL10.GL_FLOAT, 0, colorBuffer.mByteBuffer);
	
	MyApp.Mygl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, this.vertices.length/3);

	MyApp.Mygl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
	MyApp.Mygl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
	MyApp.Mygl.glDisableClientState(GL10.GL_COLOR_ARRAY);
	
	// Texturing is switched back on so later textured draws are not left without it.
	MyApp.Mygl.glEnable(GL10.GL_TEXTURE_2D);
	
}

/**
 * Stretches the image over the rectangle whose bottom-left corner is (x, y), tinted by the current
 * GL colour because no colour array is enabled.
 */
public void drawInRect(int x,int y, int width, int height)
{
	texture[0] = 0f;
	texture[1] = _maxT;
	texture[2] = _maxS;
	texture[3] = _maxT;
	texture[4] = 0f;
	texture[5] = 0f;
	texture[6] = _maxS;
	texture[7] = 0f;
	
	textureBuffer.put(texture);
	textureBuffer.position(0);

	
	vertices[0] = x;
	vertices[1] = y;
	vertices[2] = Depth;
	
	vertices[3] = x + width;
	vertices[4] = y;
	vertices[5] = Depth;
	
	vertices[6] = x;
	vertices[7] = y + height;
	vertices[8] = Depth;
	
	vertices[9] = x + width;
	vertices[10] = y + height;
	vertices[11] = Depth;
	
	
	vertexBuffer.put(vertices);
	vertexBuffer.position(0);

	// The colour array is not enabled here, so a colour array left enabled by other code would not
	// be disabled by this method.
	MyApp.Mygl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
	MyApp.Mygl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
	
	MyApp.Mygl.glTexEnvf(GL10.GL_TEXTURE_ENV, GL10.GL_TEXTURE_ENV_MODE, GL10.GL_MODULATE);
	
	// Bind to the texture in OpenGL 
	MyApp.Mygl.glBindTexture(GL10.GL_TEXTURE_2D, _name[0]);

	// Add our vertex buffer
	MyApp.Mygl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBuffer.mByteBuffer);
	MyApp.Mygl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, textureBuffer.mByteBuffer);
	
	// And draw the bitmap
	MyApp.Mygl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, this.vertices.length/3);
	
	MyApp.Mygl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
	MyApp.Mygl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
	
}
// Draws a repeating, blended water plane fading in alpha from top to bottom
public void drawInRectAlphaWater(float z, float h)
{
	// Scaling the UVs by 50, together with GL_REPEAT below, tiles the texture: with _maxS = 1, U
	// runs from -50 to 50, which gives 100 repeats across.
	texture[0] = -_maxS * 50.0f;
	texture[1] = _maxT * 50.0f;
	texture[2] = _maxS * 50.0f;
	texture[3] = _maxT * 50.0f;
	texture[4] = -_maxS * 50.0f;
	texture[5] = 0f;
	texture[6] = _maxS * 50.0f;
	texture[7] = 0f;
			
	float a = 0.0f;
	
	textureBuffer.put(texture);
	textureBuffer.position(0);
	
	// Map texture by 50 onto planes
	
	vertices[0] = -10000;
	// The far edge sits at height z and depth -10000, and the near edge at height -400 and depth
	// 10, so the quad is a wide plane sloping toward the viewer.
	vertices[1] = z;
	vertices[2] = -10000;
	
	vertices[3] = 10000;
	vertices[4] = z;
	vertices[5] = -10000;
	
	vertices[6] = -10000;
	vertices[7] = -400;
	vertices[8] = 10;
	
	vertices[9] = 10000;
	vertices[10] = -400;
	vertices[11] = 10;
	
	
	vertexBuffer.put(vertices);
	vertexBuffer.position(0);

	float r = 1.0f;
	float g = 1.0f;
	float b = 1.0f;
	
	color[0] = r;
	color[1] = g;
	color[2] = b;
	color[3] = a;
	
	color[(4)] = r;
	color[(4+1)] = g;
	color[(4+2)] = b;
	color[(4+3)] = a;
	
	// Alpha is 0 on the two far corners and h on the two near ones, so GL interpolates a fade from
	// invisible in the distance to h in front.
	a = h;
	
	color[(8)] = r;
	color[(8+1)] = g;
	color[(8+2)] = b;
	color[(8+3)] = a;
	
	color[(12)] = r;
	color[(12+1)] = g;
	color[(12+2)] = b;
	color[(12+3)] = a;
	
	colorBuffer.put(color);
	colorBuffer.position(0);
	
			MyApp.Mygl.glBindTexture(GL10.GL_TEXTURE_2D, _name[0]);
	MyApp.Mygl.glEnable(GL10.GL_BLEND);
		    // Standard alpha blending: each fragment is weighted by its alpha, and the background
		    // by one minus that alpha.
		    MyApp.Mygl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);

	
	// These settings stay on this texture object after the call, so later draws of the same
	// texture also repeat instead of clamping.
	MyApp.Mygl.glTexParameterf(GL10.GL_TEXTURE_2D,GL10.GL_TEXTURE_WRAP_S,GL10.GL_REPEAT);
	MyApp.Mygl.glTexParameterf(GL10.GL_TEXTURE_2D,GL10.GL_TEXTURE_WRAP_T,GL10.GL_REPEAT);
	
	MyApp.Mygl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
	MyApp.Mygl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
	MyApp.Mygl.glEnableClientState(GL10.GL_COLOR_ARRAY);

	// Add our vertex buffer
	MyApp.Mygl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBuffer.mByteBuffer);
	MyApp.Mygl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, textureBuffer.mByteBuffer);
	MyApp.Mygl.glColorPointer(4, GL10.GL_FLOAT, 0, colorBuffer.mByteBuffer);
	
	// And draw the bitmap
	MyApp.Mygl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, this.vertices.length/3);
	
	MyApp.Mygl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
	MyApp.Mygl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
	MyApp.Mygl.glDisableClientState(GL10.GL_COLOR_ARRAY);
	
	
}


/**
 * Draws the image scaled by scale, centred horizontally on x, with its top edge at y and hanging
 * down by the full scaled height; for example, _height 64 with scale 0.5 spans y - 32 to y.
 */
void drawSheet(float x, float y, int cel, float scale)
{
		texture[0] = 0f;
		texture[1] = _maxT;
		texture[2] = _maxS;
		texture[3] = _maxT;
		texture[4] = 0f;
		texture[5] = 0f;
		texture[6] = _maxS;
		texture[7] = 0f;
		
		textureBuffer.put(texture);
		textureBuffer.position(0);
		
	// Sheet hangs down from y by its full scaled height
	float halfW = _width * 0.5f * scale;
	float halfH = _height * scale;
	
		vertices[0] = (-halfW) +x;
		vertices[1] = (-halfH)+y;
		vertices[2] = Depth;
		
		vertices[3] = (halfW)+x;
		vertices[4] = (-halfH)+y;
		vertices[5] = Depth;
		
		vertices[6] = (-halfW)+x;
		vertices[7] = y;
		vertices[8] = Depth;
		
		vertices[9] = (halfW)+x;
		vertices[10] = y;
		vertices[11] = Depth;
	
		vertexBuffer.put(vertices);
		vertexBuffer.position(0);
		
		MyApp.Mygl.glDisable(GL10.GL_DEPTH_TEST);
		
		MyApp.Mygl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		MyApp.Mygl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
				

		MyApp.Mygl.glBindTexture(GL10.GL_TEXTURE_2D, _name[0]);

		MyApp.Mygl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBuffer.mByteBuffer);
		MyApp.Mygl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, textureBuffer.mByteBuffer);
		
		MyApp.Mygl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
	
		MyApp.Mygl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
		MyApp.Mygl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
	
}

/**
 * Shows the lower part of the image in a fixed 320-wide quad from y up to y + iClip, with alpha
 * cellAlpha / 255.
 */
public void drawAtPointClip(int x,int y, int iClip, int cellAlpha) // centred horizontally on x
{
	
		// iClip is the visible height, measured up from y,
		// as a part of a 480 high image
		
		float fC = ((480.0f - iClip) / 480.0f);
	
	
		// Example: iClip 120 gives fC = 360 / 480 = 0.75, so V runs from 0.75 * _maxT at the top
		// edge to _maxT at y, the bottom quarter of the image rows with no vertical stretch when
		// the image is 480 tall.
		texture[0] = 0f;
		texture[1] = fC * _maxT;
		texture[2] = _maxS;
		texture[3] = fC * _maxT;
		texture[4] = 0f;
		texture[5] = _maxT;
		texture[6] = _maxS;
		texture[7] = _maxT;
		
		// The RGB stays white, so only transparency changes; under MODULATE the texel colour is
		// unchanged.
		float alpha = cellAlpha / 255.0f;
		
		// Need the colour array
		color[0] = 1.0f;
		color[1] = 1.0f;
		color[2] = 1.0f;
		color[3] = alpha;
		
		color[4] = 1.0f;
		color[5] = 1.0f;
		color[6] = 1.0f;
		color[7] = alpha;
		
		color[8] = 1.0f;
		color[9] = 1.0f;
		color[10] = 1.0f;
		color[11] = alpha;
		
		color[12] = 1.0f;
		color[13] = 1.0f;
		color[14] = 1.0f;
		color[15] = alpha;
		
		colorBuffer.put(color);
		colorBuffer.position(0);
		
		textureBuffer.put(texture);
		textureBuffer.position(0);

	
		// Width is fixed at 320, from x - 160 to x + 160, regardless of the image width.
		vertices[0] = x - 160;
		vertices[1] = y + iClip;
		vertices[2] = Depth;
		
		vertices[3] = x +160;
		vertices[4] = y + iClip;
		vertices[5] = Depth;
		
		vertices[6] = x - 160;
		vertices[7] = y + 0;
		vertices[8] = Depth;
		
		vertices[9] = x +160;
		vertices[10] = y + 0;
		vertices[11] = Depth;
		
		
		vertexBuffer.put(vertices);
		vertexBuffer.position(0);
	
		MyApp.Mygl.glDisable(GL10.GL_DEPTH_TEST);
		
		MyApp.Mygl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		MyApp.Mygl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		MyApp.Mygl.glEnableClientState(GL10.GL_COLOR_ARRAY);
		
		// Bind to the texture in OpenGL 
		MyApp.Mygl.glBindTexture(GL10.GL_TEXTURE_2D, _name[0]);

		// Add our vertex buffer
		MyApp.Mygl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBuffer.mByteBuffer);
		MyApp.Mygl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, textureBuffer.mByteBuffer);
		MyApp.Mygl.glColorPointer(4, GL10.GL_FLOAT, 0, colorBuffer.mByteBuffer);
		
		// And draw the bitmap
		MyApp.Mygl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, this.vertices.length/3);
		
		MyApp.Mygl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
		MyApp.Mygl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		MyApp.Mygl.glDisableClientState(GL10.GL_COLOR_ARRAY);
	
}


/**
 * Draws one cell of a grid-laid tile sheet, chosen by nChar in row-major order, centred at (x, y)
 * and scaled by fScale.
 */
public void drawCharacter(int x,int y, int nChar, float fScale) // centred at a point
{
	// for drawing letter cels
	// Basically we just need to work out where the UV of the cel in our sheet is
	// and use that for UV in the quad.

	
	int CX = nChar % numTilesX;
	// numTilesX must be non-zero, or this integer division throws. Example: with 16 tiles per row,
	// nChar 35 gives column 3 and row 2.
	int CY = nChar / numTilesX;
	
	// Inset the cel by a twelfth of a tile on each side
	
	float left = (CX * tileW) + (tileW/12.0f);
	float top = (CY * tileH)+ (tileH/12.0f);
	
	// Together with the twelfth-tile offset above, this trims a twelfth of a tile from each side;
	// with tileW 0.0625, the U range is about 0.1927 to 0.2448 for column 3.
	float bottom = top+tileH- (tileH/6.0f);
	float right = left + tileW- (tileW/6.0f);
	
	
		texture[0] = left;
		texture[1] = top;
		texture[2] = right;
		texture[3] = top;
		texture[4] = left;
		texture[5] = bottom;
		texture[6] = right;
		texture[7] = bottom;
		
		textureBuffer.put(texture);
		textureBuffer.position(0);
	
	// The quad size comes from tilewidth and tileheight, not from the texture size, so those
	// fields must be set before drawing.
	float halfW = tilewidth * fScale * 0.5f;
	float halfH = tileheight * fScale * 0.5f;
		
		// Flipped Y
		vertices[0] = (-halfW) +x;
		vertices[1] = (halfH)+y;
		vertices[2] = Depth;
		
		vertices[3] = (halfW)+x;
		vertices[4] = (halfH)+y;
		vertices[5] = Depth;
	
		vertices[6] = (-halfW)+x;
		vertices[7] = (-halfH)+y;
		vertices[8] = Depth;
		
		vertices[9] = (halfW)+x;
		vertices[10] = (-halfH)+y;
		vertices[11] = Depth;
		
	
		vertexBuffer.put(vertices);
		vertexBuffer.position(0);
	
		MyApp.Mygl.glEnable(GL10.GL_BLEND);
		MyApp.Mygl.glDisable(GL10.GL_DEPTH_TEST);
		
		MyApp.Mygl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		MyApp.Mygl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		MyApp.Mygl.glBindTexture(GL10.GL_TEXTURE_2D, _name[0]);
		MyApp.Mygl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBuffer.mByteBuffer);
		MyApp.Mygl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, textureBuffer.mByteBuffer);
		
		MyApp.Mygl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, this.vertices.length/3);
	
		MyApp.Mygl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
		MyApp.Mygl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
	
}








/**
 * Maps the image across an arbitrary quadrilateral whose four corners are given directly; the V
 * range is scaled by offset_V at the first two corners and offset_B at the last two.
 */
public void drawInSkew(float x1,float y1, float x2, float y2, float x3,float y3, float x4,float y4, float offset_V,float offset_B)
{
	// The four corners are given directly, in triangle strip order
	
	texture[0] = 0f;
	// Example: offset_V 0 and offset_B 2 run V from 0 to twice _maxT, so with repeat wrapping the
	// image appears twice along that direction.
	texture[1] = _maxT * offset_V;
	texture[2] = _maxS;
	texture[3] = _maxT * offset_V;
	texture[4] = 0f;
	texture[5] = _maxT * offset_B;
	texture[6] = _maxS;
	texture[7] = _maxT * offset_B;
	
	textureBuffer.put(texture);
	textureBuffer.position(0);

	
	// All four corners are placed at z = 0 rather than Depth.
	vertices[0] = x1;
	vertices[1] = y1;
	vertices[2] = 0f;
	
	vertices[3] = x2;
	vertices[4] = y2;
	vertices[5] = 0f;
	
	vertices[6] = x3;
	vertices[7] = y3;
	vertices[8] = 0f;
	
	vertices[9] = x4;
	vertices[10] = y4;
	vertices[11] = 0f;
	
	
	vertexBuffer.put(vertices);
	vertexBuffer.position(0);

	
	MyApp.Mygl.glDisable(GL10.GL_DEPTH_TEST);
	MyApp.Mygl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
	MyApp.Mygl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
	
	// Bind to the texture in OpenGL 
	MyApp.Mygl.glBindTexture(GL10.GL_TEXTURE_2D, _name[0]);
	// Repeat wrapping lets V values beyond 1 tile the texture, and it stays set on this texture
	// after the call.
	MyApp.Mygl.glTexParameterf(GL10.GL_TEXTURE_2D,GL10.GL_TEXTURE_WRAP_S,GL10.GL_REPEAT);
	MyApp.Mygl.glTexParameterf(GL10.GL_TEXTURE_2D,GL10.GL_TEXTURE_WRAP_T,GL10.GL_REPEAT);
	
	// Add our vertex buffer
	MyApp.Mygl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBuffer.mByteBuffer);
	MyApp.Mygl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, textureBuffer.mByteBuffer);
	
	// And draw the bitmap
	MyApp.Mygl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, this.vertices.length/3);
	
	MyApp.Mygl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
	MyApp.Mygl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
}


}
