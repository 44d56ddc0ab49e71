// Stand-in for AndroidX EmojiCompat: the single instance, get and load.
package androidx.emoji2.text;

public class EmojiCompat {

    public static volatile EmojiCompat sInstance;
    public boolean loaded;

    public static EmojiCompat get() {
        if (sInstance == null) throw new IllegalStateException("EmojiCompat is not initialized.");
        return sInstance;
    }

    public void load() {
        loaded = true;
    }
}
