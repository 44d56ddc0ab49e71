// Stand-in for GMS's TaskCompletionSource: completes its task with a result.
package com.google.android.gms.tasks;

public final class TaskCompletionSource {
    public final Task task = new Task();

    public void setResult(Object result) {
        synchronized (task) {
            if (task.complete) {
                throw new IllegalStateException("Task is already complete");
            }
            task.result = result;
            task.complete = true;
        }
    }
}
