// Stand-in for media3's AudioBecomingNoisyManager receiver.
package androidx.media3.exoplayer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Handler;

import app.media.ComponentHolder;

public final class AudioBecomingNoisyReceiver extends BroadcastReceiver {
    private final ComponentHolder manager;
    private final Handler handler;
    private final AudioBecomingNoisyListener listener;

    public AudioBecomingNoisyReceiver(ComponentHolder manager, Handler handler, AudioBecomingNoisyListener listener) {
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
