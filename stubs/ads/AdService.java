/*
 * Stand-in for the ad service, which can't be had here: it only records that an interstitial was
 * asked for, and logs it. No network.
 */
package ads;

import android.util.Log;

public final class AdService {
  /** How many interstitials were asked for in this process. */
  public static int interstitialsRequested = 0;

  public static void requestInterstitial() {
    interstitialsRequested++;
    Log.i("AdService", "interstitial requested");
  }
}
