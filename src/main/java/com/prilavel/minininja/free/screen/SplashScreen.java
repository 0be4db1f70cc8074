/*
 * Shows the splash image full screen and counts draw calls. Once draw() has run 61 times, it asks
 * the navigator for screen 1.
 */
package com.prilavel.minininja.free.screen;

import static com.prilavel.minininja.free.util.ScreenDrawing.drawBitmapAt;
import static com.prilavel.minininja.free.util.ScreenDrawing.scaledRect;

import android.graphics.Canvas;

import com.prilavel.minininja.free.R;

public final class SplashScreen extends Scene {
  public static final int[] imageIds = new int[] { R.drawable.bg_splash };
  public static final float[][] bounds = new float[][] { scaledRect(0, 0, 800, 480) };

  int frames = 0;

  public SplashScreen() {
    super();
    reset();
  }

  @Override
  public void draw(Canvas canvas) {
    frames++;
    // frames is 61 at the first switch request, and the background is still drawn on that frame.
    if (frames > 60)
      navigator.changeScreen(1);

    drawBitmapAt(canvas, imageIds[0], bounds[0]);
  }

  @Override
  public void reset() {
    super.clearEvents();
    setState(-1);
    hotIndex = -1;
  }
}
