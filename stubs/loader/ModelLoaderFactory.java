// Stand-in for Glide's ModelLoaderFactory.
package loader;

public interface ModelLoaderFactory {
    ModelLoader build(MultiLoaderFactory factory);
}
