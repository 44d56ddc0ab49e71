// Stand-in for media3's RangedUri.
package manifest;

public final class SegmentUri {
}
