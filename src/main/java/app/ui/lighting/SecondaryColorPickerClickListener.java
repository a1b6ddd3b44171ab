/*
 * Opens a color picker dialog that starts on the current secondary edge color, with every setting
 * passed through the dialog's argument Bundle.
 */
package app.ui.lighting;

import android.os.Bundle;
import android.view.View;

import com.dorrovik.tech.app.Edge_Lighting.R;
import com.dorrovik.tech.app.Edge_Lighting.activities.LightingActivity;
import com.jaredrummler.android.colorpicker.ColorPickerDialog;

public final class SecondaryColorPickerClickListener implements View.OnClickListener {
    public final LightingActivity activity;

    @Override
    public final void onClick(View view) {
        LightingActivity activity = this.activity;
        int[] iArr = ColorPickerDialog.MATERIAL_COLORS;
        ColorPickerDialog dialog = new ColorPickerDialog();
        // The stored secondary color is read again on each click, so the dialog always opens on
        // the latest value.
        int g = activity.edgeSettings.getSecondaryColor();
        Bundle bundle = new Bundle();
        // Apart from the starting color, id 1 here versus 0 in the primary picker is the only
        // difference between the two dialogs' arguments.
        bundle.putInt("id", 1);
        bundle.putInt("dialogType", 1);
        bundle.putInt("color", g);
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
        // Shown under the same fragment tag as the primary picker.
        dialog.show(activity.getSupportFragmentManager(), "color-picker-dialog");
    }

    public SecondaryColorPickerClickListener(LightingActivity lightingActivity) {
        activity = lightingActivity;
    }
}
