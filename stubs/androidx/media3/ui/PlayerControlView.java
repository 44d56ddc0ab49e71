// Stand-in for media3's PlayerControlView.
package androidx.media3.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import lantevik.welmetro.R;
import androidx.media3.exoplayer.ExoPlayerImpl;

public class PlayerControlView extends FrameLayout {
    // The track name provider; the player screens put their own in by reflection.
    private Object G;
    private ExoPlayerImpl player;

    public PlayerControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Only the play/pause button is wired here. Media3 also wires seek, next, previous and the
        // other controls and updates them from player events.
        View playPause = findViewById(R.id.exo_play_pause);
        if (playPause != null) {
            playPause.setOnClickListener(v -> {
                if (player == null) return;
                boolean play = !player.isPlayWhenReady();
                player.setPlayWhenReady(play);
                ((ImageView) v).setImageResource(play ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
            });
        }
    }

    public void setPlayer(ExoPlayerImpl player) {
        this.player = player;
    }
}
