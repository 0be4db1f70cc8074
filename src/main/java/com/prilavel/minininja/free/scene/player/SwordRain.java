/*
 * Sweeps a column of ten swords across the screen from x -100 at 20 per update, and marks it
 * finished once x reaches 800.
 */
package com.prilavel.minininja.free.scene.player;

import android.graphics.Canvas;

import com.prilavel.minininja.free.util.ScreenDrawing;

public final class SwordRain extends Sprite
{
	private final int spacing = 40;
	
	public SwordRain()
	{
		super();
		
		posX = -100f;
		posY = 0f;
		width = widths[2];
		height = heights[2];
		
		speed = 20;
		type = RAIN;
	}
	
	@Override
	public final void update()
	{
		if (!finished) {
			posX += speed;
			
			// Starting at -100 and moving 20 per update, the column reaches 800 after 45 updates.
			if (posX >= 800.0f) {
				finished = true;
			}
		}
	}
	
	@Override
	public final void draw(final Canvas canvas)
	{
		if (!finished) {						
			// The ten copies stack 40 apart, at y 0, 40, and so on up to 360.
			for (int i = 0; i < 10; i++) {				
				ScreenDrawing.drawBitmap(canvas, Sprite.frames[RAIN][0],
						ScreenDrawing.scaledX(posX), ScreenDrawing.scaledY(posY + i 
								* spacing));
			}
		}
	}

	@Override
	public final void finish()
	{
		// finished is set in update()
	}
}
