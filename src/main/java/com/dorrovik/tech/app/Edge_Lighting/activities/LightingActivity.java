/*
 * Edge-lighting settings screen backed by AppSettings preferences; each switch listener saves its
 * preference at once with apply. Some settings need system grants: the call switch asks for
 * READ_PHONE_STATE, and the notification switch opens a dialog that leads to notification-listener
 * settings. onActivityResult reacts to the return from the overlay-permission screen. The screen
 * also loads one interstitial and two native ads, and saves the colours picked in the colour
 * dialogs.
 */
package com.dorrovik.tech.app.Edge_Lighting.activities;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.RadioGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationManagerCompat;

import com.dorrovik.tech.app.Edge_Lighting.R;
import com.dorrovik.tech.app.Edge_Lighting.Services.GalaxyLightingService;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.jaredrummler.android.colorpicker.ColorPickerDialogListener;

import ads.AdRequest;
import app.ui.lighting.AppListClickListener;
import app.ui.lighting.DialogDismissListener;
import app.ui.lighting.EdgeSwitchCheckedListener;
import app.ui.lighting.EdgeTypeCheckedListener;
import app.ui.lighting.LightingNotificationSettingsClickListener;
import app.ui.lighting.PrimaryColorPickerClickListener;
import app.ui.lighting.PrimaryNativeAdListener;
import app.ui.lighting.SecondaryColorPickerClickListener;
import app.ui.lighting.SecondaryNativeAdListener;
import interstitial.InterstitialAd;
import interstitial.InterstitialLoadCallback;
import nativead.NativeAd;
import utils.AdConfig;
import utils.AppSettings;
import utils.ServiceStarter;
import utils.ToggleCounter;

/**
 * Edge-lighting settings: the switches, the lighting type, the two colours and the app list.
 */
public class LightingActivity extends AppCompatActivity implements ColorPickerDialogListener {
    /**
     * Set to this activity in onCreate; refreshEdgeService builds its intent from it, so that
     * method must not run before onCreate.
     */
    public Context context;
    public AppSettings edgeSettings;
    public int lightingMode;
    public ProgressDialog progressDialog;
    public InterstitialAd interstitialAd;
    public SwitchCompat enableSwitch;
    public SwitchCompat callSwitch;
    public SwitchCompat colorSwitch;
    public SwitchCompat screenSwitch;
    public SwitchCompat mixSwitch;
    /**
     * Holds the second-colour controls; it is visible only for the galaxy type with colour mixing
     * on.
     */
    public View colorTwoLayout;
    public FrameLayout nativeAdContainer;
    public FrameLayout nativeAdContainerTwo;
    /**
     * Request codes for the three grant flows; onActivityResult acts only on the overlay one.
     */
    public int overlayPermissionRequestCode = 1001;
    public int notificationAccessRequestCode = 1002;
    public int phoneStateRequestCode = 1003;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lighting);
        context = this;
        edgeSettings = new AppSettings(this);
        lightingMode = ToggleCounter.read(this);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.loading));
        enableSwitch = findViewById(R.id.enable_switch);
        callSwitch = findViewById(R.id.call_switch);
        colorSwitch = findViewById(R.id.notification_switch);
        screenSwitch = findViewById(R.id.screen_switch);
        mixSwitch = findViewById(R.id.mix_switch);
        colorTwoLayout = findViewById(R.id.color_two_layout);
        nativeAdContainer = findViewById(R.id.native_ad_container);
        nativeAdContainerTwo = findViewById(R.id.native_ad_container_two);
        RadioGroup typeGroup = findViewById(R.id.rg_edge_type);

        // The stored state is shown before the listeners are set, so it is not saved again.
        enableSwitch.setChecked(edgeSettings.isEdgeLightingEnabled());
        // The call and screen switches read their keys directly and show false when nothing is
        // stored yet.
        callSwitch.setChecked(edgeSettings.prefs.getBoolean("edge_switch_enableCall", false));
        colorSwitch.setChecked(edgeSettings.isNotificationEnabled());
        screenSwitch.setChecked(edgeSettings.prefs.getBoolean("edge_switch_enableScreen", false));
        mixSwitch.setChecked(edgeSettings.mixColors());
        // The type group reflects the stored type: 1, or no stored value, selects galaxy; any
        // other value selects flashing.
        typeGroup.check(isGalaxy() ? R.id.rb_galaxy : R.id.rb_flashing);
        // Example: the galaxy type with mixing on shows the second colour; the flashing type hides
        // it even with mixing on.
        colorTwoLayout.setVisibility(isGalaxy() && mixSwitch.isChecked() ? View.VISIBLE : View.GONE);

        enableSwitch.setOnCheckedChangeListener(new EdgeSwitchCheckedListener(this));
        callSwitch.setOnCheckedChangeListener((button, isChecked) -> {
            edgeSettings.editor.putBoolean("edge_switch_enableCall", isChecked).apply();
            // The choice is saved before the check, so the stored value does not wait for the
            // grant; the request runs only when the switch is turned on without READ_PHONE_STATE
            // granted.
            if (isChecked && checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE}, phoneStateRequestCode);
            }
        });
        colorSwitch.setOnCheckedChangeListener((button, isChecked) -> {
            edgeSettings.editor.putBoolean("edge_switch_enableNotification", isChecked).apply();
            // getEnabledListenerPackages lists the packages that hold notification-listener
            // access; the dialog appears only when the switch is turned on while this app is
            // missing from that list.
            if (isChecked && !NotificationManagerCompat.getEnabledListenerPackages(this).contains(getPackageName())) {
                showNotificationAccessDialog();
            }
        });
        screenSwitch.setOnCheckedChangeListener((button, isChecked) -> edgeSettings.editor.putBoolean("edge_switch_enableScreen", isChecked).apply());
        mixSwitch.setOnCheckedChangeListener((button, isChecked) -> {
            edgeSettings.editor.putBoolean("key_edge_mix_color", isChecked).apply();
            // Combines the new isChecked with the stored type, the same rule onCreate applies.
            colorTwoLayout.setVisibility(isGalaxy() && isChecked ? View.VISIBLE : View.GONE);
        });
        typeGroup.setOnCheckedChangeListener(new EdgeTypeCheckedListener(this));
        findViewById(R.id.btn_color_one).setOnClickListener(new PrimaryColorPickerClickListener(this));
        findViewById(R.id.btn_color_two).setOnClickListener(new SecondaryColorPickerClickListener(this));
        findViewById(R.id.btn_app_list).setOnClickListener(new AppListClickListener(this));

        // The loaded ad is kept for showInterstitialAd; until this callback runs, that method does
        // nothing.
        InterstitialAd.load(this, AdConfig.getString(this, "screen_interstitial"), new AdRequest(new AdRequest.Builder()), new InterstitialLoadCallback() {
            @Override
            public void onAdLoaded(Object ad) {
                interstitialAd = (InterstitialAd) ad;
            }
        });
        String nativeUnitId = AdConfig.getString(this, "native_ad");
        // Two requests with the same native unit id, each handed to its own listener.
        NativeAd.load(this, nativeUnitId, new AdRequest(new AdRequest.Builder()), new PrimaryNativeAdListener(this));
        NativeAd.load(this, nativeUnitId, new AdRequest(new AdRequest.Builder()), new SecondaryNativeAdListener(this));
    }

    private boolean isGalaxy() {
        // The default of 1 means that a fresh install counts as the galaxy type.
        return edgeSettings.prefs.getInt("key_current_edge_lighting_type", 1) == 1;
    }

    private void showNotificationAccessDialog() {
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Colour 0 is fully transparent, so only the inflated layout's own background is seen.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.setContentView(R.layout.fix_notification_dialog);
        // OK closes the dialog and opens notification-listener settings for a result under request
        // code 1002.
        dialog.findViewById(R.id.btn_ok).setOnClickListener(new LightingNotificationSettingsClickListener(this, dialog, notificationAccessRequestCode));
        dialog.findViewById(R.id.btn_cancel).setOnClickListener(new DialogDismissListener(dialog));
        dialog.show();
    }

    // Tells the lighting service that the edge-lighting switch changed.
    public void refreshEdgeService() {
        Intent intent = new Intent(context, GalaxyLightingService.class);
        intent.setAction("ACTION_CHANGE_EDGE_TOOLS");
        ServiceStarter.start(intent, context);
    }

    public void showInterstitialAd() {
        if (interstitialAd != null) {
            interstitialAd.show(this);
        }
    }

    public void populateNativeAdView(NativeAd nativeAd, NativeAdView nativeAdView) {
        // Only attaches the ad to the view; no asset views are filled here.
        nativeAdView.setNativeAd(nativeAd);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the overlay-permission result is handled; other request codes get just the super
        // call.
        if (requestCode == overlayPermissionRequestCode) {
            if (Settings.canDrawOverlays(this)) {
                refreshEdgeService();
            } else {
                // If the switch was on, unchecking it fires EdgeSwitchCheckedListener again, since
                // that listener is attached.
                enableSwitch.setChecked(false);
            }
        }
    }

    // Dialog id 0 is the primary colour's picker, 1 the secondary's.
    @Override
    public void onColorSelected(int dialogId, int color) {
        // Any id other than 0 is stored as the second colour, so id 1 or any other id writes
        // key_current_edge_color_2. Only the preference changes; no intent goes to the service
        // here.
        edgeSettings.editor.putInt(dialogId == 0 ? "key_current_edge_color" : "key_current_edge_color_2", color).apply();
    }

    @Override
    public void onDialogDismissed(int dialogId) {
    }
}
