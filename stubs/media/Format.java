// Stand-in for media3's Format under another name.
package media;

public class Format extends app.format.MediaFormat {
}
