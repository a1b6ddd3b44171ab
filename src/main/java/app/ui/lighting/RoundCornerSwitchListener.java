/*
 * Saves the rounded-corner switch state, then starts the rounded view either at once or after a
 * 1.5 s progress dialog followed by an interstitial ad, alternating by the parity of the
 * activity's adType counter. On API 23 and up, turning the switch on first needs the overlay
 * permission; without it a dialog asks for the permission and the counter is left unchanged. Every
 * other path increments adType and saves it.
 */
package app.ui.lighting;

import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.widget.CompoundButton;

import androidx.appcompat.app.AlertDialog;

import utils.ToggleCounter;

import com.dorrovik.tech.app.Edge_Lighting.R;
import com.dorrovik.tech.app.Edge_Lighting.activities.RoundViewActivity;

public final class RoundCornerSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final RoundViewActivity activity;

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        RoundViewActivity activity = this.activity;
        // The preference is written before any branch, so it records the new state even when the
        // permission dialog returns early.
        activity.settings.editor.putBoolean("round_corner_switch_enable", isChecked).apply();
        final Handler handler;
        if (!isChecked) {
            // Odd counts start the view directly and even counts delay it behind the progress
            // dialog, so consecutive toggles alternate between the two.
            if (activity.adType % 2 != 0) {
                activity.startRoundedView();
            } else {
                handler = ProgressHandlerProvider.showAndCreateHandler(activity.progressDialog);
                handler.postDelayed(new RoundViewStopRunnable(activity), 1_500);
            }
        } else if (Build.VERSION.SDK_INT < 23) {
            if (activity.adType % 2 != 0) {
                activity.startRoundedView();
            } else {
                handler = ProgressHandlerProvider.showAndCreateHandler(activity.progressDialog);
                handler.postDelayed(new RoundViewStopTask(activity), 1_500);
            }
        } else {
            // Without the overlay permission, explain and ask for it instead of toggling
            if (!Settings.canDrawOverlays(activity.context)) {
                // The builder uses the context's default dialog theme.
                AlertDialog.Builder builder = new AlertDialog.Builder(activity.context);
                builder.setTitle(activity.getResources().getString(R.string.hint));
                builder.setMessage(activity.getResources().getString(R.string.hint_content_window));
                builder.setCancelable(false);
                builder.setPositiveButton(activity.getResources().getString(R.string.ok), new RoundViewOverlayPermissionListener(activity));
                builder.setNegativeButton(activity.getResources().getString(R.string.cancel), new RoundViewDenyListener(activity));
                builder.show();
                // Returning here skips the counter update, so the next toggle keeps the same
                // parity.
                return;
            }
            if (activity.adType % 2 != 0) {
                activity.startRoundedView();
            } else {
                handler = ProgressHandlerProvider.showAndCreateHandler(activity.progressDialog);
                handler.postDelayed(new RoundViewStopTask(activity), 1_500);
            }
        }
        ToggleCounter.save(activity, ++activity.adType);
    }

    public RoundCornerSwitchListener(RoundViewActivity roundViewActivity) {
        activity = roundViewActivity;
    }
}
