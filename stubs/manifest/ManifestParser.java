// Stand-in for media3's SsManifestParser (SmoothStreaming client manifest, MS-SSTR).
package manifest;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;

import parsing.ParseFailure;

public final class ManifestParser {
    private final String baseUri;

    public ManifestParser(String baseUri) {
        this.baseUri = baseUri;
    }

    public Object parse(XmlPullParser parser) throws XmlPullParserException, IOException {
        SsManifest manifest = null;
        SsManifest.Stream stream = null;
        for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
            if (event == XmlPullParser.END_TAG && "StreamIndex".equals(parser.getName())) {
                stream = null;
            }
            if (event != XmlPullParser.START_TAG) {
                continue;
            }
            String tag = parser.getName();
            if ("SmoothStreamingMedia".equals(tag)) {
                manifest = new SsManifest();
                manifest.majorVersion = (int) required(parser, "MajorVersion");
                manifest.minorVersion = (int) required(parser, "MinorVersion");
                manifest.timeScale = optional(parser, "TimeScale", manifest.timeScale);
                manifest.duration = optional(parser, "Duration", 0);
                manifest.dvrWindowLength = optional(parser, "DVRWindowLength", 0);
                manifest.lookAheadCount = (int) optional(parser, "LookaheadCount", -1);
                manifest.isLive = "true".equalsIgnoreCase(parser.getAttributeValue(null, "IsLive"));
            } else if (manifest == null) {
                continue;
            } else if ("StreamIndex".equals(tag)) {
                stream = new SsManifest.Stream(baseUri);
                stream.type = requiredText(parser, "Type");
                stream.name = parser.getAttributeValue(null, "Name");
                // Text streams may leave the URL pattern out; audio and video need it.
                stream.url = parser.getAttributeValue(null, "Url");
                if (stream.url == null && !"text".equalsIgnoreCase(stream.type)) {
                    throw missing("Url");
                }
                stream.language = parser.getAttributeValue(null, "Language");
                stream.timeScale = optional(parser, "TimeScale", manifest.timeScale);
                manifest.streams.add(stream);
            } else if (stream != null && "QualityLevel".equals(tag)) {
                SsManifest.QualityLevel level = new SsManifest.QualityLevel();
                level.index = (int) optional(parser, "Index", stream.qualityLevels.size());
                level.bitrate = (int) required(parser, "Bitrate");
                level.fourCC = parser.getAttributeValue(null, "FourCC");
                level.maxWidth = (int) optional(parser, "MaxWidth", -1);
                level.maxHeight = (int) optional(parser, "MaxHeight", -1);
                level.samplingRate = (int) optional(parser, "SamplingRate", -1);
                level.channels = (int) optional(parser, "Channels", -1);
                level.codecPrivateData = parser.getAttributeValue(null, "CodecPrivateData");
                stream.qualityLevels.add(level);
            } else if (stream != null && "c".equals(tag)) {
                addChunks(parser, stream);
            }
        }
        if (manifest == null) {
            throw missing("SmoothStreamingMedia");
        }
        return manifest;
    }

    // A chunk without t starts where the previous one ended; r repeats it with the same duration.
    private static void addChunks(XmlPullParser parser, SsManifest.Stream stream) throws ParseFailure {
        int count = stream.chunkStartTimes.size();
        long start;
        if (parser.getAttributeValue(null, "t") != null) {
            start = optional(parser, "t", 0);
        } else if (count == 0) {
            start = 0;
        } else if (stream.lastChunkDuration > 0) {
            start = stream.chunkStartTimes.get(count - 1) + stream.lastChunkDuration;
        } else {
            // media3 reports a start it cannot infer as such; here it fails as a missing d.
            throw missing("d");
        }
        long duration = optional(parser, "d", -1);
        long repeat = optional(parser, "r", 1);
        if (repeat > 1 && duration < 0) {
            // media3 calls this a repeated chunk with unspecified duration, not a missing d.
            throw missing("d");
        }
        // With r="0" no chunk is added here; media3 adds the chunk once before repeating.
        for (long i = 0; i < repeat; i++) {
            stream.chunkStartTimes.add(start + i * duration);
        }
        stream.lastChunkDuration = duration;
    }

    private static long required(XmlPullParser parser, String name) throws ParseFailure {
        String value = requiredText(parser, name);
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            throw ParseFailure.forManifest("Bad " + name + ": " + value, e);
        }
    }

    private static String requiredText(XmlPullParser parser, String name) throws ParseFailure {
        String value = parser.getAttributeValue(null, name);
        if (value == null) {
            throw missing(name);
        }
        return value;
    }

    private static long optional(XmlPullParser parser, String name, long fallback) throws ParseFailure {
        return parser.getAttributeValue(null, name) == null ? fallback : required(parser, name);
    }

    private static ParseFailure missing(String name) {
        return ParseFailure.forManifest("Missing required field: " + name, null);
    }
}
