/*
 * Rounded-corner settings screen; the switch state and the mask's two colours are kept in
 * AppSettings preferences. Colour changes are passed to GalaxyLightingService as intents whose
 * action names the colour that changed. The switch shows the stored state before its listener is
 * attached, so onCreate itself sends nothing to the service. When the overlay-permission screen
 * returns under request code 1004, the mask is started if the grant is present; otherwise the
 * switch is turned back off.
 */
package com.dorrovik.tech.app.Edge_Lighting.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;

import com.dorrovik.tech.app.Edge_Lighting.R;
import com.dorrovik.tech.app.Edge_Lighting.Services.GalaxyLightingService;
import com.jaredrummler.android.colorpicker.ColorPickerDialogListener;

import ads.AdRequest;
import app.ui.lighting.PrimaryColorPickerListener;
import app.ui.lighting.RoundCornerSwitchListener;
import app.ui.lighting.RoundViewBackClickListener;
import app.ui.lighting.SecondaryColorPickerListener;
import interstitial.InterstitialAd;
import interstitial.InterstitialLoadCallback;
import utils.AdConfig;
import utils.AppSettings;
import utils.ServiceStarter;
import utils.ToggleCounter;

/**
 * Rounded-corner settings: the switch and the mask's two colours.
 */
public class RoundViewActivity extends AppCompatActivity implements ColorPickerDialogListener {
    /**
     * Set in onCreate; sendToService builds its intent from it.
     */
    public Context context;
    public AppSettings settings;
    public int adType;
    public ProgressDialog progressDialog;
    public InterstitialAd interstitialAd;
    public SwitchCompat enableSwitch;
    /**
     * Request code for the overlay-permission screen; onActivityResult matches on it.
     */
    public int overlayRequestCode = 1004;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_round_view);
        context = this;
        settings = new AppSettings(this);
        adType = ToggleCounter.read(this);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.loading));
        enableSwitch = findViewById(R.id.round_switch);
        enableSwitch.setChecked(settings.isRoundedCornerEnabled());
        enableSwitch.setOnCheckedChangeListener(new RoundCornerSwitchListener(this));
        findViewById(R.id.btn_back).setOnClickListener(new RoundViewBackClickListener(this));
        findViewById(R.id.btn_color_one).setOnClickListener(new PrimaryColorPickerListener(this));
        findViewById(R.id.btn_color_two).setOnClickListener(new SecondaryColorPickerListener(this));
        InterstitialAd.load(this, AdConfig.getString(this, "screen_interstitial"), new AdRequest(new AdRequest.Builder()), new InterstitialLoadCallback() {
            @Override
            public void onAdLoaded(Object ad) {
                interstitialAd = (InterstitialAd) ad;
            }
        });
    }

    // The service adds the mask when the stored switch is on and removes it when off.
    public void startRoundedView() {
        sendToService("ACTION_SET_ROUNDED_VIEW");
    }

    /**
     * Every message to the service takes this path: an explicit intent to GalaxyLightingService
     * carrying only an action, started through ServiceStarter.
     */
    private void sendToService(String action) {
        Intent intent = new Intent(context, GalaxyLightingService.class);
        intent.setAction(action);
        ServiceStarter.start(intent, context);
    }

    public void showInterstitialAd() {
        // Nothing shows until the load callback has stored an ad.
        if (interstitialAd != null) {
            interstitialAd.show(this);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == overlayRequestCode) {
            if (Settings.canDrawOverlays(this)) {
                startRoundedView();
            } else {
                // If the switch was on, unchecking it runs RoundCornerSwitchListener again.
                enableSwitch.setChecked(false);
            }
        }
    }

    // Dialog id 0 is the mask's colour, 1 its background colour.
    @Override
    public void onColorSelected(int dialogId, int color) {
        // Example: id 0 stores key_round_corner_color and sends ACTION_SET_ROUNDED_COLOR1, while
        // any other id stores the background colour and sends ACTION_SET_ROUNDED_COLOR2. The
        // preference is written before the intent goes out.
        if (dialogId == 0) {
            settings.editor.putInt("key_round_corner_color", color).apply();
            sendToService("ACTION_SET_ROUNDED_COLOR1");
        } else {
            settings.editor.putInt("key_round_corner_background_color", color).apply();
            sendToService("ACTION_SET_ROUNDED_COLOR2");
        }
    }

    @Override
    public void onDialogDismissed(int dialogId) {
    }
}
