// Stand-in for media3's Loader.Loadable.
package loading;

public interface Loadable {
}
