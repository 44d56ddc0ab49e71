// Stand-in for a Glide ModelLoader that hands its work to a converter.
package loader;

public final class DelegatingLoader implements ModelLoader {
    public final LoaderDelegate delegate;

    // kind is the merged class's role number; 1 is this loader, the only role used.
    public DelegatingLoader(int kind, LoaderDelegate delegate) {
        this.delegate = delegate;
    }
}
