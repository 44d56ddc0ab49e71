// Stand-in for Guava's BaseEncoding.base64(): standard alphabet with padding, no line breaks.
package encoding;

import android.util.Base64;

public final class Codecs {
    public static final Codecs base64 = new Codecs();

    public String encode(byte[] bytes) {
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }
}
