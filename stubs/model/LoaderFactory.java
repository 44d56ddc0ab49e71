// Stand-in for Glide's ModelLoaderFactory as the stream loader factory declares it.
package model;

public interface LoaderFactory {
    ResourceLoader createRenderer(LoaderRegistry registry);
}
