package com.prilavel.minininja.free.util;

/** Simple axis-aligned bounds collision */
public final class Collision {
	/**
	 * Bounds are [left, top, right, bottom]; edges count as inside, and null bounds contain
	 * nothing.
	 */
	public final static boolean containsPoint(float[] bounds, float x, float y) {
		if (bounds == null) 
			return false;
		return bounds[0] <= x && bounds[2] >= x
			&& bounds[1] <= y && bounds[3] >= y;
	}
	/**
	 * True when any corner of either box lies inside the other, or when they cross: one spans the
	 * other across, the other spans it top to bottom.
	 */
	public final static boolean intersects(float[] a, float[] b) {
		return containsPoint(a, b[0], b[1])
		    || containsPoint(a, b[2], b[1])
		    || containsPoint(a, b[0], b[3])
		    || containsPoint(a, b[2], b[3])
		    
		    || containsPoint(b, a[0], a[1])
		    || containsPoint(b, a[2], a[1])
		    || containsPoint(b, a[0], a[3])
		    || containsPoint(b, a[2], a[3])

		    || (a[0] <= b[0] && b[2] <= a[2] && b[1] <= a[1] && a[3] <= b[3])
		    || (b[0] <= a[0] && a[2] <= b[2] && a[1] <= b[1] && b[3] <= a[3]);
	}
}
