/*
 * Holds a shared registrar instance whose create delegates to RemoteConfigRegistrar.a, and a
 * static helper that shows a ProgressDialog and returns a Handler for the delayed work that later
 * dismisses it.
 */
package app.ui.lighting;

import android.app.ProgressDialog;
import android.os.Handler;

import com.google.firebase.remoteconfig.RemoteConfigRegistrar;

import components.ComponentContainer;
import components.ComponentRegistrar;

public final class ProgressHandlerProvider implements ComponentRegistrar {
    public static final ProgressHandlerProvider instance = new ProgressHandlerProvider();

    @Override // components.ComponentRegistrar
    public Object create(ComponentContainer componentContainer) {
        return RemoteConfigRegistrar.a(componentContainer);
    }

    public static Handler showAndCreateHandler(ProgressDialog progressDialog) {
        progressDialog.show();
        // The no-argument Handler binds to the calling thread's Looper, so callers must be on a
        // thread that has one, such as the main thread.
        return new Handler();
    }
}
