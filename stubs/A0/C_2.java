// Stand-in for the merged media3 lambdas of streaming.PlayerCallback under their obfuscated name.
package A0;

public final class C_2 extends streaming.PlayerCallback {
    public C_2(int kind, Object target) {
        super(kind, target);
    }
}
