// Stand-in for media3's CryptoConfig.
package app.parser;

public final class ExtractorParser {
}
