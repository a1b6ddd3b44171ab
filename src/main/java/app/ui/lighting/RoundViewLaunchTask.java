/*
 * Delayed task from MainNavClickListener: it starts RoundViewActivity, shows MainActivity's
 * interstitial if one is loaded, and dismisses the progress dialog.
 */
package app.ui.lighting;

import android.content.Intent;

import com.dorrovik.tech.app.Edge_Lighting.activities.MainActivity;
import com.dorrovik.tech.app.Edge_Lighting.activities.RoundViewActivity;

import interstitial.InterstitialAd;

public final class RoundViewLaunchTask implements Runnable {
    public final MainActivity activity;

    @Override // java.lang.Runnable
    public final void run() {
        MainActivity mainActivity = this.activity;
        mainActivity.startActivity(new Intent(mainActivity, RoundViewActivity.class));
        InterstitialAd interstitialAd = mainActivity.interstitialAd;
        // With no loaded ad, the navigation still happens and only the ad is skipped.
        if (interstitialAd != null) {
            interstitialAd.show(mainActivity);
        }
        mainActivity.progressDialog.dismiss();
    }

    public RoundViewLaunchTask(MainActivity mainActivity) {
        this.activity = mainActivity;
    }
}
