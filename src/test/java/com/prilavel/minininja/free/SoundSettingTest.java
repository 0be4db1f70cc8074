/*
 * Follows the menu music, track 1, and the run music, track 0, through a run, its game over and
 * the pause menu, and checks that the menu's sound button silences music and effects, shows its
 * state in its icon, and keeps it when a new Activity starts.
 */
package com.prilavel.minininja.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.prilavel.minininja.free.engine.Sounds;
import com.prilavel.minininja.free.screen.ChoiceScene;
import com.prilavel.minininja.free.screen.GameOverScreen;
import com.prilavel.minininja.free.screen.GameScene;
import com.prilavel.minininja.free.screen.HelpScreen;
import com.prilavel.minininja.free.screen.MenuScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Jobs 1 and 3: the menu's music and its sound button. */
@RunWith(RobolectricTestRunner.class)
public class SoundSettingTest {
  /**
   * Icon colours for sound on and off, read at (729, 45) by soundIcon.
   */
  static final int SOUND_ON = 0xff2e7d32, SOUND_OFF = 0xffb71c1c;

  int soundIcon(Player p) {
    return p.pixel(729, 45);
  }

  @Test
  public void menuMusicReturnsAfterAGameOverAndAfterThePauseMenuWhileARunPlaysTrackZero() {
    Player p = new Player();
    p.startRun(1);
    assertTrue(Sounds.musicPlaying(0));
    assertFalse(Sounds.musicPlaying(1));
    // A game over stops track 0; game-over button 0 leads to the menu, whose track 1 plays again.
    p.playUntilGameOver(600);
    assertFalse(Sounds.musicPlaying(0));
    p.tap(GameOverScreen.buttonBounds[0]);
    assertEquals(Player.MENU, p.background());
    assertTrue(Sounds.musicPlaying(1));

    p.tap(MenuScreen.buttonBounds[1]);
    // Back from help returns to the menu without stopping its music.
    p.back();
    p.frames(1);
    assertTrue(Sounds.musicPlaying(1));
    p.tap(MenuScreen.buttonBounds[1]);
    p.tap(HelpScreen.bounds[1]);
    // This time the girl is chosen; back opens the pause menu, and its touchRects[12] leaves for
    // the menu, switching music from track 0 to 1.
    p.tap(ChoiceScene.rects[2]);
    p.back();
    p.frames(1);
    p.tap(GameScene.touchRects[12]);
    assertTrue(Sounds.musicPlaying(1));
    assertFalse(Sounds.musicPlaying(0));
  }

  @Test
  public void soundButtonTurnsMusicAndEffectsOffThenOnWithItsIcon() {
    Player p = new Player();
    p.frames(62);
    assertEquals(SOUND_ON, soundIcon(p));
    // buttonBounds[2] is the sound button: turning it off changes the icon colour and stops the
    // menu music at once.
    p.tap(MenuScreen.buttonBounds[2]);
    assertEquals(SOUND_OFF, soundIcon(p));
    assertFalse(Sounds.musicPlaying(1));

    p.tap(MenuScreen.buttonBounds[1]);
    p.tap(HelpScreen.bounds[1]);
    p.tap(ChoiceScene.rects[1]);
    Sounds.clearEffects();
    // With sound off a swing plays no hit effect and the run music never starts.
    p.tap(GameScene.touchRects[2]);
    assertFalse(Sounds.effectPlayed(R.raw.role_hit));
    assertFalse(Sounds.musicPlaying(0));

    p.back();
    p.frames(1);
    // Returning to the menu keeps it silent; a second press of the sound button restores the icon
    // and starts track 1.
    p.tap(GameScene.touchRects[12]);
    assertFalse(Sounds.musicPlaying(1));
    p.tap(MenuScreen.buttonBounds[2]);
    assertEquals(SOUND_ON, soundIcon(p));
    assertTrue(Sounds.musicPlaying(1));
  }

  @Test
  public void theSettingIsKeptWhenTheGameStartsAgain() {
    Player p = new Player();
    p.frames(62);
    p.tap(MenuScreen.buttonBounds[2]);
    // Destroying the Activity and building another shows the setting outlives it: the menu opens
    // silent, and a run then has no music and no hit effect.
    p.controller.pause().stop().destroy();

    Player again = new Player();
    again.frames(62);
    assertEquals(SOUND_OFF, soundIcon(again));
    assertFalse(Sounds.musicPlaying(1));
    again.startRun(1);
    assertFalse(Sounds.musicPlaying(0));
    again.tap(GameScene.touchRects[2]);
    assertFalse(Sounds.effectPlayed(R.raw.role_hit));
  }
}
