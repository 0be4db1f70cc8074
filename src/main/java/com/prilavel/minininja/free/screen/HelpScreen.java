/*
 * Shows the help background with a single play button. Touch-down on the button sets state 0,
 * which draw() shows with the pressed image. Release on the button switches to screen 3, and every
 * release sets the state back to -1. The back key, on key-up, returns to screen 1.
 */
package com.prilavel.minininja.free.screen;

import static com.prilavel.minininja.free.util.ScreenDrawing.drawBitmapAt;
import static com.prilavel.minininja.free.util.ScreenDrawing.scaledRect;

import android.graphics.Canvas;
import android.view.KeyEvent;

import com.prilavel.minininja.free.R;

public final class HelpScreen extends Scene {
  public static final int[][] buttonImages = new int[][] { { R.drawable.bg_help },
      { R.drawable.btn_play01, R.drawable.btn_play02 } };
  public static final float[][] bounds = new float[][] { scaledRect(0, 0, 800, 480),
      scaledRect(300, 220, 188, 67) };
  /**
   * Only index 1 is a hotspot; bounds[0] is the full-screen background.
   */
  public static final int[] indices = { 1 };

  public HelpScreen() {
    super();
    reset();
  }

  @Override
  public void draw(Canvas canvas) {
    dispatchEvents();
    drawBitmapAt(canvas, buttonImages[0][0], bounds[0]);
    // State 0 marks the play button as pressed; a release or reset sets -1.
    if (isState(0))
      drawBitmapAt(canvas, buttonImages[1][1], bounds[1]);
    else
      drawBitmapAt(canvas, buttonImages[1][0], bounds[1]);
  }

  @Override
  final boolean hitTest(float x, float y) {
    super.hitTest(x, y);
    switch (hotIndex) {
    case 1:
      setState(0);
      break;
    }
    return true;
  }

  @Override
  public boolean onKey(KeyEvent event) {
    boolean processed = false;
    int action = event.getAction();
    int keyCode = event.getKeyCode();
    // Only the key-up of back is consumed; its key-down and all other keys return false.
    if (action == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
      navigator.changeScreen(1);
      processed = true;
    }

    return processed;
  }

  @Override
  protected float[] getRect(int i) {
    return bounds[i];
  }

  @Override
  protected boolean onRelease() {
    switch (hotIndex) {
    case 1:
      navigator.changeScreen(3);
      break;
    }
    // This runs on every release, whether or not it landed on the play button, so the pressed
    // image is always cleared.
    setState(-1);
    return super.onRelease();
  }

  @Override
  protected int[] getHotspots() {
    return indices;
  }

  @Override
  public void reset() {
    super.clearEvents();
    setState(-1);
    hotIndex = -1;
  }

}
