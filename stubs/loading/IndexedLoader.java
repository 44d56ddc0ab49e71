// Stand-in for a Glide ModelLoader that reads through its source.
package loading;

import loader.ModelLoader;

public final class IndexedLoader implements ModelLoader {
    public final LoaderSource source;

    // kind is the merged class's role number; 2 is this loader, the only role used.
    public IndexedLoader(int kind, LoaderSource source) {
        this.source = source;
    }
}
