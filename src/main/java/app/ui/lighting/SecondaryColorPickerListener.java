/*
 * Opens the library's ColorPickerDialog for RoundViewActivity's background color, seeded with
 * settings.getBackgroundColor(). Apart from that seed and the dialog id, it passes the same
 * arguments as PrimaryColorPickerListener.
 */
package app.ui.lighting;

import android.os.Bundle;
import android.view.View;

import com.dorrovik.tech.app.Edge_Lighting.R;
import com.dorrovik.tech.app.Edge_Lighting.activities.RoundViewActivity;
import com.jaredrummler.android.colorpicker.ColorPickerDialog;

public final class SecondaryColorPickerListener implements View.OnClickListener {
    public final RoundViewActivity activity;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        RoundViewActivity roundViewActivity = this.activity;
        int[] presets = ColorPickerDialog.MATERIAL_COLORS;
        int color = roundViewActivity.settings.getBackgroundColor();
        ColorPickerDialog colorPickerDialog = new ColorPickerDialog();
        Bundle bundle = new Bundle();
        // Id 1 comes back with the selected color, separating this picker's result from the
        // primary picker's id 0.
        bundle.putInt("id", 1);
        bundle.putInt("dialogType", 1);
        bundle.putInt("color", color);
        bundle.putIntArray("presets", presets);
        bundle.putBoolean("alpha", false);
        bundle.putBoolean("allowCustom", true);
        bundle.putBoolean("allowPresets", true);
        bundle.putInt("dialogTitle", R.string.cpv_default_title);
        bundle.putBoolean("showColorShades", true);
        bundle.putInt("colorShape", 1);
        bundle.putInt("presetsButtonText", R.string.cpv_presets);
        bundle.putInt("customButtonText", R.string.cpv_custom);
        bundle.putInt("selectedButtonText", R.string.cpv_select);
        colorPickerDialog.setArguments(bundle);
        // Both pickers use the tag color-picker-dialog, so the tag cannot tell them apart; the id
        // carries that distinction.
        colorPickerDialog.show(roundViewActivity.getSupportFragmentManager(), "color-picker-dialog");
    }

    public SecondaryColorPickerListener(RoundViewActivity roundViewActivity) {
        this.activity = roundViewActivity;
    }
}
