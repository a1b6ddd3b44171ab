package app.ui.lighting;

import com.dorrovik.tech.app.Edge_Lighting.activities.Home_Activity;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * Runs when the review flow ends. The review is asked as the user leaves, so Home_Activity closes.
 */
public final class ReviewCompleteListener implements OnCompleteListener {
    public final Home_Activity activity;

    @Override
    public final void onComplete(Task task) {
        this.activity.finish();
    }

    public ReviewCompleteListener(Home_Activity home_Activity) {
        this.activity = home_Activity;
    }
}
