// Stand-in for media3's DvbParser.
package app.dvb;

import app.subtitle.SubtitleDecoder;

import java.util.List;

/**
 * Only keeps the initialization data and parses nothing, unlike media3's DvbParser, which decodes
 * DVB subtitle bitmaps.
 */
public final class DvbSubtitleDecoder implements SubtitleDecoder {
    public final List initializationData;

    public DvbSubtitleDecoder(List initializationData) {
        this.initializationData = initializationData;
    }
}
