package com.dorrovik.tech.app.Edge_Lighting.activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.WindowManager;

import com.dorrovik.tech.app.Edge_Lighting.R;

/**
 * Opened by the lighting service for a notification that arrives with the screen off: it shows over
 * the lock screen and turns the screen on. A tap closes it.
 */
public class LockScreenActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        setContentView(R.layout.activity_lock_screen);
        findViewById(R.id.lock_root).setOnClickListener(view -> finish());
    }
}
