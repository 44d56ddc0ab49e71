// Stand-in for media3's DefaultDashChunkSource.Factory under its obfuscated name.
package D0;

public final class m_2 extends dash.DashChunkFactory {
    public m_2(o0.g dataSourceFactory) {
        super(dataSourceFactory);
    }
}
