package com.prilavel.minininja.free;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import ads.AdService;
import com.scoreloop.client.android.ui.LeaderboardsScreenActivity;
import com.prilavel.minininja.free.engine.GameContext;
import com.prilavel.minininja.free.engine.RunState;
import com.prilavel.minininja.free.engine.SoundManager;
import com.prilavel.minininja.free.screen.ChoiceScene;
import com.prilavel.minininja.free.screen.GameOverScreen;
import com.prilavel.minininja.free.screen.GameScene;
import com.prilavel.minininja.free.screen.HelpScreen;
import com.prilavel.minininja.free.screen.MenuScreen;
import com.prilavel.minininja.free.screen.Scene;
import com.prilavel.minininja.free.screen.ScreenListener;
import com.prilavel.minininja.free.screen.SplashScreen;
import com.prilavel.minininja.free.util.BitmapCache;
import com.prilavel.minininja.free.util.ScreenDrawing;

/**
 * The launcher. Sets up GameContext, creates the screens, runs the frame loop on a SurfaceView
 * and changes screens for them: 0 splash, 1 menu, 2 help, 3 choice, 4 play, 5 game over, 6 leaves.
 */
public final class DragonKilling extends Activity
    implements ScreenListener, Handler.Callback, SurfaceHolder.Callback, Runnable {
  private Scene[] scenes;
  private Scene scene;
  private SurfaceHolder holder;
  private Thread loop;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The scenes' static rects are computed from the scale, so this comes first.
    DisplayMetrics metrics = getResources().getDisplayMetrics();
    ScreenDrawing.setScreenSize(metrics.widthPixels, metrics.heightPixels);
    GameContext.resources = getResources();
    GameContext.paint = new Paint();
    GameContext.state = new RunState();
    GameContext.state.start();
    GameContext.sound = new SoundManager(this);
    GameContext.handler = new Handler(Looper.getMainLooper(), this);
    GameContext.bestScore = getPreferences(MODE_PRIVATE).getInt("best", 0);
    Scene.navigator = this;
    // The run's reset starts its track 0; the menu, created after it, starts its own track 1.
    Scene game = new GameScene();
    scenes = new Scene[] { new SplashScreen(), new MenuScreen(this), new HelpScreen(),
        new ChoiceScene(), game, new GameOverScreen(this) };
    SurfaceView view = new SurfaceView(this);
    holder = view.getHolder();
    holder.addCallback(this);
    setContentView(view);
    changeScreen(0);
  }

  /** One frame: while the game runs, the next frame number is set and the current screen draws. */
  public synchronized void step(Canvas canvas) {
    if (GameContext.state.isRunning()) {
      GameContext.state.setFrame(GameContext.state.getFrame() + 1);
      scene.draw(canvas);
    }
  }

  @Override
  public void run() {
    while (loop == Thread.currentThread()) {
      // While paused nothing is drawn, so the last frame stays on screen.
      if (GameContext.state.isRunning()) {
        Canvas canvas = holder.lockCanvas();
        if (canvas != null) {
          step(canvas);
          holder.unlockCanvasAndPost(canvas);
        }
      }
      SystemClock.sleep(33);
    }
  }

  @Override
  public synchronized void changeScreen(int newScreen) {
    if (newScreen == 6) {
      finish();
      return;
    }
    if (scene != null)
      scene.hide();
    scene = scenes[newScreen];
    scene.reset();
    scene.show();
  }

  @Override
  public void changeScreen(int newScreen, int[] args) {
    changeScreen(newScreen);
  }

  @Override
  public synchronized boolean onTouchEvent(MotionEvent event) {
    return scene.onTouch(event);
  }

  @Override
  public synchronized boolean dispatchKeyEvent(KeyEvent event) {
    return scene.onKey(event) || super.dispatchKeyEvent(event);
  }

  /** GameScene sends action 1 when a run beats the best score, which it put in bestScore. */
  @Override
  public boolean handleMessage(Message msg) {
    if (msg.getData().getInt("action") == 1)
      getPreferences(MODE_PRIVATE).edit().putInt("best", GameContext.bestScore).commit();
    return true;
  }

  public void showAd() {
    AdService.requestInterstitial();
  }

  public void reportGameEnd(int score) {
    LeaderboardsScreenActivity.submitScore(score);
  }

  @Override
  protected synchronized void onResume() {
    super.onResume();
    scene.show();
  }

  @Override
  protected synchronized void onPause() {
    super.onPause();
    scene.hide();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    GameContext.sound.release();
    BitmapCache.clearCache();
    GameContext.clear();
  }

  @Override
  public void surfaceCreated(SurfaceHolder holder) {
    loop = new Thread(this);
    loop.start();
  }

  @Override
  public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
  }

  @Override
  public void surfaceDestroyed(SurfaceHolder holder) {
    Thread running = loop;
    loop = null;
    try {
      running.join();
    } catch (InterruptedException e) {
      Thread.currentThread().interrupt();
    }
  }
}
