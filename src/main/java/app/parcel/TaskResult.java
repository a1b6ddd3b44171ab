package app.parcel;

/**
 * The result type of TaskProvider's task.
 */
public final class TaskResult {
}
