// Stand-in for android-youtube-player's YouTubePlayer: a trailer player that runs the YouTube IFrame API's functions.
package playerapi;

public interface PlayerBridge {
    void callFunction(Object target, String function, Object[] args);
}
