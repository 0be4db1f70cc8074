/*
 * A sprite with the marker type and fixed bounds at height 80; its update, draw and finish do
 * nothing.
 */
package com.prilavel.minininja.free.scene.player;

import android.graphics.Canvas;

public final class Marker extends Sprite
{
	public Marker(final float x)
	{
		super();
		
		posX = x;
		posY = 80f;
		
		width = widths[3];
		height = heights[3];
		speed = 0;
		type = MARKER;
	}
	
	@Override
	public final void update()
	{
	}

	@Override
	public final void draw(final Canvas canvas)
	{
	}

	@Override
	public final void finish()
	{
	}
}
