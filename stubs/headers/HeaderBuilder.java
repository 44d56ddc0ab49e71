// Stand-in for Guava's ImmutableListMultimap.Builder: a value list per key, in arrival order.
package headers;

public final class HeaderBuilder {
    public final Object entries = new collect.HeaderMap();

    // kind is the merged class's role number; 22 is the header builder, the only role used.
    public HeaderBuilder(int kind) {
    }
}
