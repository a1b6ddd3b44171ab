package utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;

/**
 * The app's stored settings, kept in the EdgeLightingPrefrences file. Screens write through editor;
 * the services and views read through the getters.
 */
public class AppSettings {
    public final SharedPreferences prefs;
    public final SharedPreferences.Editor editor;

    public AppSettings(Context context) {
        prefs = context.getSharedPreferences("EdgeLightingPrefrences", Context.MODE_PRIVATE);
        editor = prefs.edit();
    }

    public boolean isEdgeLightingEnabled() {
        return prefs.getBoolean("edge_switch_enable", false);
    }

    public boolean isRoundedCornerEnabled() {
        return prefs.getBoolean("round_corner_switch_enable", false);
    }

    // Written by the notification switch of the lighting screen.
    public boolean isNotificationEnabled() {
        return prefs.getBoolean("edge_switch_enableNotification", false);
    }

    public int getPrimaryColor() {
        return prefs.getInt("key_current_edge_color", Color.BLUE);
    }

    public int getSecondaryColor() {
        return prefs.getInt("key_current_edge_color_2", Color.RED);
    }

    public boolean mixColors() {
        return prefs.getBoolean("key_edge_mix_color", false);
    }

    public int thickness() {
        return prefs.getInt("key_current_edge_thick", 20);
    }

    // Rounded-corner mask: radius (scaled by 6 when drawn), colour, opacity and background.
    public float getCornerRadius() {
        return prefs.getFloat("key_round_corner_radius", 10.0f);
    }

    public int getOpacity() {
        return prefs.getInt("key_round_corner_opacity", 255);
    }

    public int getColor() {
        return prefs.getInt("key_round_corner_color", Color.BLACK);
    }

    public int getBackgroundColor() {
        return prefs.getInt("key_round_corner_background_color", Color.BLACK);
    }

    public int getBackgroundAlpha() {
        return prefs.getInt("key_round_corner_background_alpha", 0);
    }
}
