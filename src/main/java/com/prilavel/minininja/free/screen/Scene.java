/*
 * Base for the screens. onTouch queues touch input as TouchPointer records, and dispatchEvents
 * replays them, sending press, drag and release phases to hitTest, onDrag and onRelease.
 * Subclasses supply hotspot ids and their rectangles. hotIndex holds the id currently pressed,
 * state and previousState record the screen's own mode, and the static navigator switches screens.
 */
package com.prilavel.minininja.free.screen;

import android.graphics.Canvas;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.prilavel.minininja.free.engine.GameContext;
import com.prilavel.minininja.free.util.Collision;

import java.util.Vector;

public abstract class Scene
{
	public static ScreenListener navigator = null;

	protected int hotIndex = -1;
	protected float[] touchPoint = new float[2];

	protected Vector events = null;
	
	protected int state = -1;
	protected int previousState = -1;
	
	public Scene()
	{
		super();
		
		events = new Vector();
	}
	
	public abstract void draw(Canvas canvas);
	
	boolean hitTest(float x, float y)
	{
		final int[] ids = getHotspots();
		int id = -1;
		
		if (ids != null) {			
			// The first matching id in getHotspots order wins, so earlier ids take priority where
			// rectangles overlap; if nothing matches, hotIndex stays -1.
			for (int i = 0; i < ids.length; i++) {
				if (Collision.containsPoint(getRect(ids[i]), x, y)) {
					id = ids[i];
					hotIndex = id;
					break;
				}
			}
		}
		
		hotIndex = id;
		
		return true;		
	}
	
	public final boolean isState(int state)
	{
		return this.state == state;
	}
	

	public boolean onKey(final KeyEvent event){
		return true;
	}

	public boolean onTouch(final MotionEvent event)
	{
		events.add(new TouchPointer(GameContext.state.getFrame(), event));

		return true;
	}
	
	public void show()
	{
		GameContext.sound.resumeMusic();
		GameContext.sound.resumeEffects();
	}
	
	public void hide()
	{
		GameContext.sound.pauseMusic();
		GameContext.sound.pauseEffects();
	}

	public void setState(int id)
	{
		// previousState keeps the value being replaced, so one step of history is available.
		previousState = state;
		state = id;
	}


	protected float[] getRect(int id){
		return null;
	}

	protected int[] getHotspots(){
		return null;
	}


	public abstract void reset();

	protected boolean onDrag(float x, float y)
	{
		switch (hotIndex) {
		case -1:
			
			break;
			
		default:
			// A drag that leaves the pressed rectangle drops the press, so a later release sees
			// -1.
			if (!Collision.containsPoint(getRect(hotIndex), x, y)) {
				hotIndex = -1;
			}
			
			break;					
		}
		
		return true;
	}

	protected final void clearEvents()
	{
		events.clear();
	}
	
	protected final boolean dispatchEvents()
	{
		boolean handled = false;
		
		int s = events.size();
		
		if (s != 0) {			
			// Queued events are replayed in arrival order, and the returned flag reflects only the
			// last one.
			for (int i = 0; i < s; i++) {
				TouchPointer e = 
					(TouchPointer) events.elementAt(i);
				int p = e.actionPointer;
				
				// Coordinates come from the pointer that raised the event, indexed by
				// actionPointer.
				float x = e.primaryCoords[p];
				float y = e.secondaryCoords[p];
				
				switch (e.phase) {
				case 0:
					handled = hitTest(x, y);
					break;
					
				case 2:
					handled = onDrag(x, y);
					break;
					
				case 1:
					handled = onRelease();
					break;
					
				default:
					handled = false;
					break;
				}
			}
			
			events.clear();
		}
		
		return handled;
	}
	
	protected boolean onRelease()
	{
		hotIndex = -1;
		
		return true;
	}
}
