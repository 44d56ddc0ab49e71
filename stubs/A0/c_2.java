// Stand-in for media3's DefaultSsChunkSource.Factory under its obfuscated name (ComponentHolder's kind 1).
package A0;

public final class c_2 extends app.media.ComponentHolder {
    public c_2(o0.g dataSourceFactory) {
        super(dataSourceFactory);
    }
}
