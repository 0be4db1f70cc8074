package com.prilavel.minininja.free;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.prilavel.minininja.free.engine.Sounds;
import com.prilavel.minininja.free.screen.ChoiceScene;
import com.prilavel.minininja.free.screen.HelpScreen;
import com.prilavel.minininja.free.screen.MenuScreen;
import com.prilavel.minininja.free.util.ScreenDrawing;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * Test helper: drives DragonKilling as a player does. Frames run through the Activity's own step
 * on an 800x480 bitmap (the screen size in robolectric.properties); taps and keys go through the
 * Activity.
 */
final class Player {
  static final int SPLASH = 0xff4f5d75, MENU = 0xff5c4f75, HELP = 0xff4f7560, CHOICE = 0xff60606e,
      GAME_OVER = 0xff754f4f, PAUSE_ICON = 0xff37474f, RESUME_ICON = 0xff00897b;

  final ActivityController<DragonKilling> controller;
  final DragonKilling activity;
  final Bitmap screen = Bitmap.createBitmap(800, 480, Bitmap.Config.ARGB_8888);
  final Canvas canvas = new Canvas(screen);

  Player() {
    Sounds.provideMedia();
    controller = Robolectric.buildActivity(DragonKilling.class).setup();
    activity = controller.get();
  }

  void frames(int n) {
    for (int i = 0; i < n; i++)
      activity.step(canvas);
  }

  void touch(int action, float[] rect) {
    long now = SystemClock.uptimeMillis();
    MotionEvent event = MotionEvent.obtain(now, now, action, (rect[0] + rect[2]) / 2,
        (rect[1] + rect[3]) / 2, 0);
    activity.dispatchTouchEvent(event);
    event.recycle();
  }

  /** Press, one frame, release, two frames: a short tap, and the screen it leads to drawn. */
  void tap(float[] rect) {
    touch(MotionEvent.ACTION_DOWN, rect);
    frames(1);
    touch(MotionEvent.ACTION_UP, rect);
    frames(2);
  }

  void back() {
    activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
  }

  int pixel(int x, int y) {
    return screen.getPixel(x, y);
  }

  /** The colour of the current screen's background, where no button or sprite is drawn. */
  int background() {
    return pixel(5, 150);
  }

  /** From the splash through the menu, help and character choice into a run. */
  void startRun(int choice) {
    frames(62);
    tap(MenuScreen.buttonBounds[1]);
    tap(HelpScreen.bounds[1]);
    tap(ChoiceScene.rects[choice]);
  }

  /** Runs frames until the game-over screen shows; returns how many it took. */
  int playUntilGameOver(int limit) {
    for (int i = 1; i <= limit; i++) {
      frames(1);
      if (background() == GAME_OVER)
        return i;
    }
    throw new AssertionError("no game over in " + limit + " frames");
  }

  /** True when the screen shows n from design point (x, y) as drawNumber draws it (digits 25 apart). */
  boolean showsNumber(int x, int y, int n) {
    String digits = Integer.toString(n);
    Bitmap expected = screen.copy(Bitmap.Config.ARGB_8888, true);
    ScreenDrawing.drawNumber(new Canvas(expected), x, y, digits, true);
    // Only the inside of each digit is compared: it is opaque, so drawing it again changes
    // nothing there when that digit is already shown.
    for (int i = 0; i < digits.length(); i++)
      for (int px = x + 25 * i + 4; px < x + 25 * i + 21; px++)
        for (int py = y + 4; py < y + 26; py++)
          if (expected.getPixel(px, py) != screen.getPixel(px, py))
            return false;
    return true;
  }

  static void idle() {
    shadowOf(Looper.getMainLooper()).idle();
  }
}
