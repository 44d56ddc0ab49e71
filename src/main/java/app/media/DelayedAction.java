package app.media;

import android.app.Activity;

import app.media.glue.MultiTypeHandler;
import lantevik.welmetro.activity.player.PlayerEpisodesActivity;

/**
 * A step run shortly after a player or settings event: 4 plays the next episode, 8 shows the
 * multi-screen settings again, and 5, 7 and 9 close a settings screen once it has saved.
 */
public final class DelayedAction implements Runnable {
    public final int kind;
    public final Object target;

    public DelayedAction(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        switch (kind) {
            case 4:
                ((PlayerEpisodesActivity) target).playNextEpisode();
                break;
            case 8:
                ((MultiTypeHandler) target).showSettings();
                break;
            default:
                ((Activity) target).finish();
                break;
        }
    }
}
