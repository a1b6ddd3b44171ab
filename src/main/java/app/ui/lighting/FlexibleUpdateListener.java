/*
 * Success callback for an app-update info query that starts the update flow from MainActivity in
 * two cases: availability 2 with a non-null update intent for AppUpdateOptions.defaultOptions(1),
 * or availability 3.
 */
package app.ui.lighting;

import android.content.IntentSender;

import com.dorrovik.tech.app.Edge_Lighting.activities.MainActivity;

import appupdate.AppUpdateInfo;
import appupdate.AppUpdateOptions;
import com.google.android.gms.tasks.OnSuccessListener;

public final class FlexibleUpdateListener implements OnSuccessListener {
    public final MainActivity activity;

    @Override // com.google.android.gms.tasks.OnSuccessListener
    public final void onSuccess(Object obj) {
        MainActivity mainActivity = this.activity;
        AppUpdateInfo appUpdateInfo = (AppUpdateInfo) obj;
        boolean allowed = false;
        // Availability 2 alone is not enough; the options check must also yield an intent,
        // otherwise no flow is started.
        if (appUpdateInfo.updateAvailability == 2 && appUpdateInfo.getUpdateIntent(AppUpdateOptions.defaultOptions(1)) != null) {
            allowed = true;
        }
        if (allowed || appUpdateInfo.updateAvailability == 3) {
            try {
                mainActivity.appUpdateManager.startUpdateFlowForResult(appUpdateInfo, 1, mainActivity, 123);
            } catch (IntentSender.SendIntentException e) {
                // A failed launch is only printed.
                e.printStackTrace();
            }
        }
    }

    public FlexibleUpdateListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }
}
