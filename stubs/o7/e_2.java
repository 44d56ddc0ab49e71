// Stand-in for gRPC's ChannelLogger: messages go to the Android log, levels 0 to 3 as debug to error.
package o7;

import android.util.Log;

import java.text.MessageFormat;

public class e_2 {
    public void g(int level, String message) {
        Log.println(Log.DEBUG + level, "ChannelLogger", message);
    }

    public void h(int level, String format, Object... args) {
        g(level, MessageFormat.format(format, args));
    }
}
