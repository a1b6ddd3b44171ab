/*
 * Click listener that forwards a view click to RoundViewActivity.onBackPressed, giving an
 * on-screen control the same effect as the system back key.
 */
package app.ui.lighting;

import android.view.View;

import com.dorrovik.tech.app.Edge_Lighting.activities.RoundViewActivity;

public final class RoundViewBackClickListener implements View.OnClickListener {
    public final RoundViewActivity activity;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        RoundViewActivity roundViewActivity = this.activity;
        roundViewActivity.onBackPressed();
    }

    public RoundViewBackClickListener(RoundViewActivity roundViewActivity) {
        this.activity = roundViewActivity;
    }
}
