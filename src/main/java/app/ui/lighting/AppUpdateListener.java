/*
 * Success callback for an app-update info query that starts the update flow from MainActivity only
 * when updateAvailability equals 3; any other value is ignored.
 */
package app.ui.lighting;

import android.content.IntentSender;

import com.dorrovik.tech.app.Edge_Lighting.activities.MainActivity;

import appupdate.AppUpdateInfo;
import com.google.android.gms.tasks.OnSuccessListener;

public final class AppUpdateListener implements OnSuccessListener {
    public final MainActivity activity;

    @Override // com.google.android.gms.tasks.OnSuccessListener
    public final void onSuccess(Object obj) {
        MainActivity mainActivity = this.activity;
        AppUpdateInfo appUpdateInfo = (AppUpdateInfo) obj;
        if (appUpdateInfo.updateAvailability == 3) {
            try {
                // The flow is started with type 1 and request code 123. A SendIntentException is
                // only printed, so a failed launch leaves the app running with no update prompt.
                mainActivity.appUpdateManager.startUpdateFlowForResult(appUpdateInfo, 1, mainActivity, 123);
            } catch (IntentSender.SendIntentException e) {
                e.printStackTrace();
            }
        }
    }

    public AppUpdateListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }
}
