// Stand-in for media3's Player.Listener (one-letter names). StreamPlayer sends z (playback state), u (state
// with playWhenReady), T (isPlaying), P (timeline) and, on an error, A then r.
package j0;

import java.util.List;
import androidx.media3.common.MediaItem;
import androidx.media3.common.MediaMetadata;

public interface X_2 {
    void A(S_2 error);

    void C(e_2 attributes);

    void F(boolean value);

    void G(int width, int height);

    void N(int reason, MediaItem item);

    void O(u0_2 videoSize);

    void P(i0_2 timeline, int reason);

    void Q(r0_2 tracks);

    void R(l0.c_2 cueGroup);

    void S(N_2 commands);

    void T(boolean isPlaying);

    void d(int value);

    void e(int value);

    void f(boolean value);

    void g(int value);

    void h(MediaMetadata metadata);

    void i(MediaMetadata metadata);

    void k(W_2 metadata);

    void m(p0_2 parameters);

    void n(boolean value);

    void p();

    void q(boolean value);

    void r(S_2 error);

    void s(T_2 deviceInfo);

    void t(List cues);

    void u(int playbackState, boolean playWhenReady);

    void v(int value, boolean flag);

    void w(float volume);

    void x(int reason, Y_2 oldPosition, Y_2 newPosition);

    void y(V_2 parameters);

    void z(int playbackState);
}
