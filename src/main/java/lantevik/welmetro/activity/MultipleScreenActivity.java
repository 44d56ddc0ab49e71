/*
 * Plays up to four live channels side by side, one player per screen index 0 to 3. onCreate wires
 * each screen's add and options views. It then shows the screen count from settings, or asks for
 * it when "is_screen" is set. pickChannel lists AppState.channels, and play swaps a fresh player
 * into the chosen screen. stopScreen releases that player and restores the add button. Players
 * live in four fields reached through setScreenPlayer, and a null field means an empty screen.
 * onDestroy releases all four.
 */
package lantevik.welmetro.activity;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.media3.ui.PlayerView;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;

import app.listeners.MultiScreenPlayerListener;
import app.memory.MultiDelegate;
import app.model.ChannelItem;
import app.state.AppState;
import base.BaseActivity;
import storage.SettingsStore;
import lantevik.welmetro.R;
import lantevik.welmetro.util.player.PlayerSetup;
import r0.i0_2;

/**
 * Up to four live channels at once ("screen_data" screens, or the count picked when "is_screen"
 * asks for it). A screen's add button picks a channel of AppState.channels; its options button
 * stops it.
 */
public class MultipleScreenActivity extends BaseActivity {
    // Shared by the screens' connections.
    public static final CookieManager cookieManager = new CookieManager();
    /**
     * Each field is null while its screen has no player; stopScreen depends on this to skip empty
     * screens.
     */
    public i0_2 playerOne, playerTwo, playerThree, playerFour;
    public View loadingOne, loadingTwo, loadingThree, loadingFour;
    public View addOne, addTwo, addThree, addFour;
    public View controlOne, controlTwo, controlThree, controlFour;
    public Boolean isFirstLoading = Boolean.TRUE;
    /**
     * Indexed by screen number, so this order must match the one, two, three, four order of the
     * other fields.
     */
    private static final int[] VIEW_IDS = {R.id.view_one, R.id.view_two, R.id.view_three, R.id.view_four};
    private SettingsStore settings;

    static {
        // Cookies are accepted only from the server that set them.
        cookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ORIGINAL_SERVER);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_multiple_screen;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This sets the JVM-wide default cookie handler, not one limited to this activity.
        CookieHandler.setDefault(cookieManager);
        settings = new SettingsStore(this);
        loadingOne = findViewById(R.id.loading_one);
        loadingTwo = findViewById(R.id.loading_two);
        loadingThree = findViewById(R.id.loading_three);
        loadingFour = findViewById(R.id.loading_four);
        addOne = findViewById(R.id.add_one);
        addTwo = findViewById(R.id.add_two);
        addThree = findViewById(R.id.add_three);
        addFour = findViewById(R.id.add_four);
        // A screen's options bar is its stop button.
        controlOne = findViewById(R.id.options_one);
        controlTwo = findViewById(R.id.options_two);
        controlThree = findViewById(R.id.options_three);
        controlFour = findViewById(R.id.options_four);
        View[] adds = {addOne, addTwo, addThree, addFour};
        View[] controls = {controlOne, controlTwo, controlThree, controlFour};
        // The index is copied into a final local so each lambda keeps its own screen number.
        for (int i = 0; i < 4; i++) {
            int screen = i;
            adds[i].setOnClickListener(v -> pickChannel(screen));
            controls[i].setOnClickListener(v -> stopScreen(screen));
        }
        SharedPreferences preferences = settings.sharedPreferences;
        if (preferences.getBoolean("is_screen", false)) {
            // The dialog rows are 0-based, so picking "3" (which = 2) asks for 3 screens.
            MultiDelegate listener = new MultiDelegate(6, this);
            new AlertDialog.Builder(this).setTitle(R.string.screens)
                    .setItems(new CharSequence[]{"1", "2", "3", "4"}, (dialog, which) -> listener.onScreenSelected(which + 1))
                    .show();
        } else {
            // With no saved count, all four screens are shown.
            selectScreen(preferences.getInt("screen_data", 4));
        }
    }

    // Shows the first `screens` screens (1 to 4).
    public void selectScreen(int screens) {
        // Tiles one and three are always shown. For example, 3 shows tile two and row two and
        // hides tile four, and 1 hides tile two and the whole second row.
        findViewById(R.id.tile_two).setVisibility(screens >= 2 ? View.VISIBLE : View.GONE);
        findViewById(R.id.row_two).setVisibility(screens >= 3 ? View.VISIBLE : View.GONE);
        findViewById(R.id.tile_four).setVisibility(screens >= 4 ? View.VISIBLE : View.GONE);
    }

    private void pickChannel(int screen) {
        // An empty channel list gets a toast instead of an empty dialog.
        if (AppState.channels.isEmpty()) {
            Toast.makeText(this, R.string.no_channels, Toast.LENGTH_SHORT).show();
            return;
        }
        CharSequence[] names = new CharSequence[AppState.channels.size()];
        // Dialog row i is channel i, so the picked index can be used directly on
        // AppState.channels.
        for (int i = 0; i < names.length; i++) names[i] = ((ChannelItem) AppState.channels.get(i)).name;
        new AlertDialog.Builder(this).setItems(names,
                (dialog, which) -> play(screen, (ChannelItem) AppState.channels.get(which))).show();
    }

    // MultiScreenPlayerListener shows the screen once it is ready, or resets it on an error.
    private void play(int screen, ChannelItem channel) {
        // Any player already on this screen is released first, so each screen holds at most one
        // player.
        stopScreen(screen);
        i0_2 player = PlayerSetup.newPlayer(this);
        player.addListener(new MultiScreenPlayerListener(this, screen));
        ((PlayerView) findViewById(VIEW_IDS[screen])).setPlayer(player);
        // The source is set and prepared before playWhenReady, so playback starts once the stream
        // is ready.
        player.setMediaSource(PlayerSetup.newSource(this, streamUrl(channel)));
        player.prepare();
        player.setPlayWhenReady(true);
        // Storing the player here lets stopScreen and onDestroy find and release it later.
        setScreenPlayer(screen, player);
        (screen == 0 ? addOne : screen == 1 ? addTwo : screen == 2 ? addThree : addFour).setVisibility(View.GONE);
        (screen == 0 ? loadingOne : screen == 1 ? loadingTwo : screen == 2 ? loadingThree : loadingFour).setVisibility(View.VISIBLE);
    }

    // The address as the live player builds it; a playlist keeps the whole address in streamId.
    private String streamUrl(ChannelItem channel) {
        // For a "playlist" login the stream id is already the full address.
        if (settings.getPlayerType().equals("playlist")) return channel.streamId;
        SharedPreferences preferences = settings.sharedPreferences;
        // The address is joined as-is. With is_xui false, user u, password p, id 7 and live_format
        // 1 it is server + "live/u/p/7.ts". With the defaults (is_xui true, format 0) it is server
        // + "u/p/7.m3u8".
        return settings.getServerUrl() + (preferences.getBoolean("is_xui", true) ? "" : "live/") + settings.getUsername()
                + "/" + settings.getPassword() + "/" + channel.streamId + (preferences.getInt("live_format", 0) == 1 ? ".ts" : ".m3u8");
    }

    private void stopScreen(int screen) {
        i0_2 player = screen == 0 ? playerOne : screen == 1 ? playerTwo : screen == 2 ? playerThree : playerFour;
        // Returning early on an empty screen makes repeated calls harmless, as in onDestroy's
        // loop.
        if (player == null) return;
        player.setPlayWhenReady(false);
        player.stop();
        player.release();
        setScreenPlayer(screen, null);
        // INVISIBLE rather than GONE keeps the tile's layout space.
        findViewById(VIEW_IDS[screen]).setVisibility(View.INVISIBLE);
        (screen == 0 ? controlOne : screen == 1 ? controlTwo : screen == 2 ? controlThree : controlFour).setVisibility(View.GONE);
        (screen == 0 ? loadingOne : screen == 1 ? loadingTwo : screen == 2 ? loadingThree : loadingFour).setVisibility(View.GONE);
        (screen == 0 ? addOne : screen == 1 ? addTwo : screen == 2 ? addThree : addFour).setVisibility(View.VISIBLE);
    }

    private void setScreenPlayer(int screen, i0_2 player) {
        if (screen == 0) playerOne = player;
        else if (screen == 1) playerTwo = player;
        else if (screen == 2) playerThree = player;
        else playerFour = player;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Every screen is stopped so no player is left running after the activity goes.
        for (int screen = 0; screen < 4; screen++) stopScreen(screen);
    }
}
