/*
 * Keeps screen metrics relative to an 800x480 reference layout and offers drawing helpers that
 * turn reference coordinates into device pixels. setScreenSize sets scaleX and scaleY, which the
 * draw helpers and BitmapCache read; cached bitmaps are keyed on these scales, so they are meant
 * to be set before bitmaps are fetched.
 */
package com.prilavel.minininja.free.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import com.prilavel.minininja.free.R;
import com.prilavel.minininja.free.engine.GameContext;

// stores metrics concerning screen size and drawing helper methods
public final class ScreenDrawing {
	public static BitmapFactory.Options options = new BitmapFactory.Options(); 
	public static int screenWidth=0, screenHeight=0, halfWidth=0, halfHeight=0; 
	public static float scaleX=1,scaleY=1; 
	public static float tmpPoints[] = new float[4];
	private static RectF dstRect = new RectF();
	private static Rect srcRect = new Rect();
	private static Paint paint = new Paint();
	public static boolean portrait = false; 
	public final static int digitIds[] = new int[] {
		R.drawable.num0, R.drawable.num1, R.drawable.num2, R.drawable.num3,
		R.drawable.num4, R.drawable.num5, R.drawable.num6, R.drawable.num7,
		R.drawable.num8, R.drawable.num9 
	}; 
	public final static float scaledX(float x) {
		return x*scaleX;
	}
	public final static int spriteSize(int size) {
		return (int)(size * BitmapCache.spriteScale);
	}
	/** Fill the screen with a translucent red tint **/
	public final static void fillScreenTint( Canvas g ) {
		Paint p = new Paint();
		p.reset();
		p.setColor( Color.RED );
		// Alpha 80 out of 255 lets the scene show through the red.
		p.setAlpha( 80 );
		p.setAntiAlias( true );
		g.drawRect( 0, 0, screenWidth, screenHeight, p );
	}
	public static void rotateCanvas( Canvas canvas, float degrees, float x, float y ) {
		// The pivot is given in reference coordinates and scaled, and rotateCanvasInverse undoes
		// the same turn about the same point.
		canvas.rotate(degrees,  x*scaleX, y*scaleY);
		
	}
	public static void rotateCanvasInverse( Canvas canvas, float degrees, float x, float y ) {
		canvas.rotate(-degrees, x*scaleX, y*scaleY);

	}
	public static void drawNumber( Canvas canvas, float x, float y, String num, boolean left ) {
		// With left false, digits run from the last one backward, 25 units further left each time,
		// so the number ends at x: for "42", the 2 is drawn at x and the 4 at x-25.
		final int sp = left ? 25 : -25;
		final int c = num.length();
		for ( int i =0; i < c; i += 1 ) {
			// Each character must be a digit, because any other character makes parseInt throw
			// NumberFormatException.
			final int n = Integer.parseInt( left ? num.substring(i,i+1) : num.substring(c-i-1,c-i));
			drawBitmap(canvas, digitIds[n], (x + sp*i)*scaleX, y*scaleY );
		}
	}
	
	// cached bitmap drawing helper
	public final static void drawBitmap( Canvas canvas, int res, float x, float y ) {
		// Here x and y are device pixels, unlike drawNumber, which scales them itself.
		canvas.drawBitmap( BitmapCache.getBitmap( res ), x, y, GameContext.paint );
	}
	public final static void drawBitmapScaled( Canvas canvas, int res, float x, float y, int w, int h ) {
		Bitmap b = BitmapCache.getBitmap( res );
		if (b == null)
			return;
		// The source covers the whole bitmap, which is already sprite-scaled, so it is stretched
		// to exactly w by h pixels.
		srcRect.set(0, 0, b.getWidth(), b.getHeight());
		dstRect.set(x, y, x + w, y + h);
		canvas.drawBitmap(b, srcRect, dstRect, GameContext.paint);
	}
	// cached bitmap drawing helper with args
	public final static void drawBitmapAt( Canvas canvas, int res, float[] pos ) {
		drawBitmap(canvas, res, pos[0], pos[1]);
	}
	public static boolean setScreenSize(int w, int h) {
		// normalize width/height first
		final int temp;
		// Swapping keeps width as the longer side: 480x800 becomes 800x480 with portrait set true.
		if (w < h) {
			portrait = true;
			temp = w;
			w = h;
			h = temp;
		}
		else {
			portrait = false; 
		}
		// bounds check
		if (w != 0 && h != 0) {
			// A zero side or an unchanged size returns false and leaves every metric as it was.
			if (screenWidth != w || screenHeight != h) {
				screenWidth = w;
				screenHeight = h;
				halfWidth = screenWidth/2;
				halfHeight = screenHeight/2;
				// For 1280x720, scaleX is 1.6 and scaleY is 1.5.
				scaleX = screenWidth/800f;
				scaleY = screenHeight/480f;
				return true;
			}
		}
		return false; 
	}
	public final static float[] scaledRect(float x, float y, float width, float height) {
		// The result is left, top, right, bottom, the layout the Collision checks read.
		float out[] = new float[4];
		out[0] = scaleX*x;
		out[1] = scaleY*y;
		out[2] = out[0] + scaleX*width;
		out[3] = out[1] + scaleY*height;
		return out;
	}
	public final static float scaledY(float y) {
		return scaleY*y;
	}
	public final static float spriteScale(float size) {
		return BitmapCache.spriteScale*size;
	}

}
