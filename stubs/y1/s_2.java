// Stand-in for media3's MediaSession under its obfuscated name.
package y1;

import android.content.Context;
import android.os.Bundle;

import java.util.List;

import callbacks.SessionCallback;
import com.google.android.gms.internal.measurement.L1_2;
import androidx.media3.exoplayer.ExoPlayerImpl;

public final class s_2 extends session.PlayerSession {
    public s_2(Context context, ExoPlayerImpl player, List customLayout, SessionCallback callback,
            Bundle tokenExtras, Bundle sessionExtras, L1_2 bitmapLoader) {
        super(context, player, customLayout, callback, tokenExtras, sessionExtras, bitmapLoader);
    }

    public void a() {
        release();
    }
}
