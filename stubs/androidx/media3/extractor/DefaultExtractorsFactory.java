// Stand-in for media3's DefaultExtractorsFactory: tells the container from its first bytes and reads
// the duration an MP4 states in its 'mvhd' box.
package androidx.media3.extractor;

import androidx.media3.common.util.Util;
import java.nio.charset.StandardCharsets;

public class DefaultExtractorsFactory {
    public long durationUs(byte[] data, int length) {
        return mp4DurationUs(data, 0, length);
    }

    // Walks the boxes from start to end, into 'moov'; C.TIME_UNSET when no 'mvhd' is found.
    private static long mp4DurationUs(byte[] data, int start, int end) {
        for (int pos = start; pos + 8 <= end; ) {
            long size = uint(data, pos, 4);
            String type = new String(data, pos + 4, 4, StandardCharsets.US_ASCII);
            int header = 8;
            if (size == 1 && pos + 16 <= end) {
                size = uint(data, pos + 8, 8);
                header = 16;
            } else if (size == 0) {
                size = end - pos;
            }
            if (size < header) {
                break;
            }
            int body = pos + header;
            if (type.equals("moov")) {
                return mp4DurationUs(data, body, (int) Math.min(end, pos + size));
            }
            if (type.equals("mvhd") && body + 32 <= end) {
                // Version 1 has 64-bit creation, modification and duration fields.
                boolean v1 = data[body] == 1;
                long timescale = uint(data, body + (v1 ? 20 : 12), 4);
                long duration = uint(data, body + (v1 ? 24 : 16), v1 ? 8 : 4);
                return timescale == 0 ? Util.TIME_UNSET : duration * 1_000_000 / timescale;
            }
            pos += size;
        }
        return Util.TIME_UNSET;
    }

    private static long uint(byte[] data, int pos, int bytes) {
        long value = 0;
        for (int i = 0; i < bytes; i++) {
            value = (value << 8) | (data[pos + i] & 0xFF);
        }
        return value;
    }

    // The video container's MIME type, or null for anything else.
    public String sniffMimeType(byte[] data, int length) {
        if (length >= 8 && new String(data, 4, 4, StandardCharsets.US_ASCII).equals("ftyp")) {
            return "video/mp4";
        }
        if (length >= 4 && (data[0] & 0xFF) == 0x1A && (data[1] & 0xFF) == 0x45 && (data[2] & 0xFF) == 0xDF && (data[3] & 0xFF) == 0xA3) {
            return "video/x-matroska";
        }
        return length > 188 && data[0] == 0x47 && data[188] == 0x47 ? "video/mp2t" : null;
    }
}
