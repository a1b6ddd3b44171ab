/*
 * Opens RoundViewActivity from MainActivity, alternating on adStatus parity: an even value shows
 * the progress dialog and runs RoundViewLaunchTask after 1.5 s, and an odd value starts the
 * activity at once.
 */
package app.ui.lighting;

import android.content.Intent;
import android.view.View;

import com.dorrovik.tech.app.Edge_Lighting.activities.MainActivity;
import com.dorrovik.tech.app.Edge_Lighting.activities.RoundViewActivity;

import utils.ToggleCounter;

public final class MainNavClickListener implements View.OnClickListener {
    public final MainActivity activity;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        MainActivity mainActivity = this.activity;
        if (mainActivity.adStatus % 2 == 0) {
            ProgressHandlerProvider.showAndCreateHandler(mainActivity.progressDialog).postDelayed(new RoundViewLaunchTask(mainActivity), 1500L);
        } else {
            mainActivity.startActivity(new Intent(mainActivity, RoundViewActivity.class));
        }
        // This is the same adStatus field LightingNavClickListener uses, so on one activity,
        // clicks on either listener advance a single shared alternation.
        ToggleCounter.save(mainActivity, ++mainActivity.adStatus);
    }

    public MainNavClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }
}
