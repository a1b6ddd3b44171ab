// Stand-in for the app store's review result receiver (an app store is not rebuilt here): the
// review dialog's report ends the flow.
package review;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

import com.google.android.gms.tasks.TaskCompletionSource;

public class ReviewResultReceiver extends ResultReceiver {
    private final TaskCompletionSource<Void> completionSource;

    public ReviewResultReceiver(Handler handler, TaskCompletionSource<Void> completionSource) {
        super(handler);
        this.completionSource = completionSource;
    }

    @Override
    protected void onReceiveResult(int resultCode, Bundle resultData) {
        completionSource.trySetResult(null);
    }
}
