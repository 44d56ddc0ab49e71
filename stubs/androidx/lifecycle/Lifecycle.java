// Stand-in for AndroidX Lifecycle: the states of a lifecycle.
package androidx.lifecycle;

public abstract class Lifecycle {

    public static enum State {
        DESTROYED, INITIALIZED, CREATED, STARTED, RESUMED
    }
}
