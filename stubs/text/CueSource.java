// Stand-in for media3's Subtitle.
package text;

import java.util.List;

public interface CueSource {
    int getSupportedCount();

    int getLimit(long timeUs);

    List getItems(long timeUs);

    long getBufferedUs(int index);
}
