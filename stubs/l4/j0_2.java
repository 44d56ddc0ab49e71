// Stand-in for Guava's ImmutableList under its obfuscated name.
package l4;

public final class j0_2 extends collect.ImmutableListHelper {
    public static final j0_2 B = new j0_2();

    private j0_2() {
        super(new Object[0]);
    }
}
