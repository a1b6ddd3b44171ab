/*
 * Completion handler for an in-app review info request on Home_Activity. On success it either
 * takes an already-completed task, when reviewInfo.c() is true, or launches the review screen and
 * waits on a task tied to a result receiver; either way ReviewCompleteListener is attached. A
 * failed request does nothing.
 */
package app.ui.lighting;

import android.content.Intent;

import com.dorrovik.tech.app.Edge_Lighting.activities.Home_Activity;
import com.google.android.play.core.common.PlayCoreDialogWrapperActivity;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;

import review.ReviewManagerImpl;
import review.ReviewResultReceiver;

public final class ReviewFlowListener implements OnCompleteListener {
    public final Home_Activity activity;

    @Override // com.google.android.gms.tasks.OnCompleteListener
    public final void onComplete(Task task) {
        Home_Activity home_Activity = this.activity;
        if (task.isSuccessful()) {
            ReviewInfo reviewInfo = (ReviewInfo) task.getResult();
            ReviewManagerImpl reviewManager = home_Activity.reviewManager;
            Task flowTask;
            if (reviewInfo.c()) {
                flowTask = Tasks.forResult(null);
            } else {
                // Launch the review flow through the Play Core dialog wrapper
                Intent intent = new Intent(home_Activity, PlayCoreDialogWrapperActivity.class);
                intent.putExtra("confirmation_intent", reviewInfo.a());
                // Forwards the decor view's current system UI visibility flags under window_flags.
                intent.putExtra("window_flags", home_Activity.getWindow().getDecorView().getWindowSystemUiVisibility());
                TaskCompletionSource completionSource = new TaskCompletionSource();
                // The receiver is built with reviewManager's handler and completionSource;
                // flowTask is that source's task, so it completes only when the source is
                // completed.
                intent.putExtra("result_receiver", new ReviewResultReceiver(reviewManager.handler, completionSource));
                home_Activity.startActivity(intent);
                flowTask = completionSource.getTask();
            }
            flowTask.addOnCompleteListener(new ReviewCompleteListener(home_Activity));
        }
    }

    public ReviewFlowListener(Home_Activity home_Activity) {
        this.activity = home_Activity;
    }
}
