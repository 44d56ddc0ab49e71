// Stand-in for media3's SsaParser.
package app.ssa;

import app.subtitle.SubtitleDecoder;

import java.util.List;

public final class SsaDecoder implements SubtitleDecoder {
    public final List initializationData;

    /**
     * Keeps the data unparsed; media3's parser reads its headers.
     */
    public SsaDecoder(List initializationData) {
        this.initializationData = initializationData;
    }
}
