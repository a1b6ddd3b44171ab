/*
 * Builds a HeartbeatInfoProvider from every HeartbeatInfo registered in the component runtime plus
 * one process-wide HeartbeatSingleton, which is created on first use. It also holds two unrelated
 * static string helpers: one appends a RecyclerView's adapter, layout manager and context to a
 * builder, and one maps response codes 1 to 3 to names.
 */
package app.registry;

import androidx.recyclerview.widget.RecyclerView;

import components.ComponentContainer;
import components.ComponentRegistrar;
import components.ComponentRuntime;

import java.util.Set;

import heartbeat.HeartbeatInfo;
import heartbeat.HeartbeatInfoProvider;
import heartbeat.HeartbeatSingleton;

public final class HeartbeatRegistrar implements ComponentRegistrar {
    public static final HeartbeatRegistrar INSTANCE = new HeartbeatRegistrar();

    @Override
    public Object create(ComponentContainer componentContainer) {
        // The cast assumes the container passed in is a ComponentRuntime; any other container type
        // throws ClassCastException here.
        Set<HeartbeatInfo> setOf = ((ComponentRuntime) componentContainer).setOf(HeartbeatInfo.class);
        // shared instance, created lazily with double-checked locking
        HeartbeatSingleton heartBeatSingleton = HeartbeatSingleton.instance;
        if (heartBeatSingleton == null) {
            synchronized (HeartbeatSingleton.class) {
                // Re-read under the lock, because another thread may have created the instance
                // between the first check and taking the lock.
                heartBeatSingleton = HeartbeatSingleton.instance;
                if (heartBeatSingleton == null) {
                    heartBeatSingleton = new HeartbeatSingleton();
                    HeartbeatSingleton.instance = heartBeatSingleton;
                }
            }
        }
        return new HeartbeatInfoProvider(setOf, heartBeatSingleton);
    }

    public static String appendExceptionLabel(RecyclerView view, StringBuilder builder) {
        builder.append(" " + view + ", adapter:" + view.getAdapter() + ", layout:" + view.getLayoutManager() + ", context:" + view.getContext());
        return builder.toString();
    }

    public static String responseCodeName(int code) {
        if (code == 1) {
            return "OK";
        }
        if (code == 2) {
            return "BAD_CONFIG";
        }
        if (code == 3) {
            return "AUTH_ERROR";
        }
        // Any code other than 1, 2 or 3, including 0 and negatives, yields the four-letter string
        // "null", not a null reference.
        return "null";
    }
}
