// Stand-in for gRPC's GzipInflatingBuffer: buffered input bytes, the source behind them and the running CRC.
package channel;

import java.util.zip.CRC32;

public final class GzipBuffer {
    public final CRC32 crc = new CRC32();
    public byte[] input = new byte[512];
    public int inputStart;
    public int inputEnd;
    public int bytesConsumed;
    public ReadableBuffer source;
}
