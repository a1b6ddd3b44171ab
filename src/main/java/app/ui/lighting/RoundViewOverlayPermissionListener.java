/*
 * Dialog button handler that opens the system overlay-permission screen for this app's package
 * from RoundViewActivity, tagging the result with overlayRequestCode.
 */
package app.ui.lighting;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.dorrovik.tech.app.Edge_Lighting.activities.RoundViewActivity;

public final class RoundViewOverlayPermissionListener implements DialogInterface.OnClickListener {
    public final RoundViewActivity activity;

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        RoundViewActivity roundViewActivity = this.activity;
        // Unlike the LightingActivity counterpart, it leaves the enable switch untouched.
        roundViewActivity.startActivityForResult(new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION", Uri.parse("package:" + roundViewActivity.context.getPackageName())), roundViewActivity.overlayRequestCode);
    }

    public RoundViewOverlayPermissionListener(RoundViewActivity roundViewActivity) {
        this.activity = roundViewActivity;
    }
}
