// Stand-in for the merged Gson/media3 constructor lambdas that are app.core.util.MediaStubs.
package E7;

import app.core.util.MediaStubs;

public final class e_2 extends MediaStubs {
    public e_2(int type) {
        super(type);
    }
}
