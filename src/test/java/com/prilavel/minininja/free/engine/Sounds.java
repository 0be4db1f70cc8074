package com.prilavel.minininja.free.engine;

import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;

import org.robolectric.shadows.ShadowMediaPlayer;

/** Test helper: what the game's SoundManager is playing, read through Robolectric's shadows. */
public final class Sounds {
  /** The host's part: lets MediaPlayer.create prepare the game's tracks. Call before the Activity is built. */
  public static void provideMedia() {
    ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
  }

  public static MediaPlayer player(int track) {
    return GameContext.sound.musicPlayers[track];
  }

  public static boolean musicPlaying(int track) {
    return player(track).isPlaying();
  }

  public static boolean effectPlayed(int resId) {
    return shadowOf(GameContext.sound.soundPool).wasResourcePlayed(resId);
  }

  public static void clearEffects() {
    shadowOf(GameContext.sound.soundPool).clearPlayed();
  }
}
