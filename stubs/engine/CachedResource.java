// Stand-in for Glide's Resource: a decoded resource with its size, released by recycle().
package engine;

public interface CachedResource {
    int getSize();

    void recycle();
}
