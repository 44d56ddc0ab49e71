// Stand-in for the ExoPlayer.Builder supplier lambdas (kind 1 track selector, 2 media source factory, 3 renderers factory).
package source;

import java.util.function.Supplier;

public class ProviderWrapper implements Supplier<Object> {
    private final Object value;

    public ProviderWrapper(int kind, Object value) {
        this.value = value;
    }

    @Override
    public Object get() {
        return value;
    }
}
