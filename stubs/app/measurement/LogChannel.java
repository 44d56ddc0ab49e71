// Stand-in for GMS measurement's log channel: one priority of the measurement log.
package app.measurement;

import android.util.Log;

public final class LogChannel {
    private final String tag;
    private final int priority;

    LogChannel(String tag, int priority) {
        this.tag = tag;
        this.priority = priority;
    }

    public void log(String message) {
        Log.println(priority, tag, message);
    }

    public void logOne(Object arg, String message) {
        log(message + ": " + arg);
    }

    public void logTwo(Object arg1, Object arg2, String message) {
        log(message + ": " + arg1 + ", " + arg2);
    }

    public void logThree(String message, Object arg1, Object arg2, Object arg3) {
        log(message + ": " + arg1 + ", " + arg2 + ", " + arg3);
    }
}
