/*
 * Runs under Robolectric to check that boxes meeting at a boundary or crossing count as touching,
 * that a portrait screen size is stored as landscape, and that bitmaps come back scaled and cached
 * per resource; the second test changes static screen state and sets it back to 800x480
 * afterwards.
 */
package com.prilavel.minininja.free.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import com.prilavel.minininja.free.DragonKilling;
import com.prilavel.minininja.free.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The collision, screen-size and bitmap rules every scene rests on. */
@RunWith(RobolectricTestRunner.class)
public class UtilTest {
  @Test
  public void boxesTouchWhenTheyOverlapOrShareAnEdge() {
    float[] box = { 0, 0, 10, 10 };
    // A box ending at 10 still touches one starting at 10, while one starting at 11 does not.
    assertTrue(Collision.intersects(box, new float[] { 10, 10, 20, 20 }));
    assertTrue(Collision.intersects(box, new float[] { 2, 2, 4, 4 }));
    assertTrue(Collision.intersects(new float[] { 2, 2, 4, 4 }, box));
    // A cross: neither box has a corner inside the other.
    assertTrue(Collision.intersects(new float[] { 0, 4, 10, 6 }, new float[] { 4, 0, 6, 10 }));
    assertFalse(Collision.intersects(box, new float[] { 11, 0, 20, 10 }));
    // A null box contains no point and does not throw.
    assertFalse(Collision.containsPoint(null, 0, 0));
  }

  @Test
  public void aPortraitScreenKeepsTheLandscapeMetricsAndBitmapsAreCachedAtTheSpriteScale() {
    Robolectric.buildActivity(DragonKilling.class).setup();
    // Given 480x800, the width is stored as 800, the longer side.
    assertFalse(ScreenDrawing.setScreenSize(480, 800));
    assertTrue(ScreenDrawing.portrait);
    assertEquals(800, ScreenDrawing.screenWidth);
    assertFalse(ScreenDrawing.setScreenSize(0, 480));
    assertFalse(ScreenDrawing.setScreenSize(800, 480));
    assertFalse(ScreenDrawing.portrait);

    // The menu background comes back at the 800x480 screen size just set.
    Bitmap background = BitmapCache.getBitmap(R.drawable.bg_menu);
    assertEquals(800, background.getWidth());
    assertEquals(480, background.getHeight());
    // A second request for the same resource returns the same object.
    assertSame(background, BitmapCache.getBitmap(R.drawable.bg_menu));

    // At 1001x601 the scale is 1.001 by 1.0017, so 235x84 truncates back to 235x84.
    ScreenDrawing.setScreenSize(1001, 601);
    Bitmap play = BitmapCache.getBitmap(R.drawable.btn_play01);
    ScreenDrawing.setScreenSize(800, 480);
    // Resetting the screen size leaves the earlier bitmap at its size and not recycled.
    assertEquals(235, play.getWidth());
    assertFalse(play.isRecycled());
  }
}
