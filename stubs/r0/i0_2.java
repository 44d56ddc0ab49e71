// Stand-in for media3's ExoPlayerImpl under its obfuscated name; the one-letter methods are ExoPlayerImpl's.
package r0;

import androidx.media3.common.Format;
import androidx.media3.common.Player;
import androidx.media3.common.AudioAttributes;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.ExoPlayerImpl;
import source.MediaSourceBase;

public final class i0_2 extends ExoPlayerImpl {
    public i0_2(ExoPlayer.Builder builder) {
        super(builder);
    }

    public void z(AudioAttributes attributes, boolean handleAudioFocus) {
        setAudioAttributes(attributes, handleAudioFocus);
    }

    public void q1(boolean handle) {
        setHandleAudioFocus(handle);
    }

    public void r1(MediaSourceBase source) {
        setMediaSource(source);
    }

    public int m1() {
        return getAudioSessionId();
    }

    public void c() {
        prepare();
    }

    public void s(boolean playWhenReady) {
        setPlayWhenReady(playWhenReady);
    }

    public void a0(Player.Listener listener) {
        addListener(listener);
    }

    public void F(Player.Listener listener) {
        removeListener(listener);
    }

    public void K() {
        release();
    }

    public boolean o1() {
        return hasPlaybackSession();
    }

    public void p1() {
        stopPlayback();
    }

    public boolean I() {
        return getPlayWhenReady();
    }

    public boolean U() {
        return isPlaying();
    }

    public long X0() {
        return getCurrentPosition();
    }

    public long B0() {
        return getDuration();
    }

    public void f1(int command, long positionMs) {
        seekWithinWindow(command, positionMs);
    }

    public int e() {
        return ensureReady();
    }

    public Format n1() {
        return getVideoFormat();
    }

    // media3's setVideoScalingMode(SCALE_TO_FIT_WITH_CROPPING), its argument folded in by R8. No frames
    // are rendered here, so there is nothing to scale.
    public void s1() {
    }
}
