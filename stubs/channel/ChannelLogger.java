// Stand-in for gRPC's ChannelLogger: messages go to the Android log, levels 0 to 3 as debug to error.
package channel;

import android.util.Log;

import java.text.MessageFormat;

public class ChannelLogger {
    public void log(int level, String message) {
        Log.println(Log.DEBUG + level, "ChannelLogger", message);
    }

    public void log(int level, String format, Object... args) {
        log(level, MessageFormat.format(format, args));
    }
}
