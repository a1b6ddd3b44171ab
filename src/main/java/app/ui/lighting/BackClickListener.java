/*
 * Click listener that routes a view click to MainActivity.onBackPressed, so an on-screen control
 * has the same effect as the system back key.
 */
package app.ui.lighting;

import android.view.View;

import com.dorrovik.tech.app.Edge_Lighting.activities.MainActivity;

public final class BackClickListener implements View.OnClickListener {
    public final MainActivity activity;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        MainActivity mainActivity = this.activity;
        mainActivity.onBackPressed();
    }

    public BackClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }
}
