/*
 * Moves a spinning projectile right from x 160 at the given height, marks it finished once it
 * reaches x 800, and draws it turned about its own centre.
 */
package com.prilavel.minininja.free.scene.player;

import android.graphics.Canvas;

import com.prilavel.minininja.free.util.ScreenDrawing;

public final class Bullet extends Sprite
{
	float angle = 0f;
	
	public Bullet(float y)
	{
		super();
		
		this.posX = 160f;
		this.posY = y;
		this.width = widths[1];
		this.height = heights[1];
		this.speed = 10;
		this.type = PROJECTILE;
	}
	
	@Override
	public final void update()
	{
		if (!finished) {
			posX += speed;
			// The bullet turns 45 degrees per update, so it makes a full turn every eight updates.
			angle += 45.0f;
			
			// Starting at 160 and moving 10 per update, the bullet reaches 800 after 64 updates.
			if (posX >= 800.0f) {
				finished = true;
			}
		}
	}
	
	@Override
	public final void draw(final Canvas canvas)
	{
		if (!finished) {
			// The pivot is the centre of the bullet's box, so it spins in place.
			final float pivotX = posX + (width / 2);
			final float pivotY = posY + (height / 2);
			
			ScreenDrawing.rotateCanvas(canvas, angle, pivotX, pivotY);
			
			ScreenDrawing.drawBitmap(canvas, Sprite.frames[PROJECTILE][0], 
					ScreenDrawing.scaledX(posX), ScreenDrawing.scaledY(posY));

			ScreenDrawing.rotateCanvasInverse(canvas, angle, pivotX, pivotY);
		}
	}

	@Override
	public final void finish()
	{
		finished = true;
	}
}
