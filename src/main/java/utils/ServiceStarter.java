package utils;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

public final class ServiceStarter {
    // From API 26 a service started from the background must be a foreground service.
    public static void start(Intent intent, Context context) {
        if (Build.VERSION.SDK_INT >= 26) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }
}
