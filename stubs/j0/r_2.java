// Stand-in for media3's Format under its obfuscated name.
package j0;

public final class r_2 extends app.format.MediaFormat {
}
