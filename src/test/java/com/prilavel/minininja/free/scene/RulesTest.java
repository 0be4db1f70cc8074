/*
 * Tests Level, ObstacleManager and Hero directly, outside GameScene: the Activity is built only so
 * GameContext is filled, then frames run through frame or through update and draw called by hand.
 * It covers the boss at 1000 and its twenty hits, each bonus, flight, shots spending ammo and
 * death on the third hit. Being in the scene package lets it read Hero's posY, lives and ammo and
 * ObstacleManager's obstacles.
 */
package com.prilavel.minininja.free.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import com.prilavel.minininja.free.DragonKilling;
import com.prilavel.minininja.free.R;
import com.prilavel.minininja.free.engine.GameContext;
import com.prilavel.minininja.free.engine.Sounds;
import com.prilavel.minininja.free.scene.obstacle.Bonus;
import com.prilavel.minininja.free.scene.obstacle.FlyBonus;
import com.prilavel.minininja.free.scene.obstacle.LivesBonus;
import com.prilavel.minininja.free.scene.obstacle.PowerBonus;
import com.prilavel.minininja.free.scene.player.Bullet;
import com.prilavel.minininja.free.scene.player.Sprite;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The rules under jobs 8 to 11: the boss, the bonuses, the hero's lives, shots and flight. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {
  /**
   * Colours of the boss, the boss flashed by a hit, and its blood bar.
   */
  static final int BOSS = 0xff8b1a1a, BOSS_HIT = 0xffe57373, BOSS_BLOOD = 0xffd50000;

  final Bitmap screen = Bitmap.createBitmap(800, 480, Bitmap.Config.ARGB_8888);
  final Canvas canvas = new Canvas(screen);
  /**
   * A new Hero per test, made after the Activity so GameContext is ready.
   */
  Hero hero;

  @Before
  public void start() {
    Robolectric.buildActivity(DragonKilling.class).setup();
    // Boy and normal scroll speed; the flight test compares the speed against this 1.
    GameContext.characterIndex = 0;
    GameContext.scrollSpeed = 1;
    hero = new Hero();
    Sounds.clearEffects();
  }

  /** One frame of Level and Hero in GameScene's order, with no new spawns. */
  void frame(Level level) {
    // Each frame is drawn on black so colours left from the last frame cannot match.
    canvas.drawColor(Color.BLACK);
    // update(0) spawns nothing new, as the boss below only comes at 1000.
    level.update(0);
    level.draw(canvas);
    hero.update();
    hero.draw(canvas);
  }

  /**
   * True as soon as any pixel of row y matches any of the colours.
   */
  boolean rowShows(int y, int... colours) {
    for (int x = 0; x < 800; x++)
      for (int colour : colours)
        if (screen.getPixel(x, y) == colour)
          return true;
    return false;
  }

  @Test
  public void aBossComesAt1000FiresAndFallsToItsTwentiethHitEachFeedingTheGauge() {
    hero.posY = 2000; // out of the way of dragons and boss bullets
    hero.resetHealth();
    Level level = new Level(hero);
    // 999 is one short of the boss; update(1000) brings it with its sound.
    level.update(999);
    assertFalse(Sounds.effectPlayed(R.raw.boss_show));
    level.update(1000);
    assertTrue(Sounds.effectPlayed(R.raw.boss_show));
    boolean fired = false;
    // 101 frames give the boss time to fire; row 243 is scanned for either of its bullets' two
    // colours.
    for (int i = 0; i < 101; i++) {
      frame(level);
      fired |= rowShows(243, 0xfffb8c00, 0xfff57c00);
    }
    assertTrue(fired);
    assertEquals(BOSS_BLOOD, screen.getPixel(700, 99));

    for (int hit = 1; hit <= 20; hit++) {
      // Bullet(160) goes straight into the hero's effects; frames run until it hits and is
      // removed, failing if it remains after 100.
      hero.getEffects().add(new Bullet(160));
      for (int i = 0; i < 100 && !hero.getEffects().isEmpty(); i++)
        frame(level);
      assertTrue(hero.getEffects().isEmpty());
      // One more frame draws the boss after the hit.
      frame(level);
      // At hit 19 the boss still stands and its blood bar has shrunk away from (700, 99).
      if (hit == 19) {
        assertEquals(BOSS, screen.getPixel(690, 170));
        assertNotEquals(BOSS_BLOOD, screen.getPixel(700, 99));
      }
    }
    assertNotEquals(BOSS, screen.getPixel(690, 170));
    assertNotEquals(BOSS_HIT, screen.getPixel(690, 170));
    // Twenty hits feed the emptied gauge 4 each, making 80.
    assertEquals(80, hero.getHealth());
  }

  /** The hero lifted to the bonuses' height meets the bonus, which comes from the right. */
  ObstacleManager collect(Bonus bonus) {
    // Y 250 puts the hero at the bonuses' height; the list holds only the given bonus, update(0)
    // adds no more, and 120 frames bring it in from the right.
    hero.posY = 250;
    ObstacleManager items = new ObstacleManager(hero);
    items.obstacles.clear();
    items.obstacles.add(bonus);
    for (int i = 0; i < 120; i++) {
      items.update(0);
      items.draw(canvas);
    }
    return items;
  }

  @Test
  public void eachBonusDoesItsOwnThingOnceWithTheEffectSound() {
    hero.resetHealth();
    collect(new PowerBonus());
    // From the emptied gauge one power bonus gives 4; thirty restores stop at the cap of 100.
    assertEquals(4, hero.getHealth());
    assertTrue(Sounds.effectPlayed(R.raw.get_tools));
    for (int i = 0; i < 30; i++)
      hero.restoreHealth();
    assertEquals(100, hero.getHealth());

    collect(new LivesBonus());
    // The lives bonus adds one to the 3 a hero starts with.
    assertEquals(4, hero.lives);

    assertTrue(hero.isPose(0));
    // The bullet bonus switches the pose from sword, 0, to shooting, 1, with 50 ammo.
    collect(new com.prilavel.minininja.free.scene.obstacle.BulletBonus(800));
    assertTrue(hero.isPose(1));
    assertEquals(50, hero.ammo);
  }

  @Test
  public void flightDoublesTheSpeedAndEndsWithAVolleyAndADrop() {
    collect(new FlyBonus());
    // Flight is state 3 and doubles scrollSpeed from 1 to 2.
    assertTrue(hero.isState(3));
    assertEquals(2, GameContext.scrollSpeed);
    for (int i = 0; i < 101 && hero.isState(3); i++) {
      hero.update();
      hero.draw(canvas);
    }
    // Within 101 updates flight ends in state 4 with speed back at 1 and a volley of 9
    // projectiles; the hero then drops to posY 380 in state 0.
    assertTrue(hero.isState(4));
    assertEquals(1, GameContext.scrollSpeed);
    assertEquals(9, hero.getEffects().size());
    for (Object effect : hero.getEffects())
      assertEquals(Sprite.PROJECTILE, ((Sprite) effect).getType());
    for (int i = 0; i < 60 && !hero.isState(0); i++)
      hero.update();
    assertEquals(380, hero.posY);
  }

  @Test
  public void shotsSpendAmmoAndTheLastOneGoesBackToTheSword() {
    // State 2 with the shoot pose fires once per update: one bullet, one round.
    hero.addAmmo();
    hero.setShootPose();
    hero.setState(2);
    hero.update();
    assertEquals(49, hero.ammo);
    assertEquals(1, hero.getEffects().size());
    // Spending the last round takes the pose back to the sword.
    hero.ammo = 1;
    hero.setState(2);
    hero.update();
    assertEquals(0, hero.ammo);
    assertTrue(hero.isPose(0));
  }

  @Test
  public void theThirdHitKillsSilentlyAndTheHeroFallsOutOfTheRun() {
    hero.hit();
    hero.hit();
    assertTrue(Sounds.effectPlayed(R.raw.role_hurt));
    assertFalse(hero.isDead());
    Sounds.clearEffects();
    // The third hit plays no hurt sound, kills the hero and sets state 5; the hero then falls
    // until finished, with the scroll stopped at 0.
    hero.hit();
    assertFalse(Sounds.effectPlayed(R.raw.role_hurt));
    assertTrue(hero.isDead());
    assertTrue(hero.isState(5));
    for (int i = 0; i < 100 && !hero.isFinished(); i++)
      hero.update();
    assertTrue(hero.isFinished());
    assertEquals(0, GameContext.scrollSpeed);
  }
}
