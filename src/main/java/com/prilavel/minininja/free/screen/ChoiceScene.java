/*
 * Shows a screen with two choices. Touches queued by the base onTouch are replayed at the start of
 * each draw, through hitTest and onRelease, which store the chosen character index in GameContext
 * and open screen 4. The back key opens screen 2. Hotspot ids 1 and 2 index rects, and entry 0 of
 * rects is the full-screen background.
 */
package com.prilavel.minininja.free.screen;

import android.graphics.Canvas;
import android.view.KeyEvent;

import com.prilavel.minininja.free.R;
import com.prilavel.minininja.free.engine.GameContext;
import com.prilavel.minininja.free.util.ScreenDrawing;

public final class ChoiceScene extends Scene
{
	public static final int[] choiceIds = {1, 2};

	// coordinates
	public static final float[][] rects =
		new float[][] {
		ScreenDrawing.scaledRect(0f, 0f, 800f, 480f),
		ScreenDrawing.scaledRect(148f, 102f, 238f, 238f),
		ScreenDrawing.scaledRect(417f, 102f, 238f, 238f),
	};

	public static final int[] backgrounds = 
		new int[] {R.drawable.bg_choice};

	public ChoiceScene()
	{
		super();

		reset();
	}


	@Override
	public final void draw(final Canvas canvas)
	{
		dispatchEvents();

		ScreenDrawing.drawBitmapAt(canvas, ChoiceScene.backgrounds[0], rects[0]);
	}

	@Override
	final boolean hitTest(final float x, final float y)
	{
		// The base call sets hotIndex to the id under the touch, or to -1, and state then mirrors
		// the choice as 0 or 1.
		super.hitTest(x, y);

		switch (hotIndex) {
		case 1:
			setState(0);
			break;


		case 2:
			setState(1);
			break;

		default:
			break;
		}

		return true;
	}

	@Override
	public final boolean onKey(KeyEvent event)
	{
		boolean handled = false;

		int action = event.getAction();
		int keyCode = event.getKeyCode();
		
		if (action == KeyEvent.ACTION_UP) {
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				navigator.changeScreen(2, new int[]{0});

				handled = true;
			}
		}

		return handled;    	
	}

	@Override
	protected final float[] getRect(int id)
	{
		return rects[id];
	}

	/**
	 * A release commits only a choice that is still hot; the base onDrag sets hotIndex to -1 if
	 * the finger slides off, which cancels the choice.
	 */
	@Override
	protected final boolean onRelease()
	{
		switch (hotIndex) {
		case 1:
			GameContext.characterIndex = 0;
			navigator.changeScreen(4, new int[]{0});
			break;

		case 2:
			GameContext.characterIndex = 1;
			navigator.changeScreen(4, new int[]{0});
			break;

		default:
			break;
		}
		
		return super.onRelease();
	}
	
	@Override
	protected final int[] getHotspots()
	{
		return choiceIds;
	}

	@Override
	public final void reset()
	{
		// State -1 together with hotIndex -1 means nothing is pressed.
		super.clearEvents();
		setState(-1);
		
		hotIndex = -1;
	}

}
