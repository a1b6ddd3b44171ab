/*
 * Runnable posted 1.5 s after the edge switch is turned on (API 23 or later, overlay permission
 * held, even lightingMode); it refreshes the edge service, shows an interstitial and dismisses the
 * progress dialog.
 */
package app.ui.lighting;

import com.dorrovik.tech.app.Edge_Lighting.activities.LightingActivity;

public final class LightingReset implements Runnable {
    public final LightingActivity activity;

    @Override // java.lang.Runnable
    public final void run() {
        LightingActivity lightingActivity = this.activity;
        lightingActivity.refreshEdgeService();
        lightingActivity.showInterstitialAd();
        lightingActivity.progressDialog.dismiss();
    }

    public LightingReset(LightingActivity lightingActivity) {
        this.activity = lightingActivity;
    }
}
