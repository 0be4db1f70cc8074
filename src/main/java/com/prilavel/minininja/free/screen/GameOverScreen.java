/*
 * Shows the game-over screen: a background, the last score and the best score read from
 * GameContext, and three buttons (menu, replay and submit). Touch-down or a drag onto a button
 * sets a pressed state (1, 2 or 3), and draw() uses that state to pick the button's second image.
 * Release acts on the button under the finger and sets the state back to -1. Every call to
 * reset(), including the one in the constructor, can show an ad when more than 120000 ms have
 * passed since GameContext.startTime, and then moves startTime to now.
 */
package com.prilavel.minininja.free.screen;

import static com.prilavel.minininja.free.engine.GameContext.bestScore;
import static com.prilavel.minininja.free.engine.GameContext.score;
import static com.prilavel.minininja.free.engine.GameContext.startTime;
import static com.prilavel.minininja.free.util.ScreenDrawing.drawBitmapAt;
import static com.prilavel.minininja.free.util.ScreenDrawing.drawNumber;
import static com.prilavel.minininja.free.util.ScreenDrawing.scaledRect;
import static com.prilavel.minininja.free.util.ScreenDrawing.spriteSize;

import android.content.Context;
import android.graphics.Canvas;

import com.prilavel.minininja.free.DragonKilling;
import com.prilavel.minininja.free.R;

public final class GameOverScreen extends Scene {
  /**
   * Rows 0 to 2 are the menu, replay and submit buttons, each with a normal and a pressed image;
   * row 3 holds only the background. Row i pairs with buttonBounds[i].
   */
  public static final int[][] buttonImages = new int[][] {
      new int[] { R.drawable.btn_menu01, R.drawable.btn_menu02 },
      new int[] { R.drawable.btn_replay01, R.drawable.btn_replay02 },
      new int[] { R.drawable.submit, R.drawable.submit_pr },
      new int[] { R.drawable.bg_gameover },
  };
  public static final float[][] buttonBounds = new float[][] { scaledRect(80, 293,
      spriteSize(235), spriteSize(84)), scaledRect(300, 293, spriteSize(235), spriteSize(84)),
      scaledRect(520, 293, spriteSize(235), spriteSize(84)), scaledRect(0, 0, 800, 480) };
  /**
   * getHotspots returns these three, so index 3, the full-screen background, is left out.
   */
  public static final int[] buttonIds = { 0, 1, 2 };

  private Context context;

  public GameOverScreen(Context context) {
    super();
    this.context = context;
    reset();
  }

  @Override
  public void draw(Canvas canvas) {
    // Events are dispatched before anything is drawn, so any state they set is used by this
    // frame's button images.
    dispatchEvents();
    drawBitmapAt(canvas, buttonImages[3][0], buttonBounds[3]);
    final int scoreX = 390, scoreY = 173;
    drawNumber(canvas, scoreX, scoreY, Integer.toString(score), true);
    final int bestX = 390, bestY = 204;
    drawNumber(canvas, bestX, bestY, Integer.toString(bestScore), true);
    // Replay is checked against state 2, menu against 1 and submit against 3. These are the
    // numbers hitTest and onDrag assign for hotIndex 1, 0 and 2.
    if (isState(2))
      drawBitmapAt(canvas, buttonImages[1][1], buttonBounds[1]);
    else
      drawBitmapAt(canvas, buttonImages[1][0], buttonBounds[1]);
    if (isState(1))
      drawBitmapAt(canvas, buttonImages[0][1], buttonBounds[0]);
    else
      drawBitmapAt(canvas, buttonImages[0][0], buttonBounds[0]);

    if (isState(3))
      drawBitmapAt(canvas, buttonImages[2][1], buttonBounds[2]);
    else
      drawBitmapAt(canvas, buttonImages[2][0], buttonBounds[2]);
  }

  @Override
  final boolean hitTest(float x, float y) {
    super.hitTest(x, y);
    // The switch reads hotIndex after super.hitTest(x, y) has run. An index outside 0 to 2 leaves
    // the state unchanged, and the touch is still reported as handled.
    switch (hotIndex) {
    case 0:
      setState(1);
      break;
    case 1:
      setState(2);
      break;
    case 2:
      setState(3);
      break;
    }
    return true;
  }

  @Override
  protected boolean onDrag(float x, float y) {
    switch (hotIndex) {
    case 0:
      setState(1);
      break;
    case 1:
      setState(2);
      break;
    case 2:
      setState(3);
      break;
    }
    return true;
  }

  @Override
  protected float[] getRect(int i) {
    return buttonBounds[i];
  }

  @Override
  protected boolean onRelease() {
    // Menu (0) goes to screen 1 and replay (1) goes to screen 2. Submit (2) passes the score to
    // the hosting DragonKilling, so context must be that activity or the cast throws
    // ClassCastException.
    switch (hotIndex) {
    case 0:
      navigator.changeScreen(1);
      setState(-1);
      break;
    case 1:
      setState(-1);
      navigator.changeScreen(2);
      break;
    case 2:
      ((DragonKilling) context).reportGameEnd(score);
      setState(-1);
      break;
    }
    return super.onRelease();
  }

  @Override
  protected int[] getHotspots() {
    return buttonIds;
  }

  @Override
  public void reset() {
    super.clearEvents();
    // The gap is measured from the time read here. A startTime exactly 120000 ms old does not
    // qualify, while one 120001 ms old does.
    long now = System.currentTimeMillis();
    // show an ad at most once every two minutes
    if (now - startTime > 120000) {
      // startTime is the static GameContext field, so this write is seen by all code that reads it.
      startTime = System.currentTimeMillis();
      ((DragonKilling) context).showAd();
    }
  }
}
