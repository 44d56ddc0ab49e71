// Stand-in for the converter a Glide loader wraps.
package loader;

public final class LoaderDelegate {
    // kind is the merged class's role number; 7 is the loader converter, the only role used.
    public LoaderDelegate(int kind) {
    }
}
