package playerapi;

// A trailer player that runs the YouTube IFrame API's functions.
public interface PlayerBridge {
    void callFunction(Object target, String function, Object[] args);
}
