// Stand-in for media3's AudioBecomingNoisyManager.EventListener.
package r0;

public interface A_2 {
    void onAudioBecomingNoisy();
}
