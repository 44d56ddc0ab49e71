// Stand-in for media3's DataSourceInputStream.
package upstream;

import java.io.FilterInputStream;
import java.io.InputStream;

public class DataStream extends FilterInputStream {
    /**
     * Wraps a ready stream, not a DataSource opened on first read.
     */
    public DataStream(InputStream in) {
        super(in);
    }
}
