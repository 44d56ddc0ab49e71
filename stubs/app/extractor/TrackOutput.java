// Stand-in for media3's TrackOutput.
package app.extractor;

public interface TrackOutput {
}
