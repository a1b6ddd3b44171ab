package app.parcel;

import app.tasks.PendingTask;

/**
 * Supplies a pending task whose result is a TaskResult.
 */
public interface TaskProvider {
    PendingTask<TaskResult> getTask();
}
