/*
 * Opens the app list on click along one of two paths, picked by the parity of the activity's
 * lightingMode counter, which it then increments and saves.
 */
package app.ui.lighting;

import android.content.Intent;
import android.view.View;

import utils.ToggleCounter;

import com.dorrovik.tech.app.Edge_Lighting.activities.ApplistActivity;
import com.dorrovik.tech.app.Edge_Lighting.activities.LightingActivity;

public final class AppListClickListener implements View.OnClickListener {
    public final LightingActivity activity;

    @Override
    public final void onClick(View view) {
        final LightingActivity activity = this.activity;
        // Even counts show the progress dialog and run AppListLaunchTask after 1.5 s, while odd
        // counts open ApplistActivity at once; clicks that start from 0 therefore go delayed,
        // direct, delayed.
        if (activity.lightingMode % 2 == 0) {
            ProgressHandlerProvider.showAndCreateHandler(activity.progressDialog).postDelayed(new AppListLaunchTask(activity), 1_500);
        } else {
            activity.startActivityForResult(new Intent(activity, ApplistActivity.class), 563);
        }
        // The pre-increment saves the updated count, so the next click takes the other path.
        ToggleCounter.save(activity, ++activity.lightingMode);
    }

    public AppListClickListener(LightingActivity lightingActivity) {
        activity = lightingActivity;
    }
}
