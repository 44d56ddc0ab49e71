// Stand-in for media3's DefaultHttpDataSource.Factory under its obfuscated name.
package o0;

public final class o_2 extends datasource.PlayerConfigBuilder {
}
