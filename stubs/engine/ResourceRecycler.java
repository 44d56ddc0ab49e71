// Stand-in for Glide's ResourceRecycler: recycles at once, or on the next main-loop pass when
// asked to or while another recycle is running (a recycle may release further resources).
package engine;

import android.os.Handler;
import android.os.Looper;

public final class ResourceRecycler {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean recycling;

    public synchronized void release(CachedResource resource, boolean forceNextFrame) {
        if (recycling || forceNextFrame) {
            handler.post(resource::recycle);
        } else {
            recycling = true;
            resource.recycle();
            recycling = false;
        }
    }
}
