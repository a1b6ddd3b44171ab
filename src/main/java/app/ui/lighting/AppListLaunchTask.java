/*
 * Runnable that opens the app-list screen for a result, then shows an interstitial and closes
 * LightingActivity's progress dialog; it holds only the activity it acts on.
 */
package app.ui.lighting;

import android.content.Intent;

import com.dorrovik.tech.app.Edge_Lighting.activities.ApplistActivity;
import com.dorrovik.tech.app.Edge_Lighting.activities.LightingActivity;

public final class AppListLaunchTask implements Runnable {
    public final LightingActivity activity;

    @Override // java.lang.Runnable
    public final void run() {
        LightingActivity lightingActivity = this.activity;
        // The result comes back to LightingActivity tagged with request code 563.
        lightingActivity.startActivityForResult(new Intent(lightingActivity, ApplistActivity.class), 563);
        lightingActivity.showInterstitialAd();
        lightingActivity.progressDialog.dismiss();
    }

    public AppListLaunchTask(LightingActivity lightingActivity) {
        this.activity = lightingActivity;
    }
}
