/*
 * Base for the player-scene sprites. Each subclass constructor sets position, size, speed and
 * type, a caller then runs update and draw each frame, and it reads isFinished, getType and
 * getBounds. The type constants index both the frames table and the size tables.
 */
package com.prilavel.minininja.free.scene.player;

import android.graphics.Canvas;

import com.prilavel.minininja.free.R;
import com.prilavel.minininja.free.util.ScreenDrawing;

public abstract class Sprite {
	public static final int ANIMATION = 0;
	public static final int PROJECTILE = 1;
	public static final int RAIN = 2;
	public static final int MARKER = 3;
	
	/**
	 * These are drawable ids per type; the marker row is empty, so there is no image for MARKER.
	 */
	public static final int[][] frames;
	
	static
	{
		frames = 
			new int[][] {
				{
					R.drawable.sword_light01,
					R.drawable.sword_light02,
					R.drawable.sword_light03,
					R.drawable.sword_light04,
					R.drawable.sword_light05,
					R.drawable.sword_light06,
					R.drawable.sword_light07,
				},
				
				{
					R.drawable.bullet01,
				},
				
				{
					R.drawable.sword,
				},
				
				{
				},
			};
	}
	
	float posX;
	float posY;
	int width;
	int height;
	
	int speed;
	int type;
	
	/**
	 * Widths per type go through spriteSize, and heights uses the same index, so both arrays must
	 * stay in step with the type constants.
	 */
	protected final int[] widths =
		new int[] {
			ScreenDrawing.spriteSize(132),
			ScreenDrawing.spriteSize(62),
			ScreenDrawing.spriteSize(179),
			ScreenDrawing.spriteSize(310)
	};

	protected final int[] heights =
		new int[] {
			ScreenDrawing.spriteSize(250),
			ScreenDrawing.spriteSize(61),
			ScreenDrawing.spriteSize(480),
			ScreenDrawing.spriteSize(250)
	};
	
	boolean finished = false;
	
	public final int getType()
	{
		return type;
	}

	public abstract void update();
	public abstract void draw(Canvas canvas);
	public abstract void finish();
	
	public final boolean isFinished()
	{
		return finished;
	}

	/**
	 * Returns left, top, right and bottom in unscaled units; for example, a bullet at x 160 with
	 * width w spans 160 to 160 + w.
	 */
	public final float[] getBounds()
	{
		return 
			new float[] {
				posX,
				posY,
				posX + width,
				posY + height,
			};
	}
}
