/*
 * Opens a color picker dialog that starts on the current primary edge color and is configured
 * entirely through an argument Bundle before it is shown.
 */
package app.ui.lighting;

import android.os.Bundle;
import android.view.View;

import com.dorrovik.tech.app.Edge_Lighting.R;
import com.dorrovik.tech.app.Edge_Lighting.activities.LightingActivity;
import com.jaredrummler.android.colorpicker.ColorPickerDialog;

public final class PrimaryColorPickerClickListener implements View.OnClickListener {
    public final LightingActivity activity;

    @Override
    public final void onClick(View view) {
        LightingActivity activity = this.activity;
        // The Material presets are offered alongside a custom picker, since allowPresets and
        // allowCustom are both set to true below.
        int[] iArr = ColorPickerDialog.MATERIAL_COLORS;
        ColorPickerDialog dialog = new ColorPickerDialog();
        // The starting color is read fresh from the edge settings on every click.
        int f = activity.edgeSettings.getPrimaryColor();
        Bundle bundle = new Bundle();
        // Apart from the starting color, id 0 here versus 1 in the secondary picker is the only
        // difference between the two dialogs' arguments.
        bundle.putInt("id", 0);
        bundle.putInt("dialogType", 1);
        bundle.putInt("color", f);
        bundle.putIntArray("presets", iArr);
        bundle.putBoolean("alpha", false);
        bundle.putBoolean("allowCustom", true);
        bundle.putBoolean("allowPresets", true);
        bundle.putInt("dialogTitle", R.string.cpv_default_title);
        bundle.putBoolean("showColorShades", true);
        bundle.putInt("colorShape", 1);
        bundle.putInt("presetsButtonText", R.string.cpv_presets);
        bundle.putInt("customButtonText", R.string.cpv_custom);
        bundle.putInt("selectedButtonText", R.string.cpv_select);
        dialog.setArguments(bundle);
        // Both color pickers are shown under this same fragment tag.
        dialog.show(activity.getSupportFragmentManager(), "color-picker-dialog");
    }

    public PrimaryColorPickerClickListener(LightingActivity lightingActivity) {
        activity = lightingActivity;
    }
}
