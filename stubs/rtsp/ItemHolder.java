// Stand-in for a media3 Loader.Loadable handled by the default Loader.Callback.
package rtsp;

import loading.Loadable;

public final class ItemHolder implements Loadable {
}
