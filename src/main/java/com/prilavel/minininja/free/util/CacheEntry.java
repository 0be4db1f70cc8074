/*
 * Pairs one cached bitmap with its resource id and build scales.
 */
package com.prilavel.minininja.free.util;

import android.graphics.Bitmap;

final class CacheEntry {
	int id = 0;
	Bitmap bitmap = null;
	float scaleX = 1;
	float scaleY = 1;
	CacheEntry( int i, Bitmap b, float sx, float sy ) {
		id = i;
		bitmap = b;
		scaleX = sx;
		scaleY = sy;
	}
}
