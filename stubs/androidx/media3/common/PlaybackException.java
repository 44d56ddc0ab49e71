// Stand-in for media3's PlaybackException.
package androidx.media3.common;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.ProtocolException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

public class PlaybackException extends Exception {
    public final int errorCode;

    public PlaybackException(Exception cause) {
        super(cause.getMessage() != null ? cause.getMessage() : cause.toString(), cause);
        errorCode = codeFor(cause);
    }

    /**
     * The code comes from the cause's type here; in media3 the code that throws passes the code
     * itself.
     */
    private static int codeFor(Exception cause) {
        if (cause instanceof SocketTimeoutException) {
            return 2002;
        }
        if (cause instanceof UnknownHostException || cause instanceof SocketException) {
            return 2001;
        }
        if (cause instanceof ProtocolException) {
            return 2004;
        }
        if (cause instanceof FileNotFoundException) {
            return 2005;
        }
        if (cause instanceof SecurityException) {
            return 2006;
        }
        return cause instanceof IOException ? 2000 : 1000;
    }

    // The error code's name.
    public String getErrorCodeName() {
        // Other codes, such as 2003, read ERROR_CODE_UNSPECIFIED here, unlike media3.
        switch (errorCode) {
            case 2000:
                return "ERROR_CODE_IO_UNSPECIFIED";
            case 2001:
                return "ERROR_CODE_IO_NETWORK_CONNECTION_FAILED";
            case 2002:
                return "ERROR_CODE_IO_NETWORK_CONNECTION_TIMEOUT";
            case 2004:
                return "ERROR_CODE_IO_BAD_HTTP_STATUS";
            case 2005:
                return "ERROR_CODE_IO_FILE_NOT_FOUND";
            case 2006:
                return "ERROR_CODE_IO_NO_PERMISSION";
            default:
                return "ERROR_CODE_UNSPECIFIED";
        }
    }
}
