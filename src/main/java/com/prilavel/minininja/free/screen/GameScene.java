package com.prilavel.minininja.free.screen;

import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.prilavel.minininja.free.R;
import com.prilavel.minininja.free.engine.GameContext;
import com.prilavel.minininja.free.scene.Hero;
import com.prilavel.minininja.free.scene.Level;
import com.prilavel.minininja.free.scene.ObstacleManager;
import com.prilavel.minininja.free.scene.RoadScroller;
import com.prilavel.minininja.free.util.Collision;
import com.prilavel.minininja.free.util.ScreenDrawing;

import java.util.Random;

public final class GameScene extends Scene
{
	/**
	 * Ids index rects, touchRects and drawables alike. Ids 12 and 13 respond only in state 6.
	 */
	public static final int[] hotspotIds;

	// coordinates
	public static final float[][] rects;
	/**
	 * Touch areas returned by getRect, in the same order as rects. Jump is hit over 160 by 160
	 * from (2, 320) but drawn 130 by 130 from (20, 350).
	 */
	public static final float[][] touchRects;
	
	static {
		//12, 13 -main menu, resume
		hotspotIds = new int[]{0, 1, 2, 3, 12, 13};
	}

	static {
		rects =
			new float[][] {
			/*Pause*/
			ScreenDrawing.scaledRect(10f, 10f, 58.4f, 58.4f),
			
			ScreenDrawing.scaledRect(20f, 350f, 130f,130f),//jump button
			ScreenDrawing.scaledRect(670f, 350f, 130f, 130f),//attack button
			
			ScreenDrawing.scaledRect(565f, 370f, 70.4f, 70.4f),//finishing button
			
			/*Background*/
			ScreenDrawing.scaledRect(0f, 0f, 800f, 480f),
			
			/*Powerball*/
			ScreenDrawing.scaledRect(70f, 15f, 70.4f, 70.4f),
			
			ScreenDrawing.scaledRect(630f, 15f, 182.4f, 39.2f),//score box
			
			ScreenDrawing.scaledRect(760f, 30f, 17.6f, 14.4f),//mt symbol
			
			ScreenDrawing.scaledRect(270f, 370f, 259.2f, 42.4f),//help
			
			ScreenDrawing.scaledRect(220f, 390f, 70.4f, 70.4f),//power bar
			
			ScreenDrawing.scaledRect(251f, 441f, 330.4f, 56.8f),
			
			ScreenDrawing.scaledRect(280f, 208f, 39.2f, 24f),//paused indicator
			
			ScreenDrawing.scaledRect(163f, 208f, 
					ScreenDrawing.spriteSize(235), ScreenDrawing.spriteSize(84)),//main menu button
					
			ScreenDrawing.scaledRect(433f, 208f, ScreenDrawing.spriteSize(235), ScreenDrawing.spriteSize(84)),//resume button
		
		};
		
		
		touchRects =
			new float[][] {
			/*Pause*/
			ScreenDrawing.scaledRect(10f, 10f, 58.4f, 58.4f),
			
			ScreenDrawing.scaledRect(2f, 320f, 160f,160f),//jump button
			ScreenDrawing.scaledRect(640f, 320f, 140f, 160f),//attack button
			
			ScreenDrawing.scaledRect(565f, 370f, 70.4f, 70.4f),//finishing button
			
			/*Background*/
			ScreenDrawing.scaledRect(0f, 0f, 800f, 480f),
			
			/*Powerball*/
			ScreenDrawing.scaledRect(70f, 15f, 70.4f, 70.4f),
			
			ScreenDrawing.scaledRect(630f, 15f, 182.4f, 39.2f),//score box
			
			ScreenDrawing.scaledRect(760f, 30f, 17.6f, 14.4f),//mt symbol
			
			ScreenDrawing.scaledRect(270f, 370f, 259.2f, 42.4f),//help
			
			ScreenDrawing.scaledRect(220f, 390f, 70.4f, 70.4f),//power bar
			
			ScreenDrawing.scaledRect(251f, 441f, 330.4f, 56.8f),
			
			ScreenDrawing.scaledRect(280f, 208f, 39.2f, 24f),//paused indicator
			
			ScreenDrawing.scaledRect(163f, 208f, 
					ScreenDrawing.spriteSize(235), ScreenDrawing.spriteSize(84)),//main menu button
					
			ScreenDrawing.scaledRect(433f, 208f, ScreenDrawing.spriteSize(235), ScreenDrawing.spriteSize(84)),//resume button
		
		};
	}
	
	// bitmaps
	public static final int[][] drawables;

	static {
		drawables =
			new int[][] {
			{
				/*Pause*/
				R.drawable.pause,
				R.drawable.resume,
			},
			
			{
				/*Jump button*/
				R.drawable.btn_jump01,
				R.drawable.btn_jump02,
			},

			{
				/*Attack button*/
				R.drawable.btn_attack01,
				R.drawable.btn_attack02,
			},
			
			{
				/*Finish*/
				R.drawable.btn_fire01,
				R.drawable.btn_fire02,
				R.drawable.btn_fire03,
			},

			{
				/*Backgrounds*/
				R.drawable.bg_back1,
				R.drawable.bg_back2,
				R.drawable.bg_back3,
				R.drawable.bg_back4,
			},

			{
				/*Powerball*/
				R.drawable.bullet01,
			},

			{
				/*Score Box*/
				R.drawable.score_slot,
			},
			
			{
				R.drawable.mts,
			},
			
			{
			 R.drawable.help,
			},
			
			{ /*Energy Sprite Bar*/
			 R.drawable.power_bar,
			 },
			 
			{ /*Powerball Sprite bar*/
			 R.drawable.power,
			},
			 
			{ /*Pause Indicator*/
			 R.drawable.paused,//shows that the game is paused
			},
			
			{
			 R.drawable.btn_menu01,//main menu button
			},
			
			{
			 R.drawable.btn_resume01,
			},
		};	
	}

	private static final int gaugeMaxWidth = 
		(int) ScreenDrawing.scaledX(ScreenDrawing.spriteSize(337));

	private static final int gaugeHeight = 
		(int) ScreenDrawing.scaledY(ScreenDrawing.spriteSize(22));

	private static final int gaugeOffsetX = 
		(int) ScreenDrawing.scaledX(ScreenDrawing.spriteSize(72));

	private static final int gaugeOffsetY = 
		(int) ScreenDrawing.scaledY(ScreenDrawing.spriteSize(50));
	
	private final int maxPower = 4;
	
	private int bgIndex = -1;
	
	/**
	 * Only the displayed score is capped; score keeps counting past it.
	 */
	private final int scoreCap = 9999;
	private int score = 0;

	private Level level = null;
	private ObstacleManager obstacles = null;
	private RoadScroller road = null;
	private Hero hero = null;

	private float[] collisionBox = new float[4];
	
	Random random = new Random();
	Canvas canvas = null;

	public GameScene()
	{
		super();

		reset();
	}

	@Override
	public final void show()
	{
		super.show();
	}

	@Override
	public final void draw(final Canvas canvas)
	{
		// State 0 ends the run through setState, which records the score and leaves this screen.
		if (hero.isFinished()) {
			if (GameContext.sound.isEffectsEnabled()) {
				GameContext.sound.playEffect(5);
			}

			setState(0);
		} else {
			// shouldn't shift state if the character is in an intermediate state
			if (!(hero.isState(3) || hero.isDead())) {				
				// Input states are consumed once: each branch resets state to -1 after acting.
				if (isState(2)) {
					if (hero.isPose(0) && !hero.isState(1)) {
						hero.setState(1);
						
						if (GameContext.sound.isEffectsEnabled()) {
							GameContext.sound.playEffect(6);
						}
					}
					else if (hero.isPose(1) && !hero.isState(2)) {
						hero.setState(2);
						
						if (GameContext.sound.isEffectsEnabled()) {
							GameContext.sound.playEffect(8);
						}
					}
					else if (hero.isPose(2)) {
						hero.setState(3);
						
						if (GameContext.sound.isEffectsEnabled()) {
							GameContext.sound.playEffect(2);
						}
					}
					
					setState(-1);
				}

				if (isState(1)) {
					hero.setState(4);
					
					// A jump press boosts upward by 15 only while the jump count is 0 or 1, stepping
					// it up. At 2 there is no boost.
					if (hero.isJumpCount(0)) {
						hero.setVelocityY(-15);
						hero.setJumpCount(1);
					}
					else if (hero.isJumpCount(1)) {
						hero.setVelocityY(-15);
						hero.setJumpCount(2);
					}
					
					setState(-1);
				}

				if (isState(3)) {
					// The finishing move needs full health and spends it.
					if (hero.getHealth() == 100) {
						hero.setState(7);
						hero.resetHealth();
						
						if (GameContext.sound.isEffectsEnabled()) {
							GameContext.sound.playEffect(0);
						}
					}

					setState(-1);
				}
			}			

			// Score grows by scrollSpeed every frame. reset starts scrollSpeed at 1.
			score += GameContext.scrollSpeed;

			road.update(score);

			// The road must update first so the level gets this frame's road bounds.
			level.setBounds(road.getBounds());
			level.update(score);

			// collision area below the road

			collisionBox[0] = road.getLeftEdge() + hero.getWidth();
			// The box spans the road edges inset by the hero's width, from the road centre down
			// to 480. Touching it starts the fall through state 5.
			collisionBox[1] = RoadScroller.getRoadCenterY();
			collisionBox[2] = road.getRightEdge() - hero.getWidth();

			// from the center of road to the bottom
			collisionBox[3] = 480;

			if (Collision.intersects(hero.getBounds(), collisionBox)) {
				setState(5);
			}

			obstacles.update(score);

			hero.update();
		}

		// render next

		ScreenDrawing.drawBitmapAt(canvas, drawables[4][bgIndex], rects[4]);

		road.draw(canvas);
		level.draw(canvas);
		obstacles.draw(canvas);

		hero.draw(canvas);

		ScreenDrawing.drawBitmapAt(canvas, drawables[5][0], rects[5]);
		ScreenDrawing.drawBitmapAt(canvas, drawables[6][0], rects[6]);
		ScreenDrawing.drawBitmapAt(canvas, drawables[7][0], rects[7]);
		
		if (score >= scoreCap) {
			ScreenDrawing.drawNumber(canvas, 735f, 25f, Integer.toString(scoreCap), false);
		} else {
			ScreenDrawing.drawNumber(canvas, 735f, 25f, Integer.toString(score), false);
		}
		
		ScreenDrawing.drawBitmapAt(canvas, drawables[9][0], rects[9]);//power bar slot
		
		// Health 50 gives half of gaugeMaxWidth; the cast truncates any fraction.
		int w = (int) (gaugeMaxWidth * (hero.getHealth() / 100f));
		
		ScreenDrawing.drawBitmapScaled(canvas, drawables[10][0], 
				rects[9][0] + gaugeOffsetX, rects[9][1] + gaugeOffsetY, w, gaugeHeight);

		//Pause Routine
		if (isState(6)) {//Pause Screen
			// While state 6 or 4 holds, pause() is called on every draw.
			ScreenDrawing.drawBitmapAt(canvas, drawables[12][0], rects[12]);//main menu button
					
			ScreenDrawing.drawBitmapAt(canvas, drawables[13][0], rects[13]);//resume button
			
			ScreenDrawing.drawBitmapAt(canvas, drawables[0][1], rects[0]);//resume icon
			//set pause state
			GameContext.state.pause();
		}
		
		// paused via the pause icon
		if (isState(4)) {
			//show paused indicator
			ScreenDrawing.drawBitmapAt(canvas, drawables[11][0], rects[11]);
			
			//show resume
			ScreenDrawing.drawBitmapAt(canvas, drawables[0][1], rects[0]);			
			//set pause state
			GameContext.state.pause();
		}
		
		// game is running
		if (GameContext.state.isRunning()) {
			ScreenDrawing.drawBitmapAt(canvas, drawables[0][0], rects[0]);//pause icon
		}
		
		if (isState(1)) {
			ScreenDrawing.drawBitmapAt(canvas, drawables[1][0], rects[1]);
		}	
		else {
			ScreenDrawing.drawBitmapAt(canvas, drawables[1][1], rects[1]);
		}
		// draw attack button (position 2)
		if (isState(2)) {
			ScreenDrawing.drawBitmapAt(canvas, drawables[2][0], rects[2]);
		}
		else {
			ScreenDrawing.drawBitmapAt(canvas, drawables[2][1], rects[2]);
		}
		
		if (isState(3)) {
			// draw finishing button
			ScreenDrawing.drawBitmapAt(canvas, drawables[3][0], rects[3]);
		}
		else if (hero.getHealth() == 100) {	
			// Blinks by score parity. With an even scrollSpeed the parity never changes, so it
			// stops blinking.
			if (score % 2 == 0) {
				ScreenDrawing.drawBitmapAt(canvas, drawables[3][0], rects[3]);
			}
			else {
				ScreenDrawing.drawBitmapAt(canvas, drawables[3][1], rects[3]);
			}
		}
			
	}

	@Override
	final boolean hitTest(final float x, final float y)
	{
		super.hitTest(x, y);
		
		boolean handled = true;

		// While the pause menu shows, only ids 12 and 13 act. Any other touch reports unhandled.
		if (isState(6)) {
			switch (hotIndex) {
				case 12:
					// pause control - back to the main menu
					GameContext.state.start();
					navigator.changeScreen(1, new int[]{0});
					
					handled = true;
					
					break;
					
				case 13:
					// pause control - resume game play
					GameContext.state.start();
					
					setState(-1);
					
					handled = true;
					
					break;

				default:
					handled = false;

					break;
			}
		}
		else {
			switch (hotIndex) {
				// Toggles pause: when running, state 4 pauses on the next draw; otherwise the game
				// resumes.
				case 0:
					if (GameContext.state.isRunning()) {
						setState(4);				
					}
					else {
						//resume game from pause state
						GameContext.state.start();
					}
					
					break;
				case 1:
					// Jump, attack and finishing presses are ignored while paused.
					if (GameContext.state.isRunning()) {
						setState(1);					
					}

					break;

				case 2:
					if (GameContext.state.isRunning()) {
						setState(2);					
					}

					break;

				case 3:
					if (GameContext.state.isRunning()) {
						setState(3);					
					}

					break;
			}
		}

		return handled;
	}

	@Override
	public final boolean onKey(final KeyEvent event)
	{
		boolean handled = false;
		
		int action = event.getAction();
		int keyCode = event.getKeyCode();
		
		if (action == KeyEvent.ACTION_UP) {
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				// Back opens the pause menu rather than leaving the game.
				setState(6);

				handled = true;
			}
		}

		return handled;
	}

	@Override
	public final boolean onTouch(final MotionEvent event)
	{
		// Unlike the base class, touches are dispatched at once rather than on the next draw.
		events.add(new TouchPointer(GameContext.state.getFrame(), event));
		dispatchEvents();

		return true;
	}

	@Override
	public final void hide()
	{
		super.hide();
	}

	@Override
	public final void setState(final int state)
	{
		super.setState(state);
		
		// State 5 starts the fall and drops back to -1 at once. It dereferences hero, so it must
		// not be set before reset creates the hero.
		if (isState(5)) {
			hero.setVelocityY(10);
			hero.setState(6);
			setState(-1);
		}
		
		if (isState(0)) {
			GameContext.score = score;

			// Beating GameContext.bestScore sends an action 1 message, so
			// GameContext.handler must be set.
			if (score > GameContext.bestScore) {
				GameContext.bestScore = score;

				// new high score: notify the handler
				Handler h = GameContext.handler;

				Message msg = h.obtainMessage();
				Bundle data = new Bundle();

				data.putInt("action", 1);

				msg.setData(data);

				h.sendMessage(msg);
			}

			GameContext.sound.stopMusic();
			navigator.changeScreen(5, new int[]{score});
		}

	}

	@Override
	public final float[] getRect(int id){
		return touchRects[id];
	}
	
	@Override
	protected final boolean onRelease()
	{
		// States 1 to 4 last only from press to release; state 6 survives release.
		if (!isState(6)) {
			setState(-1);
		}
		
		return super.onRelease();
	}

	@Override
	public final int[] getHotspots()
	{
		return hotspotIds;
	}

	@Override
	public final void reset()
	{
		super.clearEvents();

		score = 0;

		GameContext.scrollSpeed = 1;
		
		// Runs before the hero exists. This works because the -1 path never touches hero.
		setState(-1);

		// The hero is created first because Level and ObstacleManager both take it.
		hero = new Hero();		
		level = new Level(hero);		
		obstacles = new ObstacleManager(hero);


		road = new RoadScroller();

		// A value from 0 to 3, one per background in drawables[4].
		bgIndex = random.nextInt(4);
		
		if (GameContext.sound.isMusicEnabled()) {
			GameContext.sound.playMusicTrack(0);
		}
	}	
}
