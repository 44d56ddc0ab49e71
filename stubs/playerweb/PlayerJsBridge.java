// Stand-in for android-youtube-player's WebView player: sends IFrame API functions as JavaScript.
package playerweb;

import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import playerapi.PlayerBridge;
import playerview.PlayerState;

/**
 * Drives the YouTube IFrame player in a WebView (target): functions go in as JavaScript, and the
 * page's onStateChange comes back through the "PlayerBridge" interface into the state's tracker.
 */
public final class PlayerJsBridge implements PlayerBridge {
    public final Object target;
    public final PlayerState state;

    public PlayerJsBridge(WebView webView, PlayerState state) {
        this.target = webView;
        this.state = state;
        webView.addJavascriptInterface(this, "PlayerBridge");
    }

    // Strings are quoted, other arguments written as they print: callFunction(w, "seekTo", {30, true}).
    @Override
    public void callFunction(Object target, String function, Object[] args) {
        StringBuilder js = new StringBuilder("javascript:player.").append(function).append('(');
        for (int i = 0; i < args.length; i++) {
            if (i > 0) js.append(',');
            js.append(args[i] instanceof String ? "'" + ((String) args[i]).replace("'", "\\'") + "'" : args[i]);
        }
        WebView webView = (WebView) target;
        webView.post(() -> webView.loadUrl(js.append(')').toString()));
    }

    @JavascriptInterface
    public void onStateChange(int youtubeState) {
        state.tracker.state = youtubeState == 1 ? PlayerState.PLAYING : PlayerState.NOT_PLAYING;
    }
}
