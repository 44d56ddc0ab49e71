// Stand-in for GMS measurement's logger: one channel per priority; the service's own messages get a
// tag of their own.
package app.measurement;

import android.util.Log;

public final class MeasurementLog {
    public final LogChannel verbose;
    public final LogChannel debug;
    public final LogChannel info;
    public final LogChannel warning;
    public final LogChannel error;
    public final LogChannel serviceWarning;
    public final LogChannel serviceError;
    public final LogChannel unmonitoredWarning;
    public final LogChannel unmonitoredError;

    public MeasurementLog(String tag) {
        verbose = new LogChannel(tag, Log.VERBOSE);
        debug = new LogChannel(tag, Log.DEBUG);
        info = new LogChannel(tag, Log.INFO);
        warning = new LogChannel(tag, Log.WARN);
        error = new LogChannel(tag, Log.ERROR);
        serviceWarning = new LogChannel(tag + "-SVC", Log.WARN);
        serviceError = new LogChannel(tag + "-SVC", Log.ERROR);
        unmonitoredWarning = new LogChannel(tag, Log.WARN);
        unmonitoredError = new LogChannel(tag, Log.ERROR);
    }
}
