// Stand-in for media3's SubtitleParser.
package app.subtitle;

public interface SubtitleDecoder {
}
