// Stand-in for media3's SampleQueue.UpstreamFormatChangedListener.
package formats;

public interface FormatChangeListener {
    void postUpdate();
}
