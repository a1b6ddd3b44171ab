// Stand-in for the app store's in-app update client (an app store is not rebuilt here). It answers
// "no update" (availability 1); only a test's own call to setNextAnswer gives another answer.
package appupdate;

import android.app.Activity;
import android.content.IntentSender;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class AppUpdateManager {
    private static AppUpdateInfo nextAnswer;

    public static void setNextAnswer(AppUpdateInfo answer) {
        nextAnswer = answer;
    }

    public Task<AppUpdateInfo> getAppUpdateInfo() {
        return Tasks.forResult(nextAnswer != null ? nextAnswer : new AppUpdateInfo(1, null));
    }

    public boolean startUpdateFlowForResult(AppUpdateInfo info, int appUpdateType, Activity activity, int requestCode) throws IntentSender.SendIntentException {
        android.app.PendingIntent intent = info.getUpdateIntent(AppUpdateOptions.defaultOptions(appUpdateType));
        if (intent == null) {
            return false;
        }
        activity.startIntentSenderForResult(intent.getIntentSender(), requestCode, null, 0, 0, 0);
        return true;
    }
}
