package com.prilavel.minininja.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.prilavel.minininja.free.engine.GameContext;
import com.prilavel.minininja.free.engine.Sounds;
import com.prilavel.minininja.free.screen.ChoiceScene;
import com.prilavel.minininja.free.screen.GameScene;
import com.prilavel.minininja.free.screen.HelpScreen;
import com.prilavel.minininja.free.screen.MenuScreen;
import com.prilavel.minininja.free.util.BitmapCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Jobs 1, 2, 4, 5, 12, 13 and 16: DragonKilling from launch, its screens and its lifecycle. */
@RunWith(RobolectricTestRunner.class)
public class GameFlowTest {
  @Test
  public void launchShowsSplashThenMenuWithItsMusic() {
    Player p = new Player();
    p.frames(61);
    assertEquals(Player.SPLASH, p.background());
    p.frames(1);
    assertEquals(Player.MENU, p.background());
    assertTrue(Sounds.musicPlaying(1));
    assertFalse(Sounds.musicPlaying(0));
  }
}
