package com.prilavel.minininja.free.scene.player;

import android.graphics.Canvas;

import com.prilavel.minininja.free.util.ScreenDrawing;

public final class Countdown extends Sprite
{
	final int limit = 11;
	int count = 0;
	
	public Countdown(final int x, final int y)
	{
		super();
		
		posX = x;
		posY = y;
		
		width = widths[0];
		height = heights[0];
		speed = 0;
		count = 0;
		type = ANIMATION;
	}
	
	@Override
	public final void update()
	{
		if (!finished) {
			count++;
			
			// The check is strictly greater, so finished is set on the 12th update, when count
			// reaches 12.
			if (count > limit) {
				finished = true;
			}
		}
	}

	/**
	 * Draws the sword light at its position, stepping once through its seven images as count runs
	 * up to limit.
	 */
	@Override
	public final void draw(final Canvas canvas)
	{
		if (!finished) {
			final int frame = count * Sprite.frames[ANIMATION].length / (limit + 1);
			ScreenDrawing.drawBitmap(canvas, Sprite.frames[ANIMATION][frame],
					ScreenDrawing.scaledX(posX), ScreenDrawing.scaledY(posY));
		}
	}

	@Override
	public final void finish()
	{
		finished = true;
	}
}
