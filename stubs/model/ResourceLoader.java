// Stand-in for Glide's ModelLoader under the name the stream loader factory uses.
package model;

public interface ResourceLoader extends loader.ModelLoader {
}
