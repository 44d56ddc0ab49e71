// Stand-in for Glide's Util hex table.
package text;

public final class CharTable {
    public static final char[] CHARS = "0123456789abcdef".toCharArray();
}
