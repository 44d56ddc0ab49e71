// Stand-in for Glide's MultiModelLoaderFactory, handed to loader factories.
package loader;

public class MultiLoaderFactory {
}
