/*
 * Positive-button handler of the overlay-permission dialog. It opens the system screen for
 * granting overlay permission, targets this app through a package: URI, and leaves the enable
 * switch checked.
 */
package app.ui.lighting;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.dorrovik.tech.app.Edge_Lighting.activities.LightingActivity;

public final class LightingOverlayPermissionListener implements DialogInterface.OnClickListener {
    public final LightingActivity activity;

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        LightingActivity lightingActivity = this.activity;
        // overlayPermissionRequestCode tags the result LightingActivity receives when the user
        // comes back.
        lightingActivity.startActivityForResult(new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION", Uri.parse("package:" + lightingActivity.context.getPackageName())), lightingActivity.overlayPermissionRequestCode);
        lightingActivity.enableSwitch.setChecked(true);
    }

    public LightingOverlayPermissionListener(LightingActivity lightingActivity) {
        this.activity = lightingActivity;
    }
}
