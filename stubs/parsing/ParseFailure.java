// Stand-in for media3's ParserException.
package parsing;

import java.io.IOException;

public final class ParseFailure extends IOException {
    private ParseFailure(String message, Throwable cause) {
        super(message, cause);
    }

    /**
     * Keeps no malformed flag or data type, unlike media3's ParserException factories.
     */
    public static ParseFailure forManifest(String message, Throwable cause) {
        return new ParseFailure(message, cause);
    }
}
