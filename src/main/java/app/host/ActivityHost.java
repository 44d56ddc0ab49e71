package app.host;

// Gives an adapter the screen that owns it.
public final class ActivityHost {
    public final Object activity;

    public ActivityHost(Object activity) {
        this.activity = activity;
    }
}
