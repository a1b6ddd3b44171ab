/*
 * Runnable posted after a delay that refreshes the edge-lighting service, shows an interstitial
 * and then dismisses the progress dialog that was shown when it was scheduled.
 */
package app.ui.lighting;

import com.dorrovik.tech.app.Edge_Lighting.activities.LightingActivity;

public final class DelayedLightingReset implements Runnable {
    public final LightingActivity activity;

    @Override // java.lang.Runnable
    public final void run() {
        LightingActivity lightingActivity = this.activity;
        lightingActivity.refreshEdgeService();
        lightingActivity.showInterstitialAd();
        // Dismissing last keeps the dialog up until the refresh and ad calls have returned.
        lightingActivity.progressDialog.dismiss();
    }

    public DelayedLightingReset(LightingActivity lightingActivity) {
        this.activity = lightingActivity;
    }
}
