// Stand-in for media3's Tx3gParser.
package app.tx3g;

import app.subtitle.SubtitleDecoder;

import java.util.List;

public final class Tx3gDecoder implements SubtitleDecoder {
    public final List initializationData;

    /**
     * Keeps the data unread; media3 takes default styles from it.
     */
    public Tx3gDecoder(List initializationData) {
        this.initializationData = initializationData;
    }
}
