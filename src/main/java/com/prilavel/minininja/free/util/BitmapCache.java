/*
 * Loads raw image resources as bitmaps scaled by the screen scale times spriteScale, and keeps
 * them in a static list so repeated requests reuse one bitmap. A lookup goes from getBitmap
 * through loadCachedBitmap, which searches the list and, on a miss, builds the bitmap through
 * createBitmap and decodeResource, then appends it. clearCache recycles and drops every entry, so
 * bitmaps it returned earlier must not be drawn afterwards.
 */
package com.prilavel.minininja.free.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.prilavel.minininja.free.engine.GameContext;

import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

public final class BitmapCache {
	public static Vector cachedBitmaps = new Vector();
	private static BitmapFactory.Options decodeOptions = null;
	public static float spriteScale = 0.8f;
	public BitmapCache() {
	}

	public static Bitmap getBitmap(int res) {
		return loadCachedBitmap(res);
	}
	
	private static Bitmap createBitmap(int res, float xScale, float yScale) {
		if ( decodeOptions == null ) { // load options if not already loaded
			decodeOptions = new BitmapFactory.Options();
			decodeOptions.inSampleSize = 1;
			decodeOptions.inPurgeable = true;
			decodeOptions.inDither = true;
		}		
		Bitmap b = decodeResource( res );
		if ( xScale != 1 || yScale != 1 ) {
			// Sizes are truncated to whole pixels: a 101 px wide image at scale 1.6 gives 161.6,
			// drawn 161 wide.
			final Bitmap scaledb = Bitmap.createScaledBitmap( b, (int)(b.getWidth()*xScale), (int)(b.getHeight()*yScale), true);
			// Only the scaled copy is kept, and the decoded source is recycled unless the scaling
			// handed it back unchanged.
			if ( scaledb != b )
				b.recycle();
			b = scaledb;
		}
		return b;
	}
	
	/** Clear the bitmap cache */
	public static void clearCache() {
		// Walking backward means removeElementAt never shifts an index the loop has yet to visit.
		for ( int i = cachedBitmaps.size()-1; i >= 0; i-- ) {
			CacheEntry e = (CacheEntry)(cachedBitmaps.elementAt(i));
			e.id = 0;
			if ( e.bitmap != null ) {
				e.bitmap.recycle();
				e.bitmap = null;
			}
			cachedBitmaps.removeElementAt(i);
		}
		System.gc();
		cachedBitmaps.clear();
	}
	
	private static Bitmap loadCachedBitmap(int res) {
		if ( res == 0 )
			return null;
		// fetch bitmap
		Bitmap b = null;
		// The scale pair is part of the cache key: on a 1600x960 screen scaleX is 2, so x scale
		// 1.6 turns 100 px into 160. After a size change, old entries stay in the list until
		// clearCache.
		final float xScale = ScreenDrawing.scaleX*spriteScale;
		final float yScale = ScreenDrawing.scaleY*spriteScale;
		final int s = cachedBitmaps.size();
		for ( int i = 0; i < s; i += 1 ) {
			CacheEntry e = (CacheEntry)cachedBitmaps.elementAt(i);
			// Floats are compared exactly, and an entry whose bitmap is null counts as a miss, so
			// the search continues.
			b = e.id == res && e.scaleX == xScale && e.scaleY == yScale ? e.bitmap : null; 
			if ( b != null)
				break;
		}
		if ( b == null ) {
			try {
				b = createBitmap( res, xScale, yScale );
			} catch (Exception e) {
				e.printStackTrace();
				b = createBitmap( res, xScale, yScale );
			}			
			cachedBitmaps.add( new CacheEntry( res, b, xScale, yScale ) );			
		}
		return b;
	}
	private static Bitmap decodeResource( int res ) {
		Bitmap b = null;
		// The stream is closed in the finally block even when decoding throws.
		InputStream is = GameContext.resources.openRawResource( res );
		try {
			b = BitmapFactory.decodeStream( is );
		} finally {
			try {
				is.close();
				is = null;
			} catch ( IOException e ) {
			}
		}
		return b;
	}
}
