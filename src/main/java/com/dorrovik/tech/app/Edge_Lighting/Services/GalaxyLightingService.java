/*
 * Runs as a foreground service that draws two full-screen, non-touchable overlay windows. One is
 * an animated edge-lighting view shown for notifications and ringing calls. The other is a
 * rounded-corner mask whose radius, color, opacity and background come from AppSettings. Each
 * intent reaching onStartCommand carries an action string that picks a branch, which adds,
 * reloads, updates or removes these windows through the WindowManager. isViewAttached,
 * edgeLightingView and roundedView record which windows are currently added. layoutParams holds
 * whichever parameters either create method built last, and updateRoundedView reuses them. When
 * both features are off in settings, stopServiceIfIdle drops the notification and stops the
 * service.
 */
package com.dorrovik.tech.app.Edge_Lighting.Services;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.PixelFormat;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;

import com.dorrovik.tech.app.Edge_Lighting.R;
import com.dorrovik.tech.app.Edge_Lighting.activities.LockScreenActivity;
import com.dorrovik.tech.app.Edge_Lighting.activities.MainActivity;

import androidx.core.app.NotificationCompat;

import edge.lighting.EdgeLightingView;
import edge.lighting.RoundedMaskLayout;

import tasks.RemoveLightingTask;

import utils.AppSettings;

public class GalaxyLightingService extends Service {
    // Not focusable or touchable, laid out over the whole screen and shown over the lock screen.
    public static final int OVERLAY_FLAGS = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
            | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
            | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD;
    /**
     * Rebuilt as a 0-to-1 float animator in both onCreate and onStartCommand, and handed to each
     * new EdgeLightingView together with animatorListener.
     */
    public ValueAnimator fadeAnimator;
    public Notification foregroundNotification;
    public WindowManager.LayoutParams layoutParams;
    /**
     * One id names the channel created in onCreate and the builder's channel; on API 26+ the two
     * must match for the foreground notification to be posted.
     */
    public String channelId = "my_channel";
    public Context context;
    public EdgeLightingView edgeLightingView;
    /**
     * Fades from full alpha to 0.1; its duration, start offset and fill-after are set in onCreate
     * and set again on every onStartCommand.
     */
    public AlphaAnimation fadeOutAnimation = new AlphaAnimation(1.0f, 0.1f);
    public final String logTag = getClass().getSimpleName();
    //动画结束后淡出并移除灯光视图
    public final AnimatorListenerAdapter animatorListener = new AnimatorListenerAdapter() {
        @Override
        public final void onAnimationEnd(Animator animator) {
            AlphaAnimation alphaAnimation = GalaxyLightingService.this.fadeOutAnimation;
            if (!(alphaAnimation == null || GalaxyLightingService.this.edgeLightingView == null)) {
                GalaxyLightingService.this.edgeLightingView.startAnimation(alphaAnimation);
            }
            // Removal runs whether or not the fade could start, and it does nothing when no edge
            // view is attached.
            GalaxyLightingService.this.removeEdgeLightingView();
            super.onAnimationEnd(animator);
        }
    };
    public NotificationManager notificationManager;
    /**
     * The same id is passed to startForeground and to cancel in stopServiceIfIdle and onDestroy,
     * so changing it in one place only would leave the notification behind.
     */
    public int notificationId = 999;
    public RoundedMaskLayout roundedView;
    public AppSettings settings;
    public WindowManager windowManager;
    /**
     * True only after addView of edgeLightingView succeeded. showEdgeLighting and
     * removeEdgeLightingView both branch on it, so it has to stay in step with what the window
     * manager actually holds.
     */
    public boolean isViewAttached = false;

    public CharSequence channelName = "Channel name";

    @SuppressLint({"WrongConstant"})
    public final android.view.WindowManager.LayoutParams createRoundedViewLayoutParams() {
        this.layoutParams = new android.view.WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.TYPE_SYSTEM_OVERLAY, OVERLAY_FLAGS, PixelFormat.TRANSLUCENT);
        this.layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
        // The x offset is applied only with a navigation bar at ROTATION_270; in every other
        // rotation x keeps the constructor's 0.
        if (isNavigationBarOnSide(this.context)) {
            this.layoutParams.x = getNavigationBarHeight(this.context);
        }
        // From API 26 the constructor's TYPE_SYSTEM_OVERLAY is replaced by
        // TYPE_APPLICATION_OVERLAY, the overlay type available to apps from that level.
        if (Build.VERSION.SDK_INT >= 26) {
            this.layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        }
        // Width and height are set from the real display size, which includes the system bars, and
        // replace the constructor's MATCH_PARENT. For example, a 1080x2400 display gives 1080 and
        // 2400.
        int[] realScreenSize = getRealScreenSize(this.context);
        android.view.WindowManager.LayoutParams layoutParams = this.layoutParams;
        layoutParams.width = realScreenSize[0];
        layoutParams.height = realScreenSize[1];
        return layoutParams;
    }

    @SuppressLint({"WrongConstant"})
    public final android.view.WindowManager.LayoutParams createLayoutParams() {
        this.layoutParams = new android.view.WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.TYPE_SYSTEM_OVERLAY, OVERLAY_FLAGS, PixelFormat.TRANSLUCENT);
        this.layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
        if (isNavigationBarOnSide(this.context)) {
            this.layoutParams.x = getNavigationBarHeight(this.context);
        }
        String packageName = this.context.getPackageName();
        Context context = this.context;
        boolean packageFound = false;
        // packageFound stays false only when getPackageInfo throws for this app's own package.
        try {
            context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            packageFound = true;
        } catch (Exception unused) {
        }
        // Below API 26, while the keyguard is in restricted input mode the type becomes
        // TYPE_SYSTEM_ERROR, a type drawn above other windows; when unlocked it stays
        // TYPE_SYSTEM_OVERLAY.
        if (packageFound && Build.VERSION.SDK_INT < 26) {
            KeyguardManager keyguardManager = (KeyguardManager) this.context.getSystemService("keyguard");
            if (keyguardManager.inKeyguardRestrictedInputMode()) {
                this.layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
            }
        }
        // On API 26+ this overrides either earlier type, so the keyguard check has no effect
        // there.
        if (Build.VERSION.SDK_INT >= 26) {
            this.layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        }
        int[] realScreenSize = getRealScreenSize(this.context);
        android.view.WindowManager.LayoutParams layoutParams = this.layoutParams;
        layoutParams.width = realScreenSize[0];
        layoutParams.height = realScreenSize[1];
        return layoutParams;
    }

    /**
     * If the view is already attached, it only reloads settings with isCall and no second window is
     * added. Callers pass true for a ringing call and false for notifications. If addView throws,
     * isViewAttached stays false and edgeLightingView still points at the unattached view.
     */
    public void showEdgeLighting(boolean isCall) {
        if (this.isViewAttached) {
            // Reloading keeps the existing window, its layout params and the animator it was built
            // with.
            this.edgeLightingView.loadSettings(isCall);
        } else if (this.windowManager != null && this.context != null) {
            Log.i("setEdgeLightingView", "setEdgeLightingView: ");

            //自定义view边缘灯光视图
            EdgeLightingView edgeLightingView2 = new EdgeLightingView(this.context, this.animatorListener, this.fadeAnimator, isCall);
            this.edgeLightingView = edgeLightingView2;
            try {
                // Params are rebuilt on every add, so the window type and size follow the current
                // lock state and rotation.
                this.windowManager.addView(edgeLightingView2, createLayoutParams());
                this.isViewAttached = true;
            } catch (Exception e) {
                this.isViewAttached = false;
            }
        }
    }

    @Override
    @SuppressLint({"UnspecifiedImmutableFlag"})
    public void onCreate() {
        super.onCreate();
        this.context = this;
        this.settings = new AppSettings(this);
        this.windowManager = (WindowManager) this.context.getSystemService("window");
        //自定义动画
        this.fadeAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
        // The fade lasts 300 ms, starts 50 ms after startAnimation, and the view keeps the final
        // 0.1 alpha afterwards.
        this.fadeOutAnimation.setDuration(300);
        this.fadeOutAnimation.setStartOffset(50);
        this.fadeOutAnimation.setFillAfter(true);
        if (Build.VERSION.SDK_INT >= 26) {
            //通道
            NotificationChannel notificationChannel = new NotificationChannel(this.channelId, this.channelName, NotificationManager.IMPORTANCE_MIN);
            //通知管理器
            this.notificationManager = (NotificationManager) getSystemService("notification");
            this.notificationManager.createNotificationChannel(notificationChannel);
            //通知构建
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, this.channelId);
            //主界面通知活动挂起
            notificationBuilder.setContentIntent(PendingIntent.getActivity(this.context, 0, new Intent(this.context, MainActivity.class), PendingIntent.FLAG_UPDATE_CURRENT));
            notificationBuilder.setOngoing(false);
            notificationBuilder.setAutoCancel(true);
            notificationBuilder.setSmallIcon(R.drawable.app_icon);
            Uri defaultUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM);
            // setSound also sets the default stream type and, from API 21, sonification
            // notification audio attributes.
            notificationBuilder.setSound(defaultUri);
            NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
            bigTextStyle.bigText("Edge Lighting ON");
            notificationBuilder.setStyle(bigTextStyle);
            notificationBuilder.setContentTitle("Edge Lighting ON");
            notificationBuilder.setCategory("service");
            this.foregroundNotification = notificationBuilder.build();
            Log.i("onCreate", "onCreate: sssss");
            // The channel is created before this call because on API 26+ a notification posted to
            // a channel that does not exist is not shown.
            startForeground(this.notificationId, this.foregroundNotification);
        }
    }

    @Override
    @SuppressLint({"WrongConstant"})
    public int onStartCommand(Intent intent, int flags, int startId) {
        this.context = this;
        this.settings = new AppSettings(this);
        this.windowManager = (WindowManager) this.context.getSystemService("window");
        // A new animator replaces the field on each command; an EdgeLightingView that is already
        // attached keeps the one it was built with.
        this.fadeAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
        this.fadeOutAnimation.setDuration(300);
        this.fadeOutAnimation.setStartOffset(50);
        this.fadeOutAnimation.setFillAfter(true);
        Log.i("onStartCommand", "onStartCommand: ");
        if (intent != null) {
            String action = intent.getAction();
            // a known hash whose action does not match falls back to case 2
            char c = 2;
            // Each case value is the String.hashCode of the action compared inside it; equals
            // rules out other strings that share the hash.
            switch (action.hashCode()) {
                case -2049710883:
                    if (action.equals("ACTION_SET_ROUNDED_VIEW")) {
                        c = 4;
                        break;
                    }
                    break;
                case -872210815:
                    if (action.equals("ACTION_SET_ROUNDED_RADIOUS")) {
                        c = 5;
                        break;
                    }
                    break;
                case -703286561:
                    if (action.equals("ACTION_CHANGE_EDGE_TOOLS")) {
                        c = 3;
                        break;
                    }
                    break;
                case 1079620998:
                    if (action.equals("ACTION_SET_ROUNDED_COLOR1")) {
                        c = 8;
                        break;
                    }
                    break;
                case 1079620999:
                    if (action.equals("ACTION_SET_ROUNDED_COLOR2")) {
                        c = 9;
                        break;
                    }
                    break;
                case 1190421687:
                    if (action.equals("ACTION_SET_ROUNDED_OPECITY")) {
                        c = 6;
                        break;
                    }
                    break;
                case 1694986168:
                    if (action.equals("ACTION_IN_COMING_NOTIFICATION")) {
                        c = 0;
                        break;
                    }
                    break;
                case 1896582699:
                    if (action.equals("ACTION_IN_COMING_CALL")) {
                        c = 1;
                        break;
                    }
                    break;
                case 2014321083:
                    if (action.equals("ACTION_SET_ROUNDED_COLOR_OPECITY")) {
                        c = 7;
                        break;
                    }
                    break;
                // This hash has no equals check, so any action with it keeps c at 2.
                case 2055532950:
                    break;
                default:
                    // 65535 matches no case in the second switch, so actions not listed here are
                    // ignored.
                    c = 65535;
                    break;
            }
            switch (c) {
                // When the lock screen extra is true, LockScreenActivity is started as a new task
                // first. The lighting is shown with isCall false in both cases.
                case 0:
                    if (intent.getBooleanExtra("LOCK_SCREEN_OPEN", false)) {
                        Intent intent2 = new Intent(this, LockScreenActivity.class);
                        intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent2);
                    }
                    showEdgeLighting(false);
                    break;
                // The extra carries the receiver's isCallRinging flag. True shows the lighting in
                // call mode. False removes whatever edge view is attached, including one shown for
                // a notification.
                case 1:
                    if (intent.getBooleanExtra("ACTION_IN_COMING_CALL", false)) {
                        showEdgeLighting(true);
                        break;
                    } else {
                        removeEdgeLightingView();
                        break;
                    }
                // With edge lighting enabled, the view is removed now and RemoveLightingTask is
                // posted to run 100 ms later on this thread's Handler; with it disabled nothing
                // happens.
                case 2:
                    if (this.settings.isEdgeLightingEnabled()) {
                        removeEdgeLightingView();
                        Log.e("ffff", "removeEdgeLighting fail " + this.isViewAttached);
                        new Handler().postDelayed(new RemoveLightingTask(this), 100);
                        break;
                    }
                    break;
                // Applies the edge lighting toggle from settings. Off removes the view and may
                // stop the service. On shows it in notification mode.
                case 3:
                    if (!this.settings.isEdgeLightingEnabled()) {
                        removeEdgeLightingView();
                        stopServiceIfIdle();
                        break;
                    }
                    showEdgeLighting(false);
                    break;
                // Adds or removes the rounded mask according to settings. When disabled, the mask
                // is removed and stopServiceIfIdle stops the service if edge lighting is off too.
                // When enabled, a mask is created only if none exists, so repeating the action
                // does not stack windows.
                case 4:
                    StringBuilder sb = new StringBuilder();
                    sb.append("onStartCommand: ");
                    sb.append(this.settings.isRoundedCornerEnabled());
                    Log.i("roundedCornerLayout", sb.toString());
                    if (!this.settings.isRoundedCornerEnabled()) {
                        StringBuilder sb2 = new StringBuilder();
                        sb2.append("removeEdgeLighting fail ");
                        sb2.append(this.roundedView);
                        Log.e("removeEdgeLighting", sb2.toString());
                        RoundedMaskLayout roundedMaskLayout = this.roundedView;
                        if (roundedMaskLayout != null && this.windowManager != null) {
                            try {
                                // roundedView is cleared only after a successful removal; a failed
                                // removeView keeps the reference, so a later disable can try
                                // again.
                                this.windowManager.removeView(roundedMaskLayout);
                                this.roundedView = null;
                            } catch (Exception e) {
                                String str = this.logTag;
                                StringBuilder sb3 = new StringBuilder();
                                sb3.append("removeEdgeLighting fail ");
                                sb3.append(e.toString());
                                Log.e(str, sb3.toString());
                            }
                        }
                        stopServiceIfIdle();
                        break;
                    } else if (!(this.windowManager == null || this.context == null || this.roundedView != null)) {
                        Log.e("ffff", "initAfterCapturedLayout: ");
                        // The mask starts from the current radius, color and opacity settings;
                        // cases 5, 6 and 8 later change these on the live view.
                        this.roundedView = new RoundedMaskLayout(this.context, this.settings.getCornerRadius(), this.settings.getColor(), this.settings.getOpacity());
                        // roundedView is kept only when addView succeeds, e.g. not when the overlay
                        // permission has been revoked.
                        try {
                            this.windowManager.addView(this.roundedView, createRoundedViewLayoutParams());
                        } catch (Exception e) {
                            this.roundedView = null;
                            Log.e(this.logTag, "addView fail " + e);
                        }
                        break;
                    }
                    break;
                // Cases 5 to 9 each update one mask property and then relayout. When their
                // condition fails there is no break, so control falls into the next case's check.
                // For example, case 5 with no mask runs the checks of 6 to 9. Each of those also
                // needs rounded corners on and a mask, so nothing changes.
                case 5:
                    StringBuilder sb4 = new StringBuilder();
                    sb4.append("onStartCommand: ");
                    sb4.append(this.settings.isRoundedCornerEnabled());
                    Log.i("roundedCornerLayout", sb4.toString());
                    if (this.settings.isRoundedCornerEnabled() && this.roundedView != null) {
                        this.roundedView.setCornerRadius(this.settings.getCornerRadius());
                        updateRoundedView();
                        break;
                    }
                case 6:
                    if (this.settings.isRoundedCornerEnabled() && this.roundedView != null) {
                        this.roundedView.setOpacity(this.settings.getOpacity());
                        updateRoundedView();
                        break;
                    }
                case 7:
                    if (!this.settings.isRoundedCornerEnabled()) {
                        break;
                    } else if (this.roundedView != null) {
                        // If the mask has no background yet, setBackgroundColor installs a color
                        // drawable first, so getBackground is non-null before setAlpha. Otherwise
                        // only the alpha changes and the existing color stays.
                        if (this.roundedView.getBackground() == null) {
                            this.roundedView.setBackgroundColor(this.settings.getBackgroundColor());
                            this.roundedView.getBackground().setAlpha(this.settings.getBackgroundAlpha());
                        } else {
                            this.roundedView.getBackground().setAlpha(this.settings.getBackgroundAlpha());
                        }
                        updateRoundedView();
                        break;
                    }
                case 8:
                    if (this.settings.isRoundedCornerEnabled() && this.roundedView != null) {
                        this.roundedView.setColor(this.settings.getColor());
                        updateRoundedView();
                        break;
                    }
                case 9:
                    // Unlike case 7, color is applied only when a background already exists, so
                    // this action changes nothing on a mask without one.
                    if (this.settings.isRoundedCornerEnabled() && this.roundedView != null && this.roundedView.getBackground() != null) {
                        this.roundedView.setBackgroundColor(this.settings.getBackgroundColor());
                        this.roundedView.getBackground().setAlpha(this.settings.getBackgroundAlpha());
                        updateRoundedView();
                        break;
                    }
            }
        }
        // Returns the Service default restart mode for every action.
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Returns the framework navigation_bar_height dimension in pixels. It returns 0 when the
     * resource is missing or the device config says there is no navigation bar. Callers use the
     * result as the x offset of the overlay windows.
     */
    public static int getNavigationBarHeight(Context context) {
        Resources resources = context.getResources();
        int identifier = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        if (identifier <= 0 || !hasNavigationBar(resources)) {
            return 0;
        }
        return resources.getDimensionPixelSize(identifier);
    }

    /**
     * Reads the framework config_showNavigationBar flag; a missing resource, identifier 0, counts
     * as no bar.
     */
    public static boolean hasNavigationBar(Resources resources) {
        int identifier = resources.getIdentifier("config_showNavigationBar", "bool", "android");
        if (identifier <= 0 || !resources.getBoolean(identifier)) {
            return false;
        }
        return true;
    }

    @SuppressLint({"WrongConstant"})
    public static int[] getRealScreenSize(Context context) {
        int[] iArr = new int[2];
        Display defaultDisplay = ((WindowManager) context.getSystemService("window")).getDefaultDisplay();
        android.graphics.Point point = new android.graphics.Point();
        defaultDisplay.getRealSize(point);
        int i = point.x;
        int i2 = point.y;
        iArr[0] = i;
        iArr[1] = i2;
        return iArr;
    }

    @SuppressLint({"WrongConstant"})
    public static boolean isNavigationBarOnSide(Context context) {
        return hasNavigationBar(context.getResources()) && Build.VERSION.SDK_INT > 24 && ((WindowManager) context.getSystemService("window")).getDefaultDisplay().getRotation() == Surface.ROTATION_270;
    }

    /**
     * Redraws the mask and reapplies window params after a property change. It reuses the shared
     * layoutParams, which may have been built last by createLayoutParams for the edge view, and
     * refreshes only size and x from the current display. When the field is still null, fresh
     * rounded-mask params are built.
     */
    public final void updateRoundedView() {
        if (this.roundedView != null && this.windowManager != null) {
            this.roundedView.invalidate();
            if (this.layoutParams == null) {
                this.layoutParams = createRoundedViewLayoutParams();
            } else {
                int[] realScreenSize = getRealScreenSize(this.context);
                this.layoutParams.width = realScreenSize[0];
                this.layoutParams.height = realScreenSize[1];
                if (isNavigationBarOnSide(this.context)) {
                    this.layoutParams.x = getNavigationBarHeight(this.context);
                } else {
                    // Resetting x removes the offset once the rotation is no longer ROTATION_270.
                    this.layoutParams.x = 0;
                }
            }
            // roundedView is non-null here only while attached, since case 4 clears it after a
            // failed add or a successful remove.
            this.windowManager.updateViewLayout(this.roundedView, this.layoutParams);
        }
    }

    /**
     * Removes the edge-lighting window and clears both the reference and the flag. It does nothing
     * when no view is attached, so repeated calls are harmless. On failure the flag stays true and
     * the reference is kept, so a later call can retry.
     */
    public void removeEdgeLightingView() {
        if (this.isViewAttached && this.edgeLightingView != null && this.windowManager != null) {
            try {
                this.windowManager.removeView(this.edgeLightingView);
                this.edgeLightingView.setVisibility(View.GONE);
                this.edgeLightingView = null;
                this.isViewAttached = false;
            } catch (Exception e) {
                this.isViewAttached = true;
                e.printStackTrace();
            }
        }
    }

    @SuppressLint({"WrongConstant"})
    public final void stopServiceIfIdle() {
        if (Build.VERSION.SDK_INT >= 26 && !this.settings.isRoundedCornerEnabled() && !this.settings.isEdgeLightingEnabled()) {
            if (this.notificationManager == null) {
                this.notificationManager = (NotificationManager) getSystemService("notification");
            }
            // STOP_FOREGROUND_DETACH leaves the notification posted, so it is cancelled by id
            // before stopSelf.
            stopForeground(STOP_FOREGROUND_DETACH);
            NotificationManager notificationManager2 = (NotificationManager) getSystemService("notification");
            if (notificationManager2 != null) {
                notificationManager2.cancel(this.notificationId);
            }
            stopSelf();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (Build.VERSION.SDK_INT >= 26) {
            if (this.notificationManager == null) {
                this.notificationManager = (NotificationManager) getSystemService("notification");
            }
            this.notificationManager.cancel(this.notificationId);
            stopForeground(true);
        }
    }
}
