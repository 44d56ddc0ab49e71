// Stand-in for Glide's LifecycleListener.
package app.lifecycle;

public interface LifecycleCallbacks {
    void onStart();

    void onStop();
}
