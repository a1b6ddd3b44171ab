/*
 * OK-button handler of the dialog built by FixNotificationClickListener. It closes the dialog and,
 * on API 19 and later, opens the notification-listener settings screen for a result with request
 * code 505.
 */
package app.ui.lighting;

import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.view.View;

import com.dorrovik.tech.app.Edge_Lighting.activities.MainActivity;

public final class NotificationSettingsClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public final Dialog dialog;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        MainActivity mainActivity = this.activity;
        Dialog dialog = this.dialog;
        // Dismissal comes first so the dialog closes even below API 19, where nothing is opened.
        dialog.dismiss();
        if (Build.VERSION.SDK_INT >= 19) {
            mainActivity.startActivityForResult(new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"), 505);
        }
    }

    public NotificationSettingsClickListener(MainActivity mainActivity, Dialog dialog) {
        this.activity = mainActivity;
        this.dialog = dialog;
    }
}
