// Stand-in for media3's Metadata (a listener parameter this player never sends).
package androidx.media3.common;

import android.os.Parcelable;

public final class Metadata {

    public interface Entry extends Parcelable {
    }
}
