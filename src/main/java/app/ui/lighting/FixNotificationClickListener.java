/*
 * Click handler on MainActivity that opens a custom, title-less dialog from
 * fix_notification_dialog. Its OK button goes to NotificationSettingsClickListener and its cancel
 * button to DialogDismissListener, and both of these close the dialog.
 */
package app.ui.lighting;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;

import com.dorrovik.tech.app.Edge_Lighting.R;
import com.dorrovik.tech.app.Edge_Lighting.activities.MainActivity;

public final class FixNotificationClickListener implements View.OnClickListener {
    public final MainActivity activity;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        MainActivity mainActivity = this.activity;
        Dialog dialog = new Dialog(mainActivity);
        // It must be requested before setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The transparent window background lets the layout's own background show instead of the
        // default dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCanceledOnTouchOutside(false);
        // Together with the previous line, this makes the dialog closable only through its two
        // buttons, not by a back press or an outside touch.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.fix_notification_dialog);
        dialog.findViewById(R.id.btn_ok).setOnClickListener(new NotificationSettingsClickListener(mainActivity, dialog));
        dialog.findViewById(R.id.btn_cancel).setOnClickListener(new DialogDismissListener(dialog));
        dialog.show();
    }

    public FixNotificationClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }
}
