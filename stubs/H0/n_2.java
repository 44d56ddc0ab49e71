// Stand-in for the ExoPlayer.Builder supplier lambdas under their obfuscated name.
package H0;

public final class n_2 extends source.ProviderWrapper {
    public n_2(int kind, Object value) {
        super(kind, value);
    }
}
