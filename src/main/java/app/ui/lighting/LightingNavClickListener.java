/*
 * Opens LightingActivity from MainActivity, alternating on adStatus parity: an even value shows
 * the progress dialog and runs DelayedLaunchTask(mainActivity, 1) after 1.5 s, and an odd value
 * starts the activity straight away.
 */
package app.ui.lighting;

import android.content.Intent;
import android.view.View;

import com.dorrovik.tech.app.Edge_Lighting.activities.LightingActivity;
import com.dorrovik.tech.app.Edge_Lighting.activities.MainActivity;

import launch.DelayedLaunchTask;
import utils.ToggleCounter;

public final class LightingNavClickListener implements View.OnClickListener {
    public final MainActivity activity;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        MainActivity mainActivity = this.activity;
        if (mainActivity.adStatus % 2 == 0) {
            ProgressHandlerProvider.showAndCreateHandler(mainActivity.progressDialog).postDelayed(new DelayedLaunchTask(mainActivity, 1), 1500L);
        } else {
            mainActivity.startActivity(new Intent(mainActivity, LightingActivity.class));
        }
        // The counter moves after every click; for example, adStatus 2 takes the delayed path and
        // becomes 3, so the next click opens directly.
        ToggleCounter.save(mainActivity, ++mainActivity.adStatus);
    }

    public LightingNavClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }
}
