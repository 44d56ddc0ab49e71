// Stand-in for media3's ParsingLoadable.Parser.
package loading;

import android.net.Uri;

import java.io.IOException;

import upstream.DataStream;

public interface StreamParser {
    Object parseManifest(Uri uri, DataStream inputStream) throws IOException;
}
