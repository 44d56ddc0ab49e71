// Stand-in for gRPC's CompositeReadableBuffer: bytes read from the front, readableBytes counting what is left.
package channel;

public final class ReadableBuffer {
    private final byte[] data;
    private int position;
    public int readableBytes;

    public ReadableBuffer(byte[] data) {
        this.data = data;
        readableBytes = data.length;
    }

    public int readUnsignedByte() {
        readableBytes--;
        return data[position++] & 0xff;
    }

    public void readBytes(byte[] dest, int offset, int length) {
        System.arraycopy(data, position, dest, offset, length);
        position += length;
        readableBytes -= length;
    }
}
