/*
 * Drives DragonKilling through Player from launch: the splash handing over to the menu, the menu,
 * help and choice screens with their back-key moves, pausing a run, the two ways a run ends, the
 * best score kept in preferences across a new Activity, and what pausing and destroying do to
 * music and shared state. Each test builds a fresh Activity and steps frames by hand, so the
 * counts of frames and taps decide what each assertion sees. A tap is three frames.
 */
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
  /**
   * Pixel colours expected where each character is drawn running, read at (130, 300).
   */
  static final int BOY_RUN = 0xff1e88e5, GIRL_RUN = 0xffec407a;

  @Test
  public void launchShowsSplashThenMenuWithItsMusic() {
    Player p = new Player();
    // After 61 frames the splash is still up and the run's music is silent.
    p.frames(61);
    assertEquals(Player.SPLASH, p.background());
    assertFalse(Sounds.musicPlaying(0));
    // The 62nd frame hands over to the menu, whose music is track 1; this is why other tests begin
    // with frames(62).
    p.frames(1);
    assertEquals(Player.MENU, p.background());
    assertTrue(Sounds.musicPlaying(1));
    assertFalse(Sounds.musicPlaying(0));
  }

  @Test
  public void menuPlayOpensHelpAndBackLeavesTheGame() {
    Player p = new Player();
    p.frames(62);
    p.tap(MenuScreen.buttonBounds[1]);
    assertEquals(Player.HELP, p.background());
    p.back();
    // Back changes screens without drawing, so one frame is stepped before the background is read.
    p.frames(1);
    assertEquals(Player.MENU, p.background());
    assertFalse(p.activity.isFinishing());
    // Back on the menu calls changeScreen(6), which finishes the Activity instead of showing a
    // screen.
    p.back();
    assertTrue(p.activity.isFinishing());
  }

  @Test
  public void helpPlayOpensChoiceAndBackReturnsToMenu() {
    Player p = new Player();
    p.frames(62);
    p.tap(MenuScreen.buttonBounds[1]);
    p.back();
    p.frames(1);
    assertEquals(Player.MENU, p.background());
    p.tap(MenuScreen.buttonBounds[1]);
    p.tap(HelpScreen.bounds[1]);
    assertEquals(Player.CHOICE, p.background());
  }

  @Test
  public void choiceStartsTheRunWithTheBoyIgnoresOtherTapsAndBackReturnsToHelp() {
    Player p = new Player();
    p.frames(62);
    p.tap(MenuScreen.buttonBounds[1]);
    p.tap(HelpScreen.bounds[1]);
    // A tap at (40, 40) misses the character buttons and must leave the choice screen up.
    p.tap(new float[] { 40, 40, 40, 40 });
    assertEquals(Player.CHOICE, p.background());
    p.back();
    p.frames(1);
    assertEquals(Player.HELP, p.background());
    p.tap(HelpScreen.bounds[1]);
    // Choice button 1 gives characterIndex 0, the boy; button 2 gives 1, the girl, as the next
    // test checks.
    p.tap(ChoiceScene.rects[1]);
    assertEquals(0, GameContext.characterIndex);
    assertEquals(BOY_RUN, p.pixel(130, 300));
  }

  @Test
  public void choiceOfTheGirlRunsWithHer() {
    Player p = new Player();
    p.startRun(2);
    assertEquals(1, GameContext.characterIndex);
    assertEquals(GIRL_RUN, p.pixel(130, 300));
  }

  @Test
  public void pauseIconStopsTheWorldUntilTappedAgainAndBackOpensThePauseMenu() {
    Player p = new Player();
    p.startRun(1);
    p.frames(5);
    // (15, 39) lies on the pause button, whose icon colour tells whether the world runs.
    assertEquals(Player.PAUSE_ICON, p.pixel(15, 39));
    p.tap(GameScene.touchRects[0]);
    // The frame is read right after the pausing tap; step skips both the count and the drawing
    // while paused, so ten frames change neither the number nor any pixel of the copy.
    int frame = GameContext.state.getFrame();
    android.graphics.Bitmap still = p.screen.copy(p.screen.getConfig(), false);
    p.frames(10);
    assertEquals(frame, GameContext.state.getFrame());
    assertTrue(still.sameAs(p.screen));
    assertEquals(Player.RESUME_ICON, p.pixel(15, 39));
    p.tap(GameScene.touchRects[0]);
    p.frames(3);
    // frame + 6 is the resuming tap's three frames plus three more, all counted, so the world runs
    // again from the press and not only after release.
    assertEquals(frame + 6, GameContext.state.getFrame());
    assertEquals(Player.PAUSE_ICON, p.pixel(15, 39));

    // Back opens the pause menu and stops the world; the frame is read one drawn frame later.
    p.back();
    p.frames(1);
    frame = GameContext.state.getFrame();
    p.frames(5);
    assertEquals(frame, GameContext.state.getFrame());
    p.tap(GameScene.touchRects[13]);
    // touchRects[13] resumes on its press too: all three of the tap's frames count, giving frame +
    // 3.
    assertEquals(frame + 3, GameContext.state.getFrame());
    p.back();
    p.frames(1);
    // touchRects[12] on the pause menu leaves the run for the menu.
    p.tap(GameScene.touchRects[12]);
    assertEquals(Player.MENU, p.background());
  }

  @Test
  public void fallingIntoAGapEndsTheRunAndTheBestIsKeptAcrossARestart() {
    Player p = new Player();
    p.startRun(1);
    // Each attack tap is three frames, so 600 taps bound the loop at 1800 frames.
    int frames = 0;
    while (p.background() != Player.GAME_OVER && frames++ < 600)
      p.tap(GameScene.touchRects[2]); // swinging keeps the dragons off; the road's gap is not
    assertEquals(Player.GAME_OVER, p.background());
    // No hurt sound shows no dragon touched the hero; only the death sound played.
    assertFalse(Sounds.effectPlayed(R.raw.role_hurt));
    assertTrue(Sounds.effectPlayed(R.raw.role_died));
    // The fall ends the run at 410, which from a best of 0 is also the new best; it is drawn at
    // (390, 173) and again at (390, 204).
    assertEquals(410, GameContext.score);
    assertEquals(410, GameContext.bestScore);
    assertTrue(p.showsNumber(390, 173, 410));
    assertTrue(p.showsNumber(390, 204, 410));
    // GameScene saves the best through a Message on the main Looper; idling runs handleMessage, so
    // the best is written to preferences before the Activity is destroyed.
    Player.idle();
    p.controller.pause().stop().destroy();

    // With the field cleared, only the preferences can bring 410 back: the new Activity's onCreate
    // reads key best from them.
    GameContext.bestScore = 0;
    new Player();
    assertEquals(410, GameContext.bestScore);
  }

  @Test
  public void losingTheLastLifeEndsTheRunWithThatScore() {
    // The score is reset so the loop's condition does not see a value left by another test.
    GameContext.score = 0;
    Player p = new Player();
    // Dragons almost always take the three lives before the first gap; replay until they do.
    for (int run = 0; run < 4 && !(GameContext.score > 0 && GameContext.score < 400); run++) {
      // Later tries replay from the game-over screen: its button 1 leads to help, then choice,
      // then a run with the boy.
      if (run > 0) {
        p.tap(com.prilavel.minininja.free.screen.GameOverScreen.buttonBounds[1]);
        p.tap(HelpScreen.bounds[1]);
        p.tap(ChoiceScene.rects[1]);
      } else {
        p.startRun(1);
      }
      // Effects are cleared per try, so the final hurt check belongs to the run that ended.
      Sounds.clearEffects();
      p.playUntilGameOver(600);
      // However the run ended, the game-over screen shows its score at (390, 173).
      assertTrue(p.showsNumber(390, 173, GameContext.score));
    }
    // A score below the 410 a fall gives marks a run whose lives ran out first.
    assertTrue(GameContext.score < 400);
    assertTrue(Sounds.effectPlayed(R.raw.role_hurt));
  }

  @Test
  public void leavingAndReturningPausesAndResumesTheMusicAndClosingReleasesAll() {
    Player p = new Player();
    p.frames(62);
    assertTrue(Sounds.musicPlaying(1));
    // pause hides the menu scene, which stops its music; resume shows it and starts it again.
    p.controller.pause();
    assertFalse(Sounds.musicPlaying(1));
    p.controller.resume();
    assertTrue(Sounds.musicPlaying(1));
    // The player is kept now because destroy clears GameContext.sound, through which Sounds finds
    // it.
    android.media.MediaPlayer menuMusic = Sounds.player(1);
    p.controller.pause().stop().destroy();
    // onDestroy releases the sound, empties the bitmap cache and clears GameContext; END shows the
    // menu's MediaPlayer was released.
    assertEquals(0, BitmapCache.cachedBitmaps.size());
    assertNull(GameContext.state);
    assertNull(GameContext.sound);
    assertEquals(org.robolectric.shadows.ShadowMediaPlayer.State.END,
        org.robolectric.Shadows.shadowOf(menuMusic).getState());
  }
}
