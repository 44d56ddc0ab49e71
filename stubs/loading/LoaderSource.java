// Stand-in for the source a Glide ModelLoader reads from.
package loading;

public interface LoaderSource {
}
