// Stand-in for media3's Format (the fields the subtitle factories read).
package app.format;

import java.util.List;

public class MediaFormat {
    public String sampleMimeType;
    public List initializationData;
}
