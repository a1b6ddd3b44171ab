// Stand-in for the app store's in-app update info (an app store is not rebuilt here).
// updateAvailability: 1 no update, 2 update available, 3 update in progress.
package appupdate;

import android.app.PendingIntent;

public class AppUpdateInfo {
    public final int updateAvailability;
    // The intent that starts an update of type 1 (immediate), or null.
    public final PendingIntent immediateUpdateIntent;

    public AppUpdateInfo(int updateAvailability, PendingIntent immediateUpdateIntent) {
        this.updateAvailability = updateAvailability;
        this.immediateUpdateIntent = immediateUpdateIntent;
    }

    public PendingIntent getUpdateIntent(AppUpdateOptions options) {
        return options.appUpdateType == 1 ? immediateUpdateIntent : null;
    }
}
