/*
 * Delayed step that starts the rounded view, shows the interstitial ad and then closes the
 * progress dialog that covered the wait.
 */
package app.ui.lighting;

import com.dorrovik.tech.app.Edge_Lighting.activities.RoundViewActivity;

public final class RoundViewStopTask implements Runnable {
    public final RoundViewActivity activity;

    @Override
    public final void run() {
        RoundViewActivity activity = this.activity;
        activity.startRoundedView();
        activity.showInterstitialAd();
        activity.progressDialog.dismiss();
    }

    public RoundViewStopTask(RoundViewActivity roundViewActivity) {
        activity = roundViewActivity;
    }
}
