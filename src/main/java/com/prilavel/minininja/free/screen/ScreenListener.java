package com.prilavel.minininja.free.screen;

/**
 * Scenes pick the next screen by int code; the ones here pass 1, 2, 3 and 6.
 */
public interface ScreenListener {
  public void changeScreen(int newScreen);

  /** The form GameScene and ChoiceScene call; args carry what the new screen may need. */
  public void changeScreen(int newScreen, int[] args);
}
