// Stand-in for GMS's TaskCompletionSource: completes its task with a result.
package J3;

public final class h_2 {
    public final o_2 task = new o_2();

    public void a(Object result) {
        synchronized (task) {
            if (task.complete) {
                throw new IllegalStateException("Task is already complete");
            }
            task.result = result;
            task.complete = true;
        }
    }
}
