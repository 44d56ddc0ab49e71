// Stand-in for media3's ExtractorOutput.
package app.extractor;

public interface ExtractorOutput {
    TrackOutput createTrackOutput(int id, int type);

    void setSeekMap(SeekMap seekMap);
}
