/*
 * Plays a list of live channels in full screen on one shared player. It builds a stream URL for
 * the selected channel and picks a media source from the URL's inferred content type. onCreate
 * sets up the views, the data source factory, the track selector, the player and its media
 * session, then starts the current channel. The next and previous keys move the shared
 * AppState.currentIndex with wrap-around and call playCurrentChannel again. The player, the
 * loudness enhancer and its boost level are static, lifecycle callbacks reach the player through
 * setPlayerActive, and onDestroy releases everything and clears player.
 */
package lantevik.welmetro.activity.player;

import static android.view.KeyEvent.KEYCODE_BACK;
import static android.view.KeyEvent.KEYCODE_BUTTON_A;
import static android.view.KeyEvent.KEYCODE_BUTTON_SELECT;
import static android.view.KeyEvent.KEYCODE_BUTTON_START;
import static android.view.KeyEvent.KEYCODE_DPAD_CENTER;
import static android.view.KeyEvent.KEYCODE_ENTER;
import static android.view.KeyEvent.KEYCODE_MEDIA_NEXT;
import static android.view.KeyEvent.KEYCODE_MEDIA_PAUSE;
import static android.view.KeyEvent.KEYCODE_MEDIA_PLAY;
import static android.view.KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE;
import static android.view.KeyEvent.KEYCODE_MEDIA_PREVIOUS;
import static android.view.KeyEvent.KEYCODE_NUMPAD_ENTER;
import static android.view.KeyEvent.KEYCODE_SPACE;
import static android.view.KeyEvent.KEYCODE_UNKNOWN;
import static android.view.KeyEvent.KEYCODE_VOLUME_DOWN;
import static android.view.KeyEvent.KEYCODE_VOLUME_UP;

import app.welmetro.player.PlayerEventSink;
import listener.ControlButtonListener;
import listener.PlayerActionListener;
import app.welmetro.player.LiveControlsListener;
import app.welmetro.player.BatteryReceiver;

import base.BaseActivity;
import base.EpgFetchTask;

import androidx.media3.exoplayer.source.ProgressiveMediaSource;
import androidx.media3.exoplayer.InstanceSupplier;

import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;

import transfer.MediaItemSource;

import app.model.ChannelItem;

import app.database.EpisodeSeekProvider;

import androidx.media3.extractor.DefaultExtractorsFactory;

import control.BrightnessController;

import app.dialog.ControllerHolder;

import app.message.MessageHelper;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.audiofx.AudioEffect;
import android.media.audiofx.LoudnessEnhancer;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.accessibility.CaptioningManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.media3.exoplayer.dash.DashMediaSource;
import androidx.media3.exoplayer.hls.HlsMediaSource;
import androidx.media3.exoplayer.rtsp.RtspMediaSource;
import androidx.media3.exoplayer.smoothstreaming.SsMediaSource;

import app.media.glue.MultiTypeHandler;

import androidx.media3.session.CacheBitmapLoader;
import app.core.util.Outlines;

import app.state.AppState;

import util.AppUtils;

import androidx.media3.datasource.DefaultDataSource;
import androidx.media3.common.MediaItem;
import androidx.media3.common.MediaMetadata;
import androidx.media3.common.AudioAttributes;

import api.ImageOptions;

import collect.ImmutableListHelper;

import lantevik.welmetro.R;
import lantevik.welmetro.util.player.CustomPlayerView;

import androidx.media3.datasource.DefaultHttpDataSource;

import r0.i0_2;

import androidx.media3.session.MediaSession;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import androidx.media3.common.util.Util;
import androidx.media3.common.util.Assertions;
import compat.ResourceColors;
import app.text.Strings;
import androidx.media3.exoplayer.DefaultMediaSourceFactorySupplier;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.DefaultRenderersFactory;
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory;
import androidx.media3.exoplayer.dash.DefaultDashChunkSource;
import androidx.media3.datasource.DataSourceBitmapLoader;
import streaming.PlayerCallback;
import app.media.ComponentHolder;
import androidx.media3.ui.CaptionStyleCompat;

public class PlayerLiveActivity extends BaseActivity {

    /**
     * Static, so the static setPlayerActive reaches the same player as the instance code.
     * onDestroy sets it to null, and setPlayerActive and the play/pause key cases check for null
     * before using it.
     */
    public static i0_2 player;
    public CustomPlayerView playerView;
    public PlayerEventSink playerListener;
    public EpisodeSeekProvider dbHelper;
    /**
     * Built once in onCreate with the track selector. It is used directly for HLS and progressive
     * sources, and passed as the first factory argument for DASH and SmoothStreaming, whose second
     * factory is built without the selector.
     */
    public DefaultDataSource.Factory dataSourceFactory;
    public AudioManager audioManager;
    public ImageOptions apiClient;
    public storage.SettingsStore settings; public ControllerHolder exitDialog;
    public MediaSession mediaSession;
    /**
     * Holds the MediaItemSource from LocalPlayerBuilder. In onCreate a local DefaultTrackSelector
     * of the same name shadows it, and only that local one reaches the player.
     */
    public MediaItemSource trackSelector;
    public TextView channelNameView, epgTitleView, epgNextView;
    public ImageView closeButton, fullscreenButton, favoriteButton;
    public RelativeLayout infoLayout;
    public ProgressBar progressBar;
    /**
     * Shared cookie jar installed as the JVM-wide default CookieHandler. The static block sets its
     * policy so only cookies from the server that sent them are accepted, and every code path that
     * builds a data source factory reinstalls it afterwards.
     */
    public static final CookieManager cookieManager = new CookieManager();
    /**
     * Boost step kept between 0 and 10. Only the volume keys at maximum stream volume change it,
     * it resets to 0 whenever the stream volume is below maximum, and each step adds 200 millibels
     * of target gain.
     */
    public static int loudnessLevel;
    /**
     * Bound to the value from player.m1() for the current channel and recreated on every channel
     * load. It is null when creation fails, and onDestroy releases it.
     */
    public static LoudnessEnhancer loudnessEnhancer;
    public int retryCount = 0;
    public LinearLayout overlayLayout;
    /**
     * Set in onCreate from AppUtils.isTvDevice. It hides the battery indicator and lock button,
     * moves focus to the fullscreen button, and is passed negated to player.q1.
     */
    public static boolean isTv;
    /**
     * Checked by the back key on TV devices, together with player.U(), to choose between hiding
     * the controller and finishing.
     */
    public static boolean exitOnBack;
    /**
     * While true, the confirm keys and all unlisted keys fall through to super instead of toggling
     * or showing the controller. The play, pause, play-pause and select media keys still act.
     */
    public static boolean controlsLocked;

    /**
     * Three listeners from one class, told apart by the integer passed in. Only
     * overlayClickListener is attached in this class, on the overlay container.
     */
    public final PlayerActionListener overlayClickListener =
            new PlayerActionListener(this, 0);
    public final PlayerActionListener hideControlsTask =
            new PlayerActionListener(this, 1);
    public final PlayerActionListener stateListener =
            new PlayerActionListener(this, 2);

    static {
        cookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ORIGINAL_SERVER);
    }

    @Override
    public final int getLayoutResId() {
        return R.layout.activity_player_live;
    }

    /**
     * Called with true from onResume and onRestart, and with false from onPause and onStop. On
     * true it always calls s(true) then e(). On false it does the same with s(false), but only
     * when I() returns true, so the second false call from onStop depends on I(). A null player,
     * as after onDestroy, makes it do nothing, and exceptions are logged rather than thrown into
     * the lifecycle callback.
     */
    public static void setPlayerActive(boolean isActive) {
        try {
            if (player != null) {
                if (isActive) {
                    player.s(true);
                    player.e();
                } else if (player.I()) {
                    player.s(false);
                    player.e();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the HTTP-backed DefaultDataSource factory. Each call creates a fresh CookieManager
     * with the origin-server policy and installs it as the default CookieHandler, replacing the
     * shared cookieManager, so callers must restore the shared one afterwards. When
     * withTrackSelector is false, null is passed wherever the MediaItemSource would go.
     */
    public final DefaultDataSource.Factory createDataSourceFactory(boolean withTrackSelector) {
        MediaItemSource selector = withTrackSelector ? trackSelector : null;
        CookieManager manager = new CookieManager();
        manager.setCookiePolicy(CookiePolicy.ACCEPT_ORIGINAL_SERVER);
        CookieHandler.setDefault(manager);
        DefaultHttpDataSource.Factory b = new DefaultHttpDataSource.Factory();
        // The user agent is stored in the field named dataSourceFactory. It is the stored custom
        // value when non-empty, otherwise a string from Util.getUserAgent built from this context
        // and the name ExoPlayerDemo.
        b.dataSourceFactory = settings.getCustomUserAgent().isEmpty() ? Util.getUserAgent(this, "ExoPlayerDemo") : settings.getCustomUserAgent();
        b.mediaItemSource = selector;
        // allowCache and allowFallback are switched on for every factory this method returns.
        b.allowCache = true;
        b.allowFallback = true;
        return new DefaultDataSource.Factory(PlayerLiveActivity.this, selector, b);
    }

    /**
     * Advances with wrap-around: with five channels, index 3 becomes 4 and index 4 becomes 0. An
     * empty list does nothing, and without network the index is left as it is and a toast is
     * shown.
     */
    public final void playNextChannel() {
        if (!AppState.channels.isEmpty()) {
            if (AppUtils.isNetworkAvailable(this)) {
                if (AppState.currentIndex < AppState.channels.size() - 1) {
                    AppState.currentIndex++;
                } else {
                    AppState.currentIndex = 0;
                }
                playCurrentChannel();
            } else {
                MessageHelper.show(this, getString(R.string.error_no_internet), Toast.LENGTH_SHORT);
            }
        }
    }

    /**
     * Broadcasts the standard open or close audio-effect session intent, which lets audio-effect
     * apps attach to playback. The value of player.m1() is sent where the library expects the
     * audio session id, and the content type extra is added only when opening. A SecurityException
     * from sendBroadcast is logged. Because it reads player without a null check, it needs a live
     * player.
     */
    public final void toggleAudioEffectSession(boolean open) {
        Intent intent = new Intent(open
                ? AudioEffect.ACTION_OPEN_AUDIO_EFFECT_CONTROL_SESSION
                : AudioEffect.ACTION_CLOSE_AUDIO_EFFECT_CONTROL_SESSION);
        intent.putExtra(AudioEffect.EXTRA_AUDIO_SESSION, player.m1());
        intent.putExtra(AudioEffect.EXTRA_PACKAGE_NAME, getPackageName());
        if (open) {
            intent.putExtra(AudioEffect.EXTRA_CONTENT_TYPE, AudioEffect.CONTENT_TYPE_MOVIE);
        }
        try { sendBroadcast(intent); } catch (SecurityException e) { e.printStackTrace(); }
    }

    /**
     * Mirror of playNextChannel: index 0 wraps to size minus one, so with five channels 0 becomes
     * 4 and 3 becomes 2.
     */
    public final void playPreviousChannel() {
        if (!AppState.channels.isEmpty()) {
            if (AppUtils.isNetworkAvailable(this)) {
                if (AppState.currentIndex > 0) {
                    AppState.currentIndex--;
                } else {
                    AppState.currentIndex = AppState.channels.size() - 1;
                }
                playCurrentChannel();
            } else {
                MessageHelper.show(this, getString(R.string.error_no_internet), Toast.LENGTH_SHORT);
            }
        }
    }

    /**
     * Loads channel currentIndex into the player. It builds the URL, starts a short-EPG request
     * for non-playlist types, wraps the URL in a MediaItem and picks a source from the inferred
     * content type. It then restores the shared CookieHandler, hands the source to r1, rebinds the
     * loudness enhancer, opens the audio-effect session and calls c then s(true). For the one_ui
     * and stream types it also refreshes the favourite icon and records the channel in
     * recent_live.
     */
    public final void playCurrentChannel() {
        if (AppUtils.isNetworkAvailable(this)) {
            // Proceeds when the list is non-empty and settings report ready, or whenever the
            // player type is playlist. Otherwise nothing happens and no message is shown.
            if ((!AppState.channels.isEmpty() && settings.isReady()) || settings.getPlayerType().equals("playlist")) {
                findViewById(R.id.player_replay_layout).setOnClickListener(new ControlButtonListener(this, 0));

                if (closeButton.getVisibility() == View.VISIBLE) {
                    closeButton.setVisibility(View.GONE);
                }

                channelNameView.setText(((ChannelItem) AppState.channels.get(AppState.currentIndex)).name);

                if (settings.getPlayerType().equals("one_ui") || settings.getPlayerType().equals("stream")) {
                    // Favourite state is looked up in fav_live by streamId. Only Boolean.TRUE
                    // selects ic_served; false or null selects ic_serve.
                    favoriteButton.setImageResource(Boolean.TRUE.equals(dbHelper.isFavorite("fav_live", ((ChannelItem) AppState.channels.get(AppState.currentIndex)).streamId)) ? R.drawable.ic_served : R.drawable.ic_serve);
                }

                String streamUrl;

                if (settings.getPlayerType().equals("playlist")) {
                    // In playlist mode the streamId itself is the URL. The info layout is hidden
                    // and no EPG is requested.
                    streamUrl = ((ChannelItem) AppState.channels.get(AppState.currentIndex)).streamId;
                    infoLayout.setVisibility(View.GONE);
                } else {
                    // A live_format of 1 selects .ts; any other value, including the default 0,
                    // selects .m3u8.
                    String format = ((SharedPreferences) settings.sharedPreferences).getInt("live_format", 0) == 1
                            ? ".ts"
                            : ".m3u8";

                    // With is_xui, true by default, the prefix is server, username/, password/.
                    // Otherwise live/ is inserted after the server. Strings.finish receives the
                    // prefix, the stream id and the extension.
                    if (Boolean.TRUE.equals(((SharedPreferences) settings.sharedPreferences).getBoolean("is_xui", true))) {
                        streamUrl = Strings.finish(new StringBuilder().append(settings.getServerUrl()).append(settings.getUsername()).append("/").append(settings.getPassword()).append("/"), ((ChannelItem) AppState.channels.get(AppState.currentIndex)).streamId, format);
                    } else {
                        streamUrl = Strings.finish(new StringBuilder().append(settings.getServerUrl()).append("live/").append(settings.getUsername()).append("/").append(settings.getPassword()).append("/"), ((ChannelItem) AppState.channels.get(AppState.currentIndex)).streamId, format);
                    }

                    if (AppUtils.isNetworkAvailable(this)) {
                        // Requested through get_short_epg with the stream id and the user's
                        // credentials. The response goes to a MultiTypeHandler built with this
                        // activity.
                        EpgFetchTask task = new EpgFetchTask(this, new MultiTypeHandler(5, this),
                                ImageOptions.buildRequest("get_short_epg", "stream_id", ((ChannelItem) AppState.channels.get(AppState.currentIndex)).streamId, settings.getUsername(), settings.getPassword()));
                        task.execute();
                    }
                }

                Uri uri = Uri.parse(streamUrl);
                // Util.inferContentType yields the media3 content types handled below: 0 DASH, 1
                // SmoothStreaming, 2 HLS, 3 RTSP and 4 other.
                int contentType = Util.inferContentType(uri);
                MediaItem.ClippingConfiguration.Builder clippingBuilder = new MediaItem.ClippingConfiguration.Builder();
                MediaItem.DrmConfiguration.Builder drmBuilder = new MediaItem.DrmConfiguration.Builder();
                List streamKeys = Collections.emptyList();
                MediaItem.LiveConfiguration.Builder liveBuilder = new MediaItem.LiveConfiguration.Builder();
                Assertions.checkState(drmBuilder.licenseUri == null || drmBuilder.scheme != null);
                // The MediaItem is assembled by hand around the URI, with empty stream keys and
                // builder-default clipping and live settings. A DRM configuration is attached only
                // if the DRM builder has a scheme.
                MediaItem.LocalConfiguration localConfiguration = new MediaItem.LocalConfiguration(uri, null,
                        drmBuilder.scheme != null ? new MediaItem.DrmConfiguration(drmBuilder) : null, null,
                        streamKeys, null, ImmutableListHelper.EMPTY, null, -9223372036854775807L);
                MediaItem mediaItem = new MediaItem("", new MediaItem.ClippingProperties(clippingBuilder), localConfiguration,
                        new MediaItem.LiveConfiguration(liveBuilder), MediaMetadata.EMPTY, MediaItem.RequestMetadata.EMPTY);
                source.MediaSourceBase mediaSourceFactory;

                // The media source depends on the content type inferred from the stream URL
                switch (contentType) {
                    case 1 -> {
                        ComponentHolder bh = new ComponentHolder(dataSourceFactory);
                        // Manifest loads for SmoothStreaming and DASH use a factory built without
                        // the track selector. Building it also swaps the default CookieHandler, as
                        // createDataSourceFactory always does; the shared one is put back below.
                        DefaultDataSource.Factory ldf = createDataSourceFactory(false);
                        mediaSourceFactory = new SsMediaSource.Factory(bh, ldf).e(mediaItem);
                    }
                    case 0 -> {
                        // DASH segments load through the factory that carries the track selector,
                        // while the second factory, built without it, is the one
                        // createDataSourceFactory(false) returns.
                        DefaultDashChunkSource.Factory bh = new DefaultDashChunkSource.Factory(dataSourceFactory);
                        DefaultDataSource.Factory ldf = createDataSourceFactory(false);
                        mediaSourceFactory = new DashMediaSource.Factory(bh, ldf).e(mediaItem);
                    }
                    // HLS uses the shared factory directly. RTSP gets a fresh factory that takes
                    // none of the settings built above.
                    case 2 -> mediaSourceFactory = new HlsMediaSource.Factory(dataSourceFactory).e(mediaItem);
                    case 3 -> mediaSourceFactory = new RtspMediaSource.Factory().e(mediaItem);
                    // Progressive source for the other content type. It differs from the default
                    // branch only in getting its DRM handler from drmHandlerFor on a separately
                    // built factory.
                    case 4 -> {
                        DefaultExtractorsFactory bandwidthMeter = new DefaultExtractorsFactory();
                        PlayerCallback bandwidthProvider = new PlayerCallback(13, bandwidthMeter);
                        DefaultDataSource.Factory drmProvider = new DefaultDataSource.Factory(24);
                        callbacks.LoadRetryPolicy loadErrorPolicy = new callbacks.LoadRetryPolicy(3);
                        drm.DrmSessionHandler drmManager = drmProvider.drmHandlerFor(mediaItem);
                        mediaSourceFactory = new ProgressiveMediaSource(mediaItem, dataSourceFactory, bandwidthProvider, drmManager,
                                loadErrorPolicy, 1024 * 1024);
                    }
                    // Any value outside 0 to 4 gets the same progressive source. DRM is
                    // UNSUPPORTED when the MediaItem carries no DRM configuration; otherwise
                    // createDrmHandler builds the handler.
                    default -> {
                        DefaultExtractorsFactory bandwidthMeter = new DefaultExtractorsFactory();
                        PlayerCallback bandwidthProvider = new PlayerCallback(13, bandwidthMeter);
                        Object lock = new Object();
                        callbacks.LoadRetryPolicy loadErrorPolicy = new callbacks.LoadRetryPolicy(3);
                        MediaItem.DrmConfiguration drmConfig = mediaItem.localConfig.drmConfig;
                        drm.DrmSessionHandler drmManager;
                        if (drmConfig == null) {
                            drmManager = drm.DrmSessionHandler.UNSUPPORTED;
                        } else {
                            synchronized (lock) {
                                drm.DefaultDrmSessionHandler manager;
                                if (!drmConfig.equals(null)) {
                                    manager = DefaultDataSource.Factory.createDrmHandler(drmConfig);
                                } else {
                                    manager = null;
                                }
                                drmManager = manager;
                            }
                        }
                        mediaSourceFactory = new ProgressiveMediaSource(mediaItem, dataSourceFactory, bandwidthProvider, drmManager,
                                loadErrorPolicy, 1024 * 1024);
                    }
                }

                // DASH and SmoothStreaming swapped the CookieManager; the shared one comes back.
                if (CookieHandler.getDefault() != cookieManager) {
                    CookieHandler.setDefault(cookieManager);
                }
                player.r1(mediaSourceFactory);

                // The previous enhancer is released before a new one is bound to the current audio
                // session. If creation fails, the error is logged, no enhancer is kept and playback
                // still starts.
                if (loudnessEnhancer != null) {
                    // Released before replacement so each load keeps a single enhancer. A
                    // RuntimeException from the constructor leaves it null, and the volume keys
                    // then skip all boost calls.
                    loudnessEnhancer.release();
                }
                try {
                    loudnessEnhancer = new LoudnessEnhancer(player.m1());
                } catch (RuntimeException e) {
                    loudnessEnhancer = null;
                    e.printStackTrace();
                }
                // Sent on every channel load; onDestroy sends the matching close, using the same
                // m1 value.
                toggleAudioEffectSession(true);

                player.c();
                player.s(true);
                // Reset to the exit-fullscreen icon and made visible on every load, even if an
                // earlier action hid it.
                fullscreenButton.setImageResource(R.drawable.ic_full_screen_exit);
                fullscreenButton.setVisibility(View.VISIBLE);

                if (settings.getPlayerType().equals("one_ui") || settings.getPlayerType().equals("stream")) {
                    try {
                        // Recording a recent channel is best effort: failures are logged and the
                        // rest of the load is already done. live_limit, default 20, is passed
                        // along with the channel.
                        dbHelper.addRecent("recent_live", (ChannelItem) AppState.channels.get(AppState.currentIndex),
                                ((SharedPreferences) settings.sharedPreferences).getInt("live_limit", 20));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } else {
            // Without network only a toast appears, and the player is not touched.
            MessageHelper.show(this, getString(R.string.error_no_internet), Toast.LENGTH_SHORT);
        }
    }

    public final void setProgressVisible(boolean show) {
        progressBar.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public final void onBackPressed() {
        // A showing exit dialog is dismissed and the activity stays. Otherwise normal back
        // handling runs.
        if ((Dialog) exitDialog.dialog != null && ((Dialog) exitDialog.dialog).isShowing()) {
            if ((Dialog) exitDialog.dialog != null && ((Dialog) exitDialog.dialog).isShowing()) {
                ((Dialog) exitDialog.dialog).dismiss();
            }
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Locks landscape full screen, then builds in order the helpers, the views, the data source
     * factory, the track selector, the player and the media session. It then attaches the player
     * view, starts the current channel and wires the buttons. The views must be looked up before
     * playCurrentChannel, which writes to them.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        AppUtils.hideNavigation(getWindow());
        AppUtils.keepScreenOn(this);
        AppUtils.setupDisplay(this);
        AppUtils.setupLocale(this);

        isTv = AppUtils.isTvDevice(this);

        apiClient = new ImageOptions(this);
        // settings must exist before createDataSourceFactory, which reads the custom user agent
        // from it.
        settings = new storage.SettingsStore(this);
        dbHelper = new EpisodeSeekProvider(this);
        exitDialog = new ControllerHolder(this, new LiveControlsListener(this), 11);

        channelNameView = findViewById(R.id.channel_name);
        progressBar = findViewById(R.id.progress_bar_mb);
        closeButton = findViewById(R.id.close_m_button);
        fullscreenButton = findViewById(R.id.fullscreen_button);
        favoriteButton = findViewById(R.id.favorite_button);
        infoLayout = findViewById(R.id.info_layout);
        epgTitleView = findViewById(R.id.txt_epg_title);
        epgNextView = findViewById(R.id.txt_epg_next);

        // Built before dataSourceFactory because createDataSourceFactory(true) reads this field.
        trackSelector = new app.media.LocalPlayerBuilder(this).build();
        dataSourceFactory = createDataSourceFactory(true);
        // createDataSourceFactory left its own CookieManager as the default, so the shared one is
        // reinstated here.
        if (CookieHandler.getDefault() != cookieManager) {
            CookieHandler.setDefault(cookieManager);
        }

        DefaultExtractorsFactory bandwidthMeter = AppUtils.getExtractorsFactory();
        DefaultRenderersFactory playerBuild = AppUtils.getRenderersFactory(this);
        DefaultTrackSelector trackSelector = new DefaultTrackSelector(this);
        CaptioningManager captioningManager = (CaptioningManager) getSystemService(CAPTIONING_SERVICE);
        // With system captions off, text tracks are filtered through ignoredTextFlags. With a
        // caption locale set, its three-letter ISO code becomes the preferred text language. Each
        // change rebuilds on the current parameters, so the second keeps the first.
        if(!captioningManager.isEnabled()){
            DefaultTrackSelector.Parameters.Builder preferenceBuilder = trackSelector.buildUponParameters();
            preferenceBuilder.ignoredTextFlags = 1;
            trackSelector.setParameters(new DefaultTrackSelector.Parameters(preferenceBuilder));
        }
        Locale preferredLocale = captioningManager.getLocale();
        if(preferredLocale != null){
            DefaultTrackSelector.Parameters.Builder preferenceBuilder = trackSelector.buildUponParameters();
            preferenceBuilder.setPreferredTextLanguage(preferredLocale.getISO3Language());
            trackSelector.setParameters(new DefaultTrackSelector.Parameters(preferenceBuilder));
        }

        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

        ExoPlayer.Builder playerBuilder = new ExoPlayer.Builder(this, new InstanceSupplier(3, playerBuild), new DefaultMediaSourceFactorySupplier(this, 4));
        // Each supplier is set only after checking that the builder is not built. built is then
        // set by hand before i0_2 is constructed, so any later change made through these checks
        // would fail.
        Assertions.checkState(!playerBuilder.built);
        playerBuilder.trackSelectorSupplier = new InstanceSupplier(1, trackSelector);
        DefaultMediaSourceFactory sourceFactory = new DefaultMediaSourceFactory(this, bandwidthMeter);
        Assertions.checkState(!playerBuilder.built);
        playerBuilder.mediaSourceFactorySupplier = new InstanceSupplier(2, sourceFactory);
        Assertions.checkState(!playerBuilder.built);
        playerBuilder.built = true;
        player = new i0_2(playerBuilder);
        AudioAttributes audioAttributes = new AudioAttributes(3, 0, 1, 1, 0);
        player.z(audioAttributes, true);
        player.q1(!isTv);

        // A session this instance already holds is released first. If the MediaSession constructor
        // throws IllegalStateException, the error is logged and setup continues; onDestroy checks
        // mediaSession for null before releasing it.
        if (mediaSession != null) {
            mediaSession.release();
        }

        try {
            mediaSession = new MediaSession(this, player, ImmutableListHelper.EMPTY,
                    new callbacks.SessionCallback(28), Bundle.EMPTY, Bundle.EMPTY, new CacheBitmapLoader(new DataSourceBitmapLoader(this)));
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }

        playerView = findViewById(R.id.player_view);
        playerView.setPlayer(player);
        playerView.setUseController(true);
        playerView.requestFocus();
        playerView.setControllerHideOnTouch(false);
        playerView.setControllerAutoShow(true);
        playerView.setBrightnessControl(new BrightnessController(this));
        playerView.setControllerVisibilityListener(new LiveControlsListener(this));

        try {
            // Subtitles get white text on the black_trans70 background with a transparent window
            // and edge colour. Styles and font sizes embedded in the stream are ignored, and the
            // text sits a tenth of the view height above the bottom. Any failure is logged and the
            // default styling stays.
            CaptionStyleCompat captionStyleCompat = new CaptionStyleCompat(Color.WHITE, ResourceColors.getColor(this, R.color.black_trans70), Color.TRANSPARENT, 1, Color.TRANSPARENT, null);
            if (playerView.getSubtitleView() != null) {
                playerView.getSubtitleView().setApplyEmbeddedFontSizes(false);
                playerView.getSubtitleView().setApplyEmbeddedStyles(false);
                playerView.getSubtitleView().setBottomPaddingFraction(0.1f);
                playerView.getSubtitleView().setStyle(captionStyleCompat);
            }
        } catch (Exception e){
            e.printStackTrace();
        }

        // The first channel load happens here, before playerListener is registered on the next
        // lines.
        playCurrentChannel();

        // Registered with a0 and removed with F in onDestroy through this same field, so the field
        // must keep the instance.
        playerListener = new PlayerEventSink(this, 2);
        player.a0(playerListener);

        closeButton.setOnClickListener(new ControlButtonListener(this, 1));
        overlayLayout = findViewById(R.id.overlay_container);
        overlayLayout.setOnClickListener(overlayClickListener);
        fullscreenButton.setOnClickListener(new ControlButtonListener(this, 2));
        if (isTv)  fullscreenButton.requestFocus();
        favoriteButton.setOnClickListener(new ControlButtonListener(this, 3));
        findViewById(R.id.next_button).setOnClickListener(new ControlButtonListener(this, 4));

        // In playlist mode the favourite button is made INVISIBLE, keeping its layout space.
        if (settings.getPlayerType().equals("playlist")) {
            favoriteButton.setVisibility(View.INVISIBLE);
        }

        findViewById(R.id.preferences_button).setOnClickListener(new ControlButtonListener(this, 5));
        findViewById(R.id.brightness_button).setOnClickListener(new ControlButtonListener(this, 6));
        findViewById(R.id.volume_button).setOnClickListener(new ControlButtonListener(this, 7));
        // Both EPG text views share the same click action.
        epgTitleView.setOnClickListener(new ControlButtonListener(this, 9));
        epgNextView.setOnClickListener(new ControlButtonListener(this, 9));

        ImageView batteryLevel = findViewById(R.id.battery_level);
        // The battery indicator is driven by an ACTION_BATTERY_CHANGED receiver on non-TV devices
        // only. On TV it is hidden and batteryReceiver stays null, which onDestroy checks before
        // unregistering.
        if (!isTv) {
            batteryReceiver = new BatteryReceiver(batteryLevel, 2);
            IntentFilter filter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
            registerReceiver(batteryReceiver, filter);
        } else {
            batteryLevel.setVisibility(View.INVISIBLE);
        }

        findViewById(R.id.player_lock_button).setOnClickListener(new ControlButtonListener(this, 8));
        if (isTv) {
            findViewById(R.id.player_lock_button).setVisibility(View.GONE);
        }
    }

    public BatteryReceiver batteryReceiver;

    /**
     * Tears down in order: the receiver, the audio-effect close (which still reads player), the
     * media session, the listener, then K, o1/p1 and the enhancer. It ends by clearing the static
     * player so setPlayerActive and the key handlers see null. All steps share one try, so an
     * exception is logged and the steps after it are skipped.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        try {
            if (batteryReceiver != null) {
                unregisterReceiver(batteryReceiver);
            }
            if (player != null) {
                toggleAudioEffectSession(false);
                if (mediaSession != null) {
                    mediaSession.release();
                }
                player.F(playerListener);
                player.K();
                if (player.o1())
                    player.p1();
                if (loudnessEnhancer != null) loudnessEnhancer.release();
                loudnessEnhancer = null;
                player = null;
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Handled cases return true; cases that break reach super.onKeyDown.
     */
    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // KEYCODE_UNKNOWN goes straight to super, so unlike the unlisted keys it does not
            // bring up the controller.
            case KEYCODE_UNKNOWN:
                break;

            case KEYCODE_MEDIA_PREVIOUS:
                playPreviousChannel();
                break;

            case KEYCODE_MEDIA_NEXT:
                playNextChannel();
                break;

            case KEYCODE_DPAD_CENTER:
            case KEYCODE_SPACE:
            case KEYCODE_ENTER:
            case KEYCODE_BUTTON_A:
            case KEYCODE_BUTTON_START:
            case KEYCODE_NUMPAD_ENTER:
                // Confirm keys call s with the opposite of U(), but only while the controls are
                // not locked. When locked, or with no player, they fall through to super.
                if (player != null && !controlsLocked) {
                    if (player.U()) {
                        player.s(false);
                    } else {
                        player.s(true);
                    }
                    return true;
                }
                break;

            case KEYCODE_MEDIA_PLAY:
            case KEYCODE_MEDIA_PAUSE:
            case KEYCODE_MEDIA_PLAY_PAUSE:
            case KEYCODE_BUTTON_SELECT:
                // These media keys act even when the controls are locked. PAUSE always passes
                // false and PLAY passes true, while PLAY_PAUSE and BUTTON_SELECT toggle on U().
                if (player == null) {
                    break;
                }
                if (keyCode == KEYCODE_MEDIA_PAUSE) {
                    player.s(false);
                } else if (keyCode == KEYCODE_MEDIA_PLAY) {
                    player.s(true);
                } else {
                    if (player.U()) {
                        player.s(false);
                    } else {
                        player.s(true);
                    }
                }
                return true;

            case KEYCODE_VOLUME_UP:
            case KEYCODE_VOLUME_DOWN:
                boolean isVolumeUp = keyCode == KEYCODE_VOLUME_UP;
                // Only the first event of a held key can raise the boost, so holding volume up at
                // maximum adds one step per press, not per repeat.
                boolean isInitial = event.getRepeatCount() == 0;
                // Cancels any pending clear of the on-screen volume text. The clear is posted
                // again 800 ms after this event and again on key release.
                playerView.removeCallbacks(playerView.clearMessageRunnable);

                int currentVolume = AppUtils.getVolume(this, false, audioManager);
                int maxVolume = AppUtils.getVolume(this, true, audioManager);
                boolean volumeOn = currentVolume != 0;

                if (currentVolume != maxVolume) {
                    loudnessLevel = 0;
                }

                boolean loudnessSupported = loudnessEnhancer != null;
                // No sound or vibration plays while the volume changes. Only the forced raise
                // below adds FLAG_SHOW_UI.
                int flags = AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE;
                String displayText = "";

                // At full volume the keys change the loudness boost instead of the stream volume
                if (currentVolume == maxVolume && (loudnessLevel != 0 || isVolumeUp)) {
                    // Example with a maximum of 15 and level 3: a fresh up press makes level 4,
                    // gain 800 millibels and text " 19", while a down press makes level 2. A down
                    // press at level 0 never gets here, because the outer test needs a non-zero
                    // level or an up key.
                    if (isInitial && loudnessSupported && isVolumeUp && loudnessLevel < 10) {
                        loudnessLevel++;
                    } else if (!isVolumeUp && loudnessLevel > 0) {
                        loudnessLevel--;
                    }

                    if (loudnessSupported) {
                        try {
                            // setTargetGain takes millibels, so the top level 10 asks for 2000.
                            // Errors from the effect are logged.
                            loudnessEnhancer.setTargetGain(200 * loudnessLevel);
                        } catch (RuntimeException e) {
                            e.printStackTrace();
                        }
                    }

                    displayText = " " + (maxVolume + loudnessLevel);
                    playerView.setCustomErrorMessage(displayText);

                } else {
                    // Reached below maximum, or on a down press with no boost. The enhancer is
                    // disabled and the music stream moves one step.
                    if (loudnessSupported) {
                        loudnessEnhancer.setEnabled(false);
                    }
                    audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
                            isVolumeUp ? AudioManager.ADJUST_RAISE : AudioManager.ADJUST_LOWER,
                            flags);
                    int newVolume = AppUtils.getVolume(this, false, audioManager);
                    // An up press that leaves the volume unchanged counts toward
                    // volumeUpRepeatCount, and any other outcome resets it. From the fifth such
                    // press on, when the stream is not muted, the raise is repeated with the
                    // system UI shown instead of updating the on-screen text.
                    if (isVolumeUp && currentVolume == newVolume) {
                        playerView.volumeUpRepeatCount++;
                    } else {
                        playerView.volumeUpRepeatCount = 0;
                    }
                    if (playerView.volumeUpRepeatCount > 4 && !AppUtils.isMuted(audioManager)){
                        audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE,
                                AudioManager.FLAG_SHOW_UI | flags);
                    } else {
                        volumeOn = newVolume != 0;
                        // At zero the text is empty and volumeOn is false; otherwise the text
                        // comes from Outlines.withPrefix applied to the new level.
                        displayText = volumeOn ? Outlines.withPrefix(newVolume, " ") : "";
                        playerView.setCustomErrorMessage(displayText);
                    }
                }

                // Checked again before the final update: the enhancer is enabled only while the
                // boost level is positive, and the highlight follows the same condition.
                loudnessSupported = loudnessEnhancer != null;
                playerView.setIconVolume(volumeOn);
                if (loudnessSupported) {
                    loudnessEnhancer.setEnabled(loudnessLevel > 0);
                }
                playerView.setHighlight(loudnessLevel > 0);
                playerView.postDelayed(playerView.clearMessageRunnable, 800);
                return true;

            case KEYCODE_BACK:
                // Only TV devices handle back here. With exitOnBack set and U() true, the
                // controller is hidden and the key consumed; otherwise finish is called and the
                // key still reaches super. On other devices back goes straight to super.
                if (AppUtils.isTvDevice(this)) {
                    if (exitOnBack && player != null && player.U()) {
                        playerView.hideController();
                        return true;
                    }
                    finish();
                }
                break;

            default:
                // Other keys bring up the player controls unless they are locked
                if (!controlsLocked) {
                    playerView.showController();
                    return true;
                }
                break;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final boolean onKeyUp(int keyCode, KeyEvent event) {
        // Volume key releases are consumed so they never reach super, and they schedule the text
        // to clear 800 ms after release.
        if (keyCode == KEYCODE_VOLUME_UP || keyCode == KEYCODE_VOLUME_DOWN) {
            playerView.postDelayed(playerView.clearMessageRunnable, 800);
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public final void onStop() {
        super.onStop();
        // Both onPause and onStop pass false; setPlayerActive acts on the second call only if I()
        // still returns true.
        setPlayerActive(false);
    }

    @Override
    public final void onPause() {
        super.onPause();
        setPlayerActive(false);
    }

    @Override
    public final void onResume() {
        super.onResume();
        setPlayerActive(true);
    }

    @Override
    public final void onRestart() {
        super.onRestart();
        // Returning from the stopped state runs onRestart and then onResume, so s(true) and e()
        // are called twice.
        setPlayerActive(true);
    }
}
