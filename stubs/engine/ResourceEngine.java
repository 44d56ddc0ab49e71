// Stand-in for Glide's Engine as the memory cache sees it: the recycler removed resources go to.
package engine;

import app.memory.ResourceRemovedListener;

public final class ResourceEngine implements ResourceRemovedListener {
    public final ResourceRecycler recycler = new ResourceRecycler();
}
