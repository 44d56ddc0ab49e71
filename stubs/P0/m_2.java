// Stand-in for media3's DefaultExtractorsFactory under its obfuscated name.
package P0;

public final class m_2 extends extractor.BandwidthEstimator {
}
