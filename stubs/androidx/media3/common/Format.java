// Stand-in for media3's Format (the fields the subtitle factories read).
package androidx.media3.common;

import java.util.List;

public class Format {
    public String sampleMimeType;
    public List initializationData;
}
