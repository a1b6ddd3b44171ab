/*
 * Declares a single source of a Play services Task whose result is a TaskResult.
 */
package app.parcel;

import com.google.android.gms.tasks.Task;

public interface TaskProvider {
    Task<TaskResult> getTask();
}
