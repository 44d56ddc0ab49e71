// Stand-in for media3's HLS TimestampAdjusterProvider (adjusters keyed by discontinuity sequence).
package hls;

import android.util.SparseArray;

public final class Registry extends SparseArray<Object> {
    public Registry(int initialCapacity) {
        super(initialCapacity);
    }
}
