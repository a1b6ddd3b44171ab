/*
 * Delayed task for turning the edge switch off: it unchecks the call, color and screen switches,
 * refreshes the edge service, shows an interstitial and closes the progress dialog.
 */
package app.ui.lighting;

import com.dorrovik.tech.app.Edge_Lighting.activities.LightingActivity;

public final class LightingSwitchOffTask implements Runnable {
    public final LightingActivity activity;

    @Override // java.lang.Runnable
    public final void run() {
        LightingActivity lightingActivity = this.activity;
        lightingActivity.callSwitch.setChecked(false);
        lightingActivity.colorSwitch.setChecked(false);
        lightingActivity.screenSwitch.setChecked(false);
        // The sub-switches are cleared before this refresh, matching the immediate off path in
        // EdgeSwitchCheckedListener.
        lightingActivity.refreshEdgeService();
        lightingActivity.showInterstitialAd();
        lightingActivity.progressDialog.dismiss();
    }

    public LightingSwitchOffTask(LightingActivity lightingActivity) {
        this.activity = lightingActivity;
    }
}
