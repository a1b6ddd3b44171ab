/*
 * Dialog button handler whose only action is to uncheck RoundViewActivity's enable switch, leaving
 * that feature switched off for whichever button it is attached to.
 */
package app.ui.lighting;

import android.content.DialogInterface;

import com.dorrovik.tech.app.Edge_Lighting.activities.RoundViewActivity;

public final class RoundViewDenyListener implements DialogInterface.OnClickListener {
    public final RoundViewActivity activity;

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        this.activity.enableSwitch.setChecked(false);
    }

    public RoundViewDenyListener(RoundViewActivity roundViewActivity) {
        this.activity = roundViewActivity;
    }
}
