// Stand-in for GMS measurement's iterator over event parameter names.
package app.measurement;

import java.util.Iterator;

public final class EventParamsIterator implements Iterator<String> {
    private final Iterator<String> keys;

    public EventParamsIterator(EventParams params) {
        this.keys = params.bundle.keySet().iterator();
    }

    @Override
    public boolean hasNext() {
        return keys.hasNext();
    }

    @Override
    public String next() {
        return keys.next();
    }
}
