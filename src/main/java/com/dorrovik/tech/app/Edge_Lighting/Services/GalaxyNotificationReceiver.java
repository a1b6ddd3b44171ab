/*
 * Handles broadcasts for package installs, package removals and phone state. Installs and removals
 * keep the package_list table in step: a new app with a launch intent is added with STATUS 1, and
 * a fully removed app's row is deleted by its ID. Phone state changes become an
 * ACTION_IN_COMING_CALL intent to GalaxyLightingService whose extra says whether to show call
 * lighting. Each broadcast builds a fresh DatabaseHelper and AppSettings.
 */
package com.dorrovik.tech.app.Edge_Lighting.Services;

import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.telephony.TelephonyManager;
import android.util.Log;

import database.DatabaseHelper;

import utils.AppSettings;
import utils.ServiceStarter;

public class GalaxyNotificationReceiver extends BroadcastReceiver {
    public DatabaseHelper databaseHelper;
    /**
     * Set on each PHONE_STATE broadcast before being sent. Any state other than ringing resets it
     * to false, and a new receiver instance starts at false.
     */
    public boolean isCallRinging = false;
    public AppSettings settings;

    @Override
    public void onReceive(Context context, Intent intent) {
        String stringExtra;
        if (intent != null && intent.getAction() != null) {
            String action = intent.getAction();
            this.databaseHelper = new DatabaseHelper(context);
            this.settings = new AppSettings(context);
            // 安装/卸载应用时同步 package_list 表；来电状态变化时通知灯光服务
            switch (action) {
                case "android.intent.action.PACKAGE_ADDED":
                    // The data URI has the form package:<name>, so the scheme-specific part is the
                    // package name.
                    stringExtra = intent.getData().getEncodedSchemeSpecificPart();
                    Log.i("onCallStateChanged", "onPackageAdded: " + stringExtra);
                    // The app's own package is never added to the list.
                    if (!stringExtra.equalsIgnoreCase(context.getPackageName())) {
                        SQLiteDatabase readableDatabase = this.databaseHelper.getReadableDatabase();
                        Cursor query = readableDatabase.query("package_list", new String[]{"PACKAGE"}, "PACKAGE=?", new String[]{String.valueOf(stringExtra)}, null, null, null, null);
                        String str = null;
                        if (query != null) {
                            try {
                                // Only the first matching row is read; str stays null when the
                                // package is not yet listed.
                                if (query.moveToFirst()) {
                                    str = query.getString(query.getColumnIndex("PACKAGE"));
                                }
                            } catch (IllegalStateException e) {
                                e.printStackTrace();
                            } catch (Throwable th) {
                                query.close();
                                throw th;
                            }
                            query.close();
                        }
                        query.close();
                        // Packages already listed or without a launch intent are skipped, so a
                        // repeated install broadcast does not duplicate rows.
                        if (str == null && context.getPackageManager().getLaunchIntentForPackage(stringExtra) != null) {
                            try {
                                ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(stringExtra, 0);
                                String str2 = applicationInfo.packageName;
                                String charSequence = applicationInfo.loadLabel(context.getPackageManager()).toString();
                                SQLiteDatabase writableDatabase = this.databaseHelper.getWritableDatabase();
                                ContentValues contentValues = new ContentValues();
                                contentValues.put("NAME", charSequence);
                                contentValues.put("PACKAGE", str2);
                                // New apps get STATUS 1, while GalaxyNotificationService lights
                                // only for STATUS 0, so new apps start without lighting.
                                contentValues.put("STATUS", Integer.valueOf(1));
                                writableDatabase.insert("package_list", null, contentValues);
                                writableDatabase.close();
                            } catch (PackageManager.NameNotFoundException e2) {
                                e2.printStackTrace();
                            }
                        }
                    }
                    this.databaseHelper.close();
                    return;
                case "android.intent.action.PHONE_STATE":
                    // The state extra holds one of the TelephonyManager EXTRA_STATE values; only
                    // RINGING can turn call lighting on.
                    stringExtra = intent.getStringExtra("state");
                    Log.i("onCallStateChanged", "onCallStateChanged: " + stringExtra);
                    if (!stringExtra.equals(TelephonyManager.EXTRA_STATE_RINGING)) {
                        this.isCallRinging = false;
                    } else if (this.settings.isEdgeLightingEnabled() && this.settings.prefs.getBoolean("edge_switch_enableCall", false)) {
                        this.isCallRinging = true;
                    }
                    // An intent is sent for every state change, so OFFHOOK or IDLE carries false
                    // and makes the service remove the edge view.
                    Intent intent2 = new Intent(context, GalaxyLightingService.class);
                    intent2.setAction("ACTION_IN_COMING_CALL");
                    intent2.putExtra("ACTION_IN_COMING_CALL", this.isCallRinging);
                    ServiceStarter.start(intent2, context);
                    return;
                case "android.intent.action.PACKAGE_REMOVED":
                    stringExtra = intent.getData().getEncodedSchemeSpecificPart();
                    Log.i("onCallStateChanged", "onPackageRemoved: " + stringExtra);
                    // An update removes the package marked as replacing, then adds it: the row and
                    // its STATUS stay.
                    if (!stringExtra.equalsIgnoreCase(context.getPackageName()) && !intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)) {
                        SQLiteDatabase readableDatabase2 = this.databaseHelper.getReadableDatabase();
                        Cursor query2 = readableDatabase2.query("package_list", new String[]{"ID"}, "PACKAGE=?", new String[]{String.valueOf(stringExtra)}, null, null, null, null);
                        // i stays -1 when the package was not listed, and then no delete runs.
                        int i = -1;
                        if (query2 != null) {
                            try {
                                if (query2.moveToFirst()) {
                                    i = query2.getInt(query2.getColumnIndex("ID"));
                                }
                            } catch (IllegalStateException e3) {
                                e3.printStackTrace();
                            } catch (Throwable th2) {
                                query2.close();
                                throw th2;
                            }
                            query2.close();
                        }
                        query2.close();
                        if (i >= 0) {
                            SQLiteDatabase writableDatabase2 = this.databaseHelper.getWritableDatabase();
                            // Deletes by the looked-up ID; SQLite column names are
                            // case-insensitive, so "id" matches the ID column.
                            writableDatabase2.delete("package_list", "id = ?", new String[]{String.valueOf(i)});
                            writableDatabase2.close();
                        }
                    }
                    this.databaseHelper.close();
                    return;
                // Boot and self-update broadcasts are accepted here but change nothing.
                case "android.intent.action.BOOT_COMPLETED":
                case "android.intent.action.MY_PACKAGE_REPLACED":
                default:
                    return;
            }
        }
    }
}
