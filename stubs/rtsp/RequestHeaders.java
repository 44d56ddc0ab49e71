// Stand-in for media3's RtspHeaders.
package rtsp;

import app.media.glue.MultiTypeHandler;

import headers.HeaderBuilder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class RequestHeaders {
    private static final String[] NAMES = {
        "Accept", "Allow", "Authorization", "Bandwidth", "Blocksize", "Cache-Control", "Connection",
        "Content-Base", "Content-Encoding", "Content-Language", "Content-Length", "Content-Location",
        "Content-Type", "CSeq", "Date", "Expires", "Location", "Proxy-Authenticate", "Proxy-Require",
        "Public", "Range", "RTP-Info", "RTCP-Interval", "Scale", "Session", "Speed", "Supported",
        "Timestamp", "Transport", "User-Agent", "Via", "WWW-Authenticate"
    };

    // Header name to its values in arrival order, names in first-seen order; later additions to
    // the builder do not show here.
    public final Map<String, List<String>> values = new LinkedHashMap<>();

    public RequestHeaders(MultiTypeHandler builder) {
        Map<String, Collection<String>> entries = (Map) ((HeaderBuilder) builder.target).entries;
        for (Map.Entry<String, Collection<String>> entry : entries.entrySet()) {
            values.put(entry.getKey(), Collections.unmodifiableList(new ArrayList<>(entry.getValue())));
        }
    }

    // Known RTSP names get their standard spelling whatever the case given; others stay as given.
    public static String standardName(String name) {
        for (String known : NAMES) {
            if (known.equalsIgnoreCase(name)) {
                return known;
            }
        }
        return name;
    }
}
