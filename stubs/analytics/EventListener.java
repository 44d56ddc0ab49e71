// Stand-in for GMS's AppMeasurementSdk.OnEventListener.
package analytics;

import android.os.Bundle;

public interface EventListener {
    void onEvent(String origin, String name, Bundle params, long timestampMs);
}
