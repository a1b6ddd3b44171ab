package launch;

import android.content.Intent;

import com.dorrovik.tech.app.Edge_Lighting.activities.LightingActivity;
import com.dorrovik.tech.app.Edge_Lighting.activities.MainActivity;

import interstitial.InterstitialAd;

/**
 * Posted 1.5 s after the progress dialog appears. It opens LightingActivity, shows a loaded
 * interstitial over it, then closes the dialog.
 */
public final class DelayedLaunchTask implements Runnable {
    public final MainActivity activity;

    @Override
    public final void run() {
        MainActivity mainActivity = this.activity;
        mainActivity.startActivity(new Intent(mainActivity, LightingActivity.class));
        InterstitialAd interstitialAd = mainActivity.interstitialAd;
        if (interstitialAd != null) {
            interstitialAd.show(mainActivity);
        }
        mainActivity.progressDialog.dismiss();
    }

    // LightingNavClickListener passes 1, the edge-lighting screen, the only one this task opens.
    public DelayedLaunchTask(MainActivity mainActivity, int screen) {
        this.activity = mainActivity;
    }
}
