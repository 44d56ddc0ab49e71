// Stand-in for the default role object MultiDelegate holds when no other role applies.
package common;

public final class DefaultDelegate {
    // kind is the merged class's role number; 14 is the only one used.
    public DefaultDelegate(int kind) {
    }
}
