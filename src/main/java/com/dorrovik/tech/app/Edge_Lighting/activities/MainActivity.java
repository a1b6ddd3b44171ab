/*
 * Hub screen opened from Home_Activity; its buttons hand off to the back, rounded-corner,
 * edge-lighting and notification-fix listeners. It preloads an interstitial and holds a progress
 * dialog that DelayedLaunchTask uses. That task opens LightingActivity, shows interstitialAd when
 * one is loaded, then dismisses progressDialog.
 */
package com.dorrovik.tech.app.Edge_Lighting.activities;

import android.app.ProgressDialog;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.dorrovik.tech.app.Edge_Lighting.R;

import ads.AdRequest;
import app.ui.lighting.AppUpdateListener;
import app.ui.lighting.BackClickListener;
import app.ui.lighting.FixNotificationClickListener;
import app.ui.lighting.FlexibleUpdateListener;
import app.ui.lighting.LightingNavClickListener;
import app.ui.lighting.MainNavClickListener;
import appupdate.AppUpdateManager;
import interstitial.InterstitialAd;
import interstitial.InterstitialLoadCallback;
import utils.AdConfig;
import utils.ToggleCounter;

/**
 * Opens the rounded-corner and edge-lighting screens and the notification-access dialog, and checks
 * for an app update.
 */
public class MainActivity extends AppCompatActivity {
    public int adStatus;
    public ProgressDialog progressDialog;
    /**
     * Null until the load callback runs; DelayedLaunchTask skips the ad while it is null.
     */
    public InterstitialAd interstitialAd;
    public AppUpdateManager appUpdateManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.loading));
        adStatus = ToggleCounter.read(this);
        InterstitialAd.load(this, AdConfig.getString(this, "screen_interstitial"), new AdRequest(new AdRequest.Builder()), new InterstitialLoadCallback() {
            @Override
            public void onAdLoaded(Object ad) {
                interstitialAd = (InterstitialAd) ad;
            }
        });
        findViewById(R.id.btn_back).setOnClickListener(new BackClickListener(this));
        findViewById(R.id.btn_round_corner).setOnClickListener(new MainNavClickListener(this));
        findViewById(R.id.btn_edge_lighting).setOnClickListener(new LightingNavClickListener(this));
        findViewById(R.id.btn_fix_notification).setOnClickListener(new FixNotificationClickListener(this));
        // Created before the first update query; onResume relies on this field being set, which
        // holds because onCreate runs first.
        appUpdateManager = new AppUpdateManager();
        appUpdateManager.getAppUpdateInfo().addOnSuccessListener(new FlexibleUpdateListener(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including right after onCreate, so a fresh start queries update
        // info twice, each time with a different listener.
        appUpdateManager.getAppUpdateInfo().addOnSuccessListener(new AppUpdateListener(this));
    }
}
