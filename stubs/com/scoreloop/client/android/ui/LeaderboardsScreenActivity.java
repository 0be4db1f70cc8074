/*
 * Stand-in for the online leaderboard service, which can't be had here: it keeps the scores
 * submitted in this process in memory and lists them. No network, no sign-in.
 */
package com.scoreloop.client.android.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

public class LeaderboardsScreenActivity extends Activity {
  /** Every score submitted so far, in the order it came. */
  public static final List<Integer> scores = new ArrayList<Integer>();

  public static void submitScore(int score) {
    scores.add(score);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    ListView list = new ListView(this);
    list.setAdapter(new ArrayAdapter<Integer>(this, android.R.layout.simple_list_item_1, scores));
    setContentView(list);
  }
}
