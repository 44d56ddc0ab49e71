// Stand-in for GMS measurement's client-side event sink.
package app.measurement;

import android.os.Bundle;

public interface EventSink {
    void logError(String origin, String name, Bundle params);
}
