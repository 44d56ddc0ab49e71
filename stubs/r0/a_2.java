// Stand-in for media3's AudioBecomingNoisyManager receiver.
package r0;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Handler;

import app.media.ComponentHolder;

public final class a_2 extends BroadcastReceiver {
    private final ComponentHolder manager;
    private final Handler handler;
    private final A_2 listener;

    public a_2(ComponentHolder manager, Handler handler, A_2 listener) {
        this.manager = manager;
        this.handler = handler;
        this.listener = listener;
    }

    // The listener hears it on its own thread, and only while the manager still has the receiver registered.
    @Override
    public void onReceive(Context context, Intent intent) {
        if (AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(intent.getAction())) {
            handler.post(() -> {
                if (manager.active) {
                    listener.onAudioBecomingNoisy();
                }
            });
        }
    }
}
