// Stand-in for media3's AudioAttributes under its obfuscated name.
package j0;

public final class e_2 extends media.AudioAttributesSetting {
    public e_2(int contentType, int flags, int usage, int allowedCapturePolicy, int spatializationBehavior) {
        super(contentType, flags, usage, allowedCapturePolicy, spatializationBehavior);
    }
}
