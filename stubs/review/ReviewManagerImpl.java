// Stand-in for the app store's review client (an app store is not rebuilt here). It answers that no
// dialog is to be shown; only a test's own call to setAnswer gives another answer.
package review;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.play.core.review.ReviewInfo;

public class ReviewManagerImpl {
    public final Handler handler = new Handler(Looper.getMainLooper());
    private ReviewInfo answer = new ReviewInfo(null, true);

    public void setAnswer(ReviewInfo reviewInfo) {
        this.answer = reviewInfo;
    }

    public Task<ReviewInfo> requestReviewFlow() {
        return Tasks.forResult(answer);
    }
}
