/*
 * Listens to posted notifications and asks GalaxyLightingService to show edge lighting for apps
 * whose package_list row has STATUS 0, provided notifications are enabled in settings. With the
 * screen on, the service is started directly. With the screen off, lighting happens only if the
 * edge_switch_enableScreen preference is set, after briefly waking the screen and CPU, and the
 * request also asks for LockScreenActivity. onCreate registers a GalaxyNotificationReceiver for
 * package broadcasts, so the table stays current while this listener runs.
 */
package com.dorrovik.tech.app.Edge_Lighting.Services;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Bundle;
import android.os.PowerManager;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.util.Log;

import database.DatabaseHelper;

import models.PackageEntry;

import utils.AppSettings;
import utils.ServiceStarter;

//监听通知，对 package_list 中状态为 0 的应用触发边缘灯光
@SuppressLint({"OverrideAbstract"})
public class GalaxyNotificationService extends NotificationListenerService {
    public Context context;
    public String packageName;
    public GalaxyNotificationReceiver notificationReceiver;
    // Created in onCreate; onNotificationPosted reads it for both the notification and screen-wake
    // checks.
    public AppSettings settings;

    // Looks up the posting package in package_list, and a package with no row does nothing. The
    // cursor and helper are closed before the lighting decision.
    @Override
    @SuppressLint({"InvalidWakeLockTag"})
    public void onNotificationPosted(StatusBarNotification statusBarNotification) {
        PackageEntry packageEntry;
        super.onNotificationPosted(statusBarNotification);
        this.context = getApplicationContext();
        //获取通知的 extras
        Bundle bundle = statusBarNotification.getNotification().extras;
        //获取通知包
        this.packageName = statusBarNotification.getPackageName();

        SQLiteOpenHelper databaseHelper = new DatabaseHelper(getApplicationContext());
        Cursor cursor = databaseHelper.getReadableDatabase().query("package_list", new String[]{"ID", "NAME", "PACKAGE", "ICON", "STATUS"}, "PACKAGE=?", new String[]{String.valueOf(this.packageName)}, null, null, null, null);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    // ICON is queried but passed as null; only STATUS drives the decision below.
                    packageEntry = new PackageEntry(cursor.getInt(cursor.getColumnIndex("ID")), cursor.getString(cursor.getColumnIndex("NAME")), cursor.getString(cursor.getColumnIndex("PACKAGE")), null, cursor.getInt(cursor.getColumnIndex("STATUS")));
                    cursor.close();
                    databaseHelper.close();
                    Log.i("onNotificationPosted", "onNotificationPosted:aa " + packageName);


                    // Only STATUS 0 lights, so a row with STATUS 1 or any other value is ignored.
                    if (packageEntry != null && packageEntry.status == 0 && this.settings.isNotificationEnabled()) {
                        PowerManager powerManager = (PowerManager) this.context.getSystemService("power");
                        // With the screen on, the service is started with LOCK_SCREEN_OPEN false,
                        // so no LockScreenActivity is opened.
                        if (powerManager.isScreenOn()) {
                            startLightingService(this.context, false);
                        } else if (this.settings.prefs.getBoolean("edge_switch_enableScreen", false)) {
                            //屏幕关闭时短暂唤醒屏幕和CPU
                            // Timed acquire releases the locks by itself: the screen after 1500
                            // ms, the CPU after 3000 ms.
                            powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE, "EdgeLightingLock").acquire(1500);
                            powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "EdgeLightingCPULock").acquire(3000);
                            startLightingService(this.context, true);
                        }
                    }
                    return;
                }
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (Throwable th) {
                cursor.close();
                throw th;
            }
        }
        // Reached when no row matches or reading the cursor threw IllegalStateException.
        cursor.close();
        databaseHelper.close();
        Log.i("onNotificationPosted", "onNotificationPosted:aa " + this.packageName);
    }

    // lockScreenOpen is sent as LOCK_SCREEN_OPEN, so true makes the lighting service open LockScreenActivity.
    public final void startLightingService(Context context, boolean lockScreenOpen) {
        //意图：灯光服务
        Intent intent = new Intent(getApplicationContext(), GalaxyLightingService.class);
        //意图行动
        intent.setAction("ACTION_IN_COMING_NOTIFICATION");

        intent.putExtra("LOCK_SCREEN_OPEN", lockScreenOpen);
        // The intent is built on the application context; the context argument is passed only to
        // ServiceStarter.
        ServiceStarter.start(intent, context);
    }


    @Override
    public void onCreate() {
        // The receiver is registered at runtime with the package data scheme, since package
        // broadcasts carry package: URIs and a filter without that scheme would not match them.
        super.onCreate();
        this.context = this;
        this.settings = new AppSettings(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.intent.action.PACKAGE_REMOVED");
        intentFilter.addAction("android.intent.action.PACKAGE_ADDED");
        intentFilter.addAction("android.intent.action.PACKAGE_REPLACED");
        intentFilter.addDataScheme("package");
        this.notificationReceiver = new GalaxyNotificationReceiver();
        registerReceiver(this.notificationReceiver, intentFilter);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate; unregistering a receiver that is not registered
        // throws IllegalArgumentException.
        unregisterReceiver(this.notificationReceiver);
    }
}
