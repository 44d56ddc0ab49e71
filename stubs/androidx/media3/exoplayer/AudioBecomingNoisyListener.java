// Stand-in for media3's AudioBecomingNoisyManager.EventListener.
package androidx.media3.exoplayer;

public interface AudioBecomingNoisyListener {
    void onAudioBecomingNoisy();
}
