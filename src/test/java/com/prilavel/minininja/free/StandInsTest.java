/*
 * Checks the leaderboard and ad calls made from the game: the menu's scores button starts
 * LeaderboardsScreenActivity, game-over button 2 submits that run's score, and interstitials are
 * asked for by the time since GameContext.startTime. replay moves from a game over into a new run
 * with the boy.
 */
package com.prilavel.minininja.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;

import ads.AdService;
import com.prilavel.minininja.free.engine.GameContext;
import com.prilavel.minininja.free.screen.ChoiceScene;
import com.prilavel.minininja.free.screen.GameOverScreen;
import com.prilavel.minininja.free.screen.HelpScreen;
import com.prilavel.minininja.free.screen.MenuScreen;
import com.scoreloop.client.android.ui.LeaderboardsScreenActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Jobs 2 (scores), 14 and 15: the leaderboard and the ads, through their stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class StandInsTest {
  /**
   * Game-over button 1 leads to help, help's button 1 to choice, and choice's button 1 to a run
   * with the boy.
   */
  void replay(Player p) {
    p.tap(GameOverScreen.buttonBounds[1]);
    assertEquals(Player.HELP, p.background());
    p.tap(HelpScreen.bounds[1]);
    p.tap(ChoiceScene.rects[1]);
  }

  @Test
  public void scoresButtonOpensTheLeaderboard() {
    Player p = new Player();
    p.frames(62);
    p.tap(MenuScreen.buttonBounds[0]);
    // The Activity is started through an Intent, which Robolectric records instead of launching.
    Intent started = shadowOf(p.activity).getNextStartedActivity();
    assertEquals(LeaderboardsScreenActivity.class.getName(), started.getComponent().getClassName());
  }

  @Test
  public void submitListsThisRunsScoreOnTheLeaderboardAndReplayAndMenuWork() {
    // scores is static, so it is emptied first.
    LeaderboardsScreenActivity.scores.clear();
    Player p = new Player();
    p.startRun(1);
    p.playUntilGameOver(600);
    int score = GameContext.score;
    // buttonBounds[2] submits and keeps the game-over screen up.
    p.tap(GameOverScreen.buttonBounds[2]);
    assertEquals(Player.GAME_OVER, p.background());
    replay(p);
    p.playUntilGameOver(600);
    p.tap(GameOverScreen.buttonBounds[0]);
    assertEquals(Player.MENU, p.background());

    p.tap(MenuScreen.buttonBounds[0]);
    LeaderboardsScreenActivity board = Robolectric.buildActivity(LeaderboardsScreenActivity.class,
        shadowOf(p.activity).getNextStartedActivity()).setup().get();
    ListView list = (ListView) ((ViewGroup) board.findViewById(android.R.id.content)).getChildAt(0);
    // The board holds exactly one entry, the first run's score: the second run, ended without
    // submit, added nothing.
    assertEquals(1, list.getCount());
    assertEquals(score, list.getItemAtPosition(0));
  }

  @Test
  public void anAdIsAskedForAtMostOnceEveryTwoMinutes() {
    // With the clock just set, the first game over asks for no ad.
    GameContext.startTime = System.currentTimeMillis();
    int asked = AdService.interstitialsRequested;
    Player p = new Player();
    p.startRun(1);
    p.playUntilGameOver(600);
    assertEquals(asked, AdService.interstitialsRequested);

    // Moving startTime 120001 ms back, past 120000, makes the next game over ask once.
    GameContext.startTime = System.currentTimeMillis() - 120001;
    replay(p);
    p.playUntilGameOver(600);
    assertEquals(asked + 1, AdService.interstitialsRequested);
    replay(p);
    p.playUntilGameOver(600);
    assertEquals(asked + 1, AdService.interstitialsRequested);
    // The request moved startTime up to now, so the third game over, well under 120000 ms later,
    // asks for none.
    assertTrue(System.currentTimeMillis() - GameContext.startTime < 120000);
  }
}
