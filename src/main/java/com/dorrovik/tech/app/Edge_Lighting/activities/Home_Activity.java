/*
 * Launcher screen. It loads an interstitial under the first_a_interstitial unit, opens
 * MainActivity from its start button, and turns the back press into an in-app review request.
 */
package com.dorrovik.tech.app.Edge_Lighting.activities;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.dorrovik.tech.app.Edge_Lighting.R;

import ads.AdRequest;
import app.ui.lighting.InterstitialLoadListener;
import app.ui.lighting.ReviewFlowListener;
import interstitial.InterstitialAd;
import review.ReviewManagerImpl;
import utils.AdConfig;

/**
 * The launcher screen: its button opens MainActivity, and leaving it asks for the in-app review.
 */
public class Home_Activity extends AppCompatActivity {
    /**
     * Null until an ad has been assigned; while it is null, the start button opens MainActivity
     * with no ad.
     */
    public InterstitialAd interstitialAd;
    public ReviewManagerImpl reviewManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        reviewManager = new ReviewManagerImpl();
        String adUnitId = AdConfig.getString(this, "first_a_interstitial");
        InterstitialAd.load(this, adUnitId, new AdRequest(new AdRequest.Builder()), new InterstitialLoadListener(this, adUnitId));
        findViewById(R.id.btn_start).setOnClickListener(view -> {
            startActivity(new Intent(this, MainActivity.class));
            if (interstitialAd != null) {
                interstitialAd.show(this);
            }
        });
    }

    // ReviewCompleteListener closes the screen once the review flow ends.
    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so the press alone leaves the screen open; closing
        // waits on the completion of the review request.
        reviewManager.requestReviewFlow().addOnCompleteListener(new ReviewFlowListener(this));
    }
}
