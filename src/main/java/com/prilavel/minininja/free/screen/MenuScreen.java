/*
 * Shows the main menu, with leaderboard, play and sound buttons over a background. Touch-down and
 * drag mark leaderboard or play as pressed (states 1 and 2). Release then opens the leaderboard
 * activity or switches to screen 2, and sets the state to -1. The sound icon follows
 * sound.isEnabled() rather than the press state, and the sound setting toggles on touch-down.
 * reset(), which the constructor also runs, clears the input state and sets up sound when sound
 * reports that it needs it.
 */
package com.prilavel.minininja.free.screen;

import static com.prilavel.minininja.free.engine.GameContext.sound;
import static com.prilavel.minininja.free.util.ScreenDrawing.drawBitmapAt;
import static com.prilavel.minininja.free.util.ScreenDrawing.scaledRect;
import static com.prilavel.minininja.free.util.ScreenDrawing.spriteSize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.view.KeyEvent;

import com.scoreloop.client.android.ui.LeaderboardsScreenActivity;
import com.prilavel.minininja.free.R;

public final class MenuScreen extends Scene {
  /**
   * Rows match buttonBounds: 0 is the leaderboard, 1 is play, 2 holds the sound on and off icons,
   * and 3 is the background.
   */
  public static final int[][] buttonImages = new int[][] {
      new int[] { R.drawable.btn_score01, R.drawable.btn_score02 },
      new int[] { R.drawable.btn_play01, R.drawable.btn_play02 },
      new int[] { R.drawable.btn_sound_on, R.drawable.btn_sound_off },
      new int[] { R.drawable.bg_menu },
  };
  public static final float[][] buttonBounds = new float[][] { scaledRect(420, 300,
      spriteSize(235), spriteSize(84)), scaledRect(180, 300, spriteSize(235), spriteSize(84)),
      scaledRect(700, 40, spriteSize(73), spriteSize(73)), scaledRect(0, 0, 800, 480) };
  public static final int[] buttonIds = { 0, 1, 2 };

  private Context context;

  public MenuScreen(Context context) {
    this.context = context;
    reset();
  }

  @Override
  public void draw(Canvas canvas) {
    dispatchEvents();
    drawBitmapAt(canvas, buttonImages[3][0], buttonBounds[3]);
    // Here the first image of each pair is drawn while its button is pressed, and the second image
    // otherwise.
    if (isState(2))
      drawBitmapAt(canvas, buttonImages[1][0], buttonBounds[1]);
    else
      drawBitmapAt(canvas, buttonImages[1][1], buttonBounds[1]);

    if (isState(1))
      drawBitmapAt(canvas, buttonImages[0][0], buttonBounds[0]);
    else
      drawBitmapAt(canvas, buttonImages[0][1], buttonBounds[0]);

    // The sound icon shows the on image when sound is enabled and the off image otherwise; state 3
    // plays no part.
    if (sound.isEnabled())
      drawBitmapAt(canvas, buttonImages[2][0], buttonBounds[2]);
    else
      drawBitmapAt(canvas, buttonImages[2][1], buttonBounds[2]);
  }

  @Override
  final boolean hitTest(float x, float y) {
    super.hitTest(x, y);
    switch (hotIndex) {
    case 0:
      setState(1);
      break;
    case 1:
      setState(2);
      break;
    // Sound flips on touch-down, not release, and is saved at once; onDrag only cancels the press or
    // sets the state, so sliding over the button does not flip it again.
    case 2:
      sound.toggle();
      sound.save();
      setState(3);
      break;
    }
    return true;
  }

  @Override
  public boolean onKey(KeyEvent event) {
    boolean processed = false;
    int action = event.getAction();
    int keyCode = event.getKeyCode();
    if (action == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
      // Back on key-up goes to screen 6, while its key-down is left unprocessed.
      navigator.changeScreen(6);
      processed = true;
    }
    return processed;
  }

  @Override
  protected boolean onDrag(float x, float y) {
    // super.onDrag runs first, then hotIndex picks the state as in hitTest. An index outside 0 to
    // 2 leaves the state as it was.
    super.onDrag(x, y);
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
    switch (hotIndex) {
    case 0:
      ((Activity) context).startActivity(new Intent(context, LeaderboardsScreenActivity.class));
      break;
    case 1:
      navigator.changeScreen(2);
      break;
    }
    // Release on the sound button does nothing more, because the setting already toggled on
    // touch-down. The state is cleared in every case.
    setState(-1);
    return super.onRelease();
  }

  @Override
  protected int[] getHotspots() {
    return buttonIds;
  }

  @Override
  public void reset() {
    super.clearEvents();
    setState(-1);
    hotIndex = -1;
    // Setup runs only when the sound object reports that it needs it, so repeated resets do not
    // repeat it.
    if (sound.needsSetup()) {
      sound.setup(1);
    }
  }
}
