/*
 * Closes the given dialog and, from API 19, opens the system notification listener settings for a
 * result under the request code that the caller supplies.
 */
package app.ui.lighting;

import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.view.View;

import com.dorrovik.tech.app.Edge_Lighting.activities.LightingActivity;

public final class LightingNotificationSettingsClickListener implements View.OnClickListener {
    public final LightingActivity activity;
    public final Dialog dialog;
    public final int requestCode;

    @Override
    public final void onClick(View view) {
        LightingActivity activity = this.activity;
        Dialog dialog = this.dialog;
        int requestCode = this.requestCode;
        // Dismissal comes first so the dialog closes even below API 19, where no settings screen
        // is opened.
        dialog.dismiss();
        if (Build.VERSION.SDK_INT >= 19) {
            activity.startActivityForResult(new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"), requestCode);
        }
    }

    public LightingNotificationSettingsClickListener(LightingActivity lightingActivity, Dialog dialog, int requestCode) {
        activity = lightingActivity;
        this.dialog = dialog;
        this.requestCode = requestCode;
    }
}
