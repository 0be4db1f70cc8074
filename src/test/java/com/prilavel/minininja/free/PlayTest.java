/*
 * Plays runs through GameScene inside DragonKilling and judges them by screen pixels and played
 * sounds: scrolling and score, single and double jumps, sword and shots, dragon contact and kills,
 * and the fire gauge. Button rects come from GameScene.touchRects, and highest reads the hero's
 * animation index by reflection from the Activity's scenes array.
 */
package com.prilavel.minininja.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.prilavel.minininja.free.engine.GameContext;
import com.prilavel.minininja.free.engine.Sounds;
import com.prilavel.minininja.free.screen.GameOverScreen;
import com.prilavel.minininja.free.screen.GameScene;
import com.prilavel.minininja.free.screen.HelpScreen;
import com.prilavel.minininja.free.screen.ChoiceScene;
import com.prilavel.minininja.free.screen.Scene;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** Jobs 6 to 11: a run in GameScene as DragonKilling joins it, driven by taps on its buttons. */
@RunWith(RobolectricTestRunner.class)
public class PlayTest {
  /**
   * Colours expected at fixed screen points for the hero's poses, the road's end, the hearts, the
   * gauge, the fire button and the sword rain.
   */
  static final int BOY_SWORD = 0xff0d47a1, BOY_SHOOT = 0xff4fc3f7, BOY_JUMP = 0xff26c6da,
      BOY_RUN = 0xff1e88e5, ROAD_END = 0xff5d5d5d, HEART = 0xffe53935,
      POWER = 0xffffeb3b, SWORD_RAIN = 0xff90a4ae, FIRE = 0xffbf360c, FIRE_BLINK = 0xffffab40,
      SWORD_LIGHT = 0xffb0bec5;

  /**
   * touchRects 1, 2 and 3 are the jump, attack and fire buttons.
   */
  static float[] jump = GameScene.touchRects[1], attack = GameScene.touchRects[2],
      fire = GameScene.touchRects[3];

  /** A new run with the boy; one frame of it has been played. */
  static Player run() {
    Player p = new Player();
    p.startRun(1);
    // Effects are cleared after the menu taps so each test sees only the sounds of its run.
    Sounds.clearEffects();
    return p;
  }

  @Test
  public void theRoadScrollsAndTheScoreGrowsEveryFrameToTrackZero() {
    Player p = run();
    assertTrue(Sounds.musicPlaying(0));
    p.frames(98);
    // The score is drawn ending at x 760: two digits start at 710, and at 100 a third digit moves
    // the start 25 left to 685.
    assertTrue(p.showsNumber(710, 25, 99));
    p.frames(1);
    assertTrue(p.showsNumber(685, 25, 100));
    boolean roadEndShown = false;
    // Up to 80 attack taps, 240 frames, sampling row 420 every 10 px for the road's end colour.
    for (int i = 0; i < 80 && !roadEndShown; i++) {
      p.tap(attack);
      for (int x = 0; x < 800; x += 10)
        roadEndShown |= p.pixel(x, 420) == ROAD_END;
    }
    assertTrue(roadEndShown);
  }

  /** The furthest image of the hero's animation that highest saw, counted from 1. */
  int furthestImage;

  /**
   * Steps frames one at a time and returns the smallest y at x 130 showing the jump colour,
   * sampled every 5 px down to 295; 480 means it never showed, and a smaller value is higher on
   * screen.
   */
  int highest(Player p, int frames) {
    int top = 480;
    for (int i = 0; i < frames; i++) {
      p.frames(1);
      // scenes[4] is the run's GameScene; its hero's frameIndex counts from 0, hence the + 1.
      Scene play = ReflectionHelpers.<Scene[]>getField(p.activity, "scenes")[4];
      int image =
          ReflectionHelpers.getField(ReflectionHelpers.getField(play, "hero"), "frameIndex");
      furthestImage = Math.max(furthestImage, image + 1);
      for (int y = 0; y < 300; y += 5)
        if (p.pixel(130, y) == BOY_JUMP) {
          top = Math.min(top, y);
          break;
        }
    }
    return top;
  }

  @Test
  public void aJumpRisesAndLandsAndASecondTapJumpsHigher() {
    Player p = run();
    p.tap(jump);
    // Twenty frames cover a whole single jump: the peak rises above y 150 and by the end the hero
    // runs again at (130, 300).
    int top = highest(p, 20);
    assertTrue(top < 150);
    assertTrue(furthestImage > 11); // the jump shows its own 20 images, not the shot's 11
    assertEquals(BOY_RUN, p.pixel(130, 300));
    p.tap(jump);
    p.frames(3);
    // A second press three frames into a jump jumps again from the air, so its peak must be at
    // least 60 px above the single jump's.
    p.tap(jump);
    assertTrue(highest(p, 30) < top - 60);
    assertEquals(BOY_RUN, p.pixel(130, 300));
  }

  @Test
  public void attackSwingsTheSwordAndAfterTheBulletBonusShootsAtTheCostOfAmmo() {
    Player p = run();
    p.tap(attack);
    assertEquals(BOY_SWORD, p.pixel(100, 300));
    assertEquals(SWORD_LIGHT, p.pixel(170, 375));
    assertTrue(Sounds.effectPlayed(R.raw.role_hit));
    // Twelve frames let the swing finish before the jump.
    p.frames(12);

    p.tap(jump); // the first bonus on the road is a bullet bonus, in reach of a jump
    p.frames(40);
    assertTrue(Sounds.effectPlayed(R.raw.get_tools));
    // The bullet bonus sets ammo to 50, drawn at (120, 30); the next attack shoots instead of
    // swinging and leaves 49.
    assertTrue(p.showsNumber(120, 30, 50));
    p.tap(attack);
    assertEquals(BOY_SHOOT, p.pixel(100, 300));
    assertTrue(Sounds.effectPlayed(R.raw.role_shoot));
    assertTrue(p.showsNumber(120, 30, 49));
  }

  @Test
  public void aDragonTouchCostsALifeAndASwingKillsOne() {
    Player p = run();
    // Dragons come at random; a run almost always meets one on the road before its first gap.
    for (int run = 0; run < 4 && !Sounds.effectPlayed(R.raw.role_hurt); run++) {
      // When a try ends with no hurt, the run is played out and replayed from the game-over
      // screen.
      if (run > 0) {
        p.playUntilGameOver(600);
        p.tap(GameOverScreen.buttonBounds[1]);
        p.tap(HelpScreen.bounds[1]);
        p.tap(ChoiceScene.rects[1]);
      }
      // Up to 400 single frames per try, stopping at the first hurt.
      for (int i = 0; i < 400 && !Sounds.effectPlayed(R.raw.role_hurt); i++)
        p.frames(1);
    }
    assertTrue(Sounds.effectPlayed(R.raw.role_hurt));
    p.frames(8); // the red flash of the hit
    // After the hit the heart at x 548 is still drawn and the one at 501 is gone: one life lost.
    assertEquals(HEART, p.pixel(548, 47));
    assertNotEquals(HEART, p.pixel(501, 47));

    // A fresh run where the hero only swings: a dragon dies within 130 taps and none reaches him.
    p = run();
    for (int i = 0; i < 130 && !Sounds.effectPlayed(R.raw.minion_died); i++)
      p.tap(attack);
    assertTrue(Sounds.effectPlayed(R.raw.minion_died));
    assertFalse(Sounds.effectPlayed(R.raw.role_hurt));
  }

  @Test
  public void theFireButtonWithAFullGaugeRainsSwordsAndEmptiesTheGauge() {
    Player p = run();
    // The gauge starts full, and the fire button alternates between two colours frame to frame;
    // either order passes.
    assertEquals(POWER, p.pixel(400, 438));
    int blink = p.pixel(570, 405);
    p.frames(1);
    assertTrue(blink == FIRE && p.pixel(570, 405) == FIRE_BLINK
        || blink == FIRE_BLINK && p.pixel(570, 405) == FIRE);
    // Fire with a full gauge plays big_fire and the sword hit, and empties the gauge.
    p.tap(fire);
    assertTrue(Sounds.effectPlayed(R.raw.big_fire));
    assertTrue(Sounds.effectPlayed(R.raw.role_hit));
    assertNotEquals(POWER, p.pixel(400, 438));
    p.frames(10);
    boolean rain = false;
    for (int x = 0; x < 800; x += 5)
      rain |= p.pixel(x, 100) == SWORD_RAIN;
    assertTrue(rain);

    Sounds.clearEffects();
    // With the gauge empty a second press starts no sword rain.
    p.tap(fire);
    assertFalse(Sounds.effectPlayed(R.raw.big_fire));
  }
}
