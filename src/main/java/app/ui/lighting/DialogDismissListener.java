package app.ui.lighting;

import android.app.Dialog;
import android.view.View;

import com.dorrovik.tech.app.Edge_Lighting.activities.LightingActivity;

/**
 * Button handler that only dismisses the dialog it was given.
 */
public final class DialogDismissListener implements View.OnClickListener {
    public final Dialog dialog;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Dialog dialog = this.dialog;
        int edgeIndex = LightingActivity.DEFAULT_EDGE_INDEX;
        dialog.dismiss();
    }

    public DialogDismissListener(Dialog dialog) {
        this.dialog = dialog;
    }
}
