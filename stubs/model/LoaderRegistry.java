// Stand-in for Glide's MultiModelLoaderFactory under the name the stream loader factory uses.
package model;

public class LoaderRegistry extends loader.MultiLoaderFactory {
}
