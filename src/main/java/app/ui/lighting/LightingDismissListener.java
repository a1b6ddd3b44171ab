/*
 * Negative-button handler of the overlay-permission dialog in EdgeSwitchCheckedListener; it
 * unchecks LightingActivity's enable switch so the switch does not stay on after the user
 * declines.
 */
package app.ui.lighting;

import android.content.DialogInterface;

import com.dorrovik.tech.app.Edge_Lighting.activities.LightingActivity;

public final class LightingDismissListener implements DialogInterface.OnClickListener {
    public final LightingActivity activity;

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        this.activity.enableSwitch.setChecked(false);
    }

    public LightingDismissListener(LightingActivity lightingActivity) {
        this.activity = lightingActivity;
    }
}
