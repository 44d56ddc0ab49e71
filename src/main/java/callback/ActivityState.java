package callback;

import java.util.ArrayList;

// The screen that owns an adapter and the list that screen keeps.
public final class ActivityState {
    public final Object activity;
    public final ArrayList items;

    public ActivityState(Object activity, ArrayList items) {
        this.activity = activity;
        this.items = items;
    }
}
