// Stand-in for Glide's HttpGlideUrlLoader: loads URLs, reusing models through its cache holder.
package loaders;

import app.memory.MultiDelegate;

public final class StreamLoader implements loader.ModelLoader {
    public final MultiDelegate modelCache;

    public StreamLoader(MultiDelegate modelCache) {
        this.modelCache = modelCache;
    }
}
