// Stand-in for GMS measurement's event frontend: keeps the events and user properties it is given
// and hands events to the registered listeners.
package app.measurement;

import android.os.Bundle;
import android.os.RemoteException;

import com.google.android.gms.internal.measurement.EventListenerWrapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class EventLogger {
    public final List<EventData> events = new ArrayList<>();
    public final Map<String, Object> userProperties = new HashMap<>();
    private final List<EventListenerWrapper> listeners = new CopyOnWriteArrayList<>();

    public void logEvent(String origin, String name, Bundle params, boolean notifyListeners, boolean record, long timestampMs) {
        Bundle copy = params == null ? new Bundle() : new Bundle(params);
        if (record) {
            synchronized (events) {
                events.add(new EventData(name, new EventParams(copy), origin, timestampMs));
            }
        }
        if (notifyListeners) {
            for (EventListenerWrapper wrapper : listeners) {
                wrapper.listener.onEvent(origin, name, new Bundle(copy), timestampMs);
            }
        }
    }

    public void logEvent(long timestampMs, Bundle params, String origin, String name) {
        logEvent(origin, name, params, true, true, timestampMs);
    }

    public void setUserProperty(long timestampMs, Object value, String origin, String name) {
        synchronized (userProperties) {
            userProperties.put(name, value);
        }
    }

    // Declared like the remote service call that it stands in for.
    public void registerOnMeasurementEventListener(EventListenerWrapper wrapper) throws RemoteException {
        listeners.add(wrapper);
    }
}
