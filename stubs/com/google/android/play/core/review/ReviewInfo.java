// Stand-in for the app store's review info (an app store is not rebuilt here): a() is the
// confirmation intent of the review dialog, c() is true when no dialog is to be shown.
package com.google.android.play.core.review;

import android.app.PendingIntent;

public class ReviewInfo {
    private final PendingIntent confirmationIntent;
    private final boolean noDialog;

    public ReviewInfo(PendingIntent confirmationIntent, boolean noDialog) {
        this.confirmationIntent = confirmationIntent;
        this.noDialog = noDialog;
    }

    public PendingIntent a() {
        return confirmationIntent;
    }

    public boolean c() {
        return noDialog;
    }
}
