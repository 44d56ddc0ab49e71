// Stand-in for AndroidX EmojiCompat (obfuscated): the single instance (k), get (a) and load (c).
package androidx.emoji2.text;

public class j {

    public static volatile j k;
    public boolean loaded;

    public static j a() {
        if (k == null) throw new IllegalStateException("EmojiCompat is not initialized.");
        return k;
    }

    public void c() {
        loaded = true;
    }
}
