// Stand-in for media3's codec HandlerThread supplier of AsynchronousMediaCodecAdapter.Factory.
package A0;

import android.os.HandlerThread;
import functions.Supplier;

public final class b_2 implements Supplier {
    private final int trackType;
    private final int role;

    // role 0 names the codec callback thread, 1 the input queueing thread.
    public b_2(int trackType, int role) {
        this.trackType = trackType;
        this.role = role;
    }

    @Override
    public Object get() {
        String kind;
        switch (trackType) {
            case 1:
                kind = "Audio";
                break;
            case 2:
                kind = "Video";
                break;
            default:
                kind = "Unknown(" + trackType + ")";
        }
        return new HandlerThread("MediaCodecAsyncAdapter:" + (role == 0 ? "Callback:" : "Queueing:") + kind);
    }
}
