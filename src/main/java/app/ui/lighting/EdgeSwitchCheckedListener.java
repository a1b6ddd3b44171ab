/*
 * Reacts to the main edge-lighting switch by storing the new state and then either refreshing the
 * edge service at once or showing the progress dialog and deferring the refresh, plus an
 * interstitial, by 1.5 s. The choice alternates with the parity of lightingMode, which is
 * incremented and handed to ToggleCounter.save after every toggle that is not cut short. On API 23
 * and later, enabling first needs the overlay permission; without it a dialog asks for it and the
 * method returns before the counter changes.
 */
package app.ui.lighting;

import android.os.Build;
import android.provider.Settings;
import android.widget.CompoundButton;

import androidx.appcompat.app.AlertDialog;

import com.dorrovik.tech.app.Edge_Lighting.R;
import com.dorrovik.tech.app.Edge_Lighting.activities.LightingActivity;

import utils.AppSettings;
import utils.ToggleCounter;

public final class EdgeSwitchCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final LightingActivity activity;

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        LightingActivity lightingActivity = this.activity;
        AppSettings appSettings = lightingActivity.edgeSettings;
        // The preference is written before branching, so even the early-return permission path
        // records the switch as on.
        appSettings.editor.putBoolean("edge_switch_enable", isChecked);
        appSettings.editor.apply();
        // Turning off with an odd lightingMode clears the three sub-switches and refreshes
        // immediately; with an even one the same work is deferred to LightingSwitchOffTask.
        if (!isChecked) {
            if (lightingActivity.lightingMode % 2 != 0) {
                lightingActivity.callSwitch.setChecked(false);
                lightingActivity.colorSwitch.setChecked(false);
                lightingActivity.screenSwitch.setChecked(false);
                lightingActivity.refreshEdgeService();
            } else {
                ProgressHandlerProvider.showAndCreateHandler(lightingActivity.progressDialog).postDelayed(new LightingSwitchOffTask(lightingActivity), 1500L);
            }
        } else if (Build.VERSION.SDK_INT < 23) {
            if (lightingActivity.lightingMode % 2 != 0) {
                lightingActivity.refreshEdgeService();
            } else {
                ProgressHandlerProvider.showAndCreateHandler(lightingActivity.progressDialog).postDelayed(new DelayedLightingReset(lightingActivity), 1500L);
            }
        } else if (!Settings.canDrawOverlays(lightingActivity.context)) {
            // Ask for the overlay permission before enabling the edge lighting
            // Built with the context's default alert theme.
            AlertDialog.Builder builder = new AlertDialog.Builder(lightingActivity.context);
            builder.setTitle(lightingActivity.getResources().getString(R.string.hint));
            builder.setMessage(lightingActivity.getResources().getString(R.string.hint_content_window));
            builder.setCancelable(false);
            builder.setPositiveButton(lightingActivity.getResources().getString(R.string.ok), new LightingOverlayPermissionListener(lightingActivity));
            builder.setNegativeButton(lightingActivity.getResources().getString(R.string.cancel), new LightingDismissListener(lightingActivity));
            builder.show();
            return;
        } else if (lightingActivity.lightingMode % 2 != 0) {
            lightingActivity.refreshEdgeService();
        } else {
            ProgressHandlerProvider.showAndCreateHandler(lightingActivity.progressDialog).postDelayed(new LightingReset(lightingActivity), 1500L);
        }
        // Example: lightingMode 4 is even, so this toggle takes the delayed path and stores 5; the
        // next toggle sees 5, which is odd, and refreshes immediately.
        ToggleCounter.save(lightingActivity, ++lightingActivity.lightingMode);
    }

    public EdgeSwitchCheckedListener(LightingActivity lightingActivity) {
        this.activity = lightingActivity;
    }
}
