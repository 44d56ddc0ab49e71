// Stand-in for the owner state of a media3 Loader.Callback.
package rtsp;

public final class ItemViewHolder {
    public boolean active;
    public Object owner;
}
