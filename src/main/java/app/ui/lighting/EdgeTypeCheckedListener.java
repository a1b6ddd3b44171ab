/*
 * Handles the edge-type radio group. It saves the chosen type under key_current_edge_lighting_type
 * (2 for flashing, 1 for galaxy), adjusts whether the second color row is visible, and sends
 * GalaxyLightingService an intent with action ACTION_CHANGE_EDGE_TYPE. Any other checked id
 * returns before saving or sending anything.
 */
package app.ui.lighting;

import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.RadioGroup;

import com.dorrovik.tech.app.Edge_Lighting.R;
import com.dorrovik.tech.app.Edge_Lighting.Services.GalaxyLightingService;
import com.dorrovik.tech.app.Edge_Lighting.activities.LightingActivity;

import utils.AppSettings;
import utils.ServiceStarter;

public final class EdgeTypeCheckedListener implements RadioGroup.OnCheckedChangeListener {
    public final LightingActivity activity;

    @Override // android.widget.RadioGroup.OnCheckedChangeListener
    public final void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        LightingActivity lightingActivity = this.activity;
        Intent intent = new Intent(lightingActivity.context, GalaxyLightingService.class);
        intent.setAction("ACTION_CHANGE_EDGE_TYPE");
        if (checkedId == R.id.rb_flashing) {
            // Flashing never shows the second color row.
            if (lightingActivity.colorTwoLayout.getVisibility() == View.VISIBLE) {
                lightingActivity.colorTwoLayout.setVisibility(View.GONE);
            }
            AppSettings appSettings = lightingActivity.edgeSettings;
            appSettings.editor.putInt("key_current_edge_lighting_type", 2);
            appSettings.editor.apply();
            // On API 26 and later, flashing starts the service in the foreground directly and
            // returns; below 26 it falls through to ServiceStarter as galaxy does.
            if (Build.VERSION.SDK_INT >= 26) {
                lightingActivity.context.startForegroundService(intent);
                return;
            }
        } else if (checkedId == R.id.rb_galaxy) {
            AppSettings appSettings2 = lightingActivity.edgeSettings;
            appSettings2.editor.putInt("key_current_edge_lighting_type", 1);
            appSettings2.editor.apply();
            // Galaxy shows the second color row only while the mix switch is on, and this branch
            // never hides it.
            if (lightingActivity.mixSwitch.isChecked()) {
                lightingActivity.colorTwoLayout.setVisibility(View.VISIBLE);
            }
        } else {
            return;
        }
        ServiceStarter.start(intent, lightingActivity.context);
    }

    public EdgeTypeCheckedListener(LightingActivity lightingActivity) {
        this.activity = lightingActivity;
    }
}
