// Stand-in for the ExoPlayer.Builder supplier lambdas (kind 1 track selector, 2 media source factory, 3 renderers factory).
package androidx.media3.exoplayer;

import java.util.function.Supplier;

public class InstanceSupplier implements Supplier<Object> {
    private final Object value;

    public InstanceSupplier(int kind, Object value) {
        this.value = value;
    }

    @Override
    public Object get() {
        return value;
    }
}
