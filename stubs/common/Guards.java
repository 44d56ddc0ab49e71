// Stand-in for media3's Assertions.checkNotNull.
package common;

public final class Guards {
    public static <T> T notNull(T reference) {
        if (reference == null) {
            throw new NullPointerException();
        }
        return reference;
    }
}
