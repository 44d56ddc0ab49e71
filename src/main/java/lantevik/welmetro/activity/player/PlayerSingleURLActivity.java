/*
 * Runs a full-screen, landscape player for one stream URL and title taken from the launching
 * intent. onCreate builds a track selector, an ExoPlayerImpl assembled by hand, a MediaSession and
 * the player view, then calls startPlayback. startPlayback picks a media source from the URL's
 * inferred content type, binds a LoudnessEnhancer to the player's audio session and starts
 * playing. The player, the enhancer, the boost step and the TV and lock flags are static, so the
 * static helpers can reach the current player, and onDestroy nulls the player and enhancer. Key
 * events handle seeking, play/pause, showing the controller and a two-stage volume: system stream
 * volume first, then a boost step past the maximum.
 */
package lantevik.welmetro.activity.player;

import app.media.ComponentHolder;
import app.media.LocalPlayerBuilder;
import streaming.PlayerCallback;

import androidx.media3.ui.CaptionStyleCompat;
import androidx.media3.ui.PlayerControlView;

import app.welmetro.player.ActionClickListener;
import app.welmetro.player.BatteryReceiver;
import app.welmetro.player.ButtonClickListener;
import app.welmetro.player.PlayerEventSink;

import base.BaseActivity;

import androidx.media3.exoplayer.dash.DefaultDashChunkSource;

import androidx.media3.common.Player;

import callbacks.LoadRetryPolicy;
import callbacks.SessionCallback;

import compat.ResourceColors;

import storage.SettingsStore;

import source.MediaSourceBase;
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory;
import androidx.media3.exoplayer.source.ProgressiveMediaSource;
import androidx.media3.exoplayer.InstanceSupplier;

import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;

import transfer.MediaItemSource;

import androidx.media3.extractor.DefaultExtractorsFactory;

import util.AppUtils;

import control.BrightnessController;
import control.ResourcesAwareBrightness;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.audiofx.LoudnessEnhancer;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.accessibility.CaptioningManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.media3.exoplayer.dash.DashMediaSource;
import androidx.media3.exoplayer.hls.HlsMediaSource;
import androidx.media3.exoplayer.rtsp.RtspMediaSource;
import androidx.media3.exoplayer.smoothstreaming.SsMediaSource;
import androidx.media3.ui.SubtitleView;

import androidx.media3.session.CacheBitmapLoader;
import app.core.util.Outlines;

import androidx.media3.common.AudioAttributes;
import androidx.media3.datasource.DefaultDataSource;
import androidx.media3.common.MediaMetadata;
import androidx.media3.common.MediaItem;

import java.lang.reflect.Field;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import collect.ImmutableListHelper;
import collect.ListConstants;
import collect.TimelineType;

import androidx.media3.common.util.Util;
import androidx.media3.common.util.Assertions;

import lantevik.welmetro.R;
import lantevik.welmetro.util.player.CustomPlayerView;
import lantevik.welmetro.util.player.PlayerSetup;

import androidx.media3.datasource.DataSourceBitmapLoader;
import androidx.media3.datasource.DefaultHttpDataSource;

import androidx.media3.exoplayer.DefaultMediaSourceFactorySupplier;
import androidx.media3.exoplayer.DefaultRenderersFactory;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.ExoPlayerImpl;

import drm.DefaultDrmSessionHandler;
import drm.DrmSessionHandler;

import androidx.media3.session.MediaSession;

/**
 * Player screen for a single channel URL. Static state is shared across instances, so only one
 * live player is expected at a time, and it is null before onCreate and after onDestroy.
 */
@SuppressWarnings("deprecation")
public class PlayerSingleURLActivity extends BaseActivity {

    /**
     * Process-wide cookie store that is installed as the default CookieHandler.
     * createDataSourceFactory replaces the default with a fresh manager on every call, so onCreate
     * and startPlayback put this one back afterwards.
     */
    public static final CookieManager cookieManager = new CookieManager();

    static {
        // ACCEPT_ORIGINAL_SERVER keeps only cookies whose domain matches the server that sent
        // them.
        cookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ORIGINAL_SERVER);
    }

    /**
     * Static, so that seekBy, updatePlayback and listener classes can reach the current player
     * without an activity reference. Callers must allow for null, because onDestroy clears it.
     */
    public static ExoPlayerImpl player;
    public MediaItemSource mediaItemSource;
    /**
     * Data source factory built in onCreate from mediaItemSource (defaultData true). startPlayback
     * uses it for HLS, progressive media and DASH/SmoothStreaming chunks.
     */
    public DefaultDataSource.Factory drmFactory;
    public MediaSession session;
    public CustomPlayerView playerView;
    public PlayerEventSink eventSink;
    public ProgressBar progressBar;
    public BatteryReceiver batteryReceiver;
    public AudioManager audioManager;
    /**
     * Static and bound to one audio session id. startPlayback releases any previous enhancer
     * before it makes a new one, and onDestroy releases it and sets it to null.
     */
    public static LoudnessEnhancer loudnessEnhancer;
    /**
     * Boost step above maximum system volume, kept between 0 and 10 by onKeyDown. It is reset to 0
     * whenever the system volume is below its maximum, and each step adds 200 mB of target gain.
     */
    public static int volumeStep;
    public int retryCount = 0;
    public ImageView backButton;
    public String channelTitle = "", channelUrl = "";
    public TextView titleView;
    public static boolean isTv;
    /**
     * When true on a TV device, the first Back press during playback shows the controller instead
     * of closing.
     */
    public static boolean confirmExit;
    /**
     * When true, D-pad seeking, the Enter-style play/pause keys and the default controller toggle
     * are skipped and the key goes to the superclass. The dedicated media rewind and fast-forward
     * keys still seek.
     */
    public static boolean isLocked;

    /**
     * Layout that holds every view id looked up in onCreate, such as the player view, progress
     * bar, title, back and battery views.
     */
    @Override
    public final int getLayoutResId() {
        return R.layout.activity_player;
    }

    @Override
    @SuppressLint("SourceLockedOrientationActivity")
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        AppUtils.hideNavigation(getWindow());
        AppUtils.setupDisplay(this);
        AppUtils.keepScreenOn(this);
        AppUtils.setupLocale(this);

        isTv = AppUtils.isTvDevice(this);

        channelTitle = getIntent().getStringExtra("channel_title");
        channelUrl = getIntent().getStringExtra("channel_url");
        progressBar = findViewById(R.id.main_progress_bar_player);
        titleView = findViewById(R.id.tv_live_overlay_channel);

        mediaItemSource = new LocalPlayerBuilder(this).build();
        // This call installs a new CookieManager as the default handler, so the next check
        // restores the shared cookieManager.
        drmFactory = createDataSourceFactory(true);

        if (CookieHandler.getDefault() != cookieManager) {
            CookieHandler.setDefault(cookieManager);
        }

        final DefaultExtractorsFactory playerBandwidthMeter = AppUtils.getExtractorsFactory();
        final DefaultRenderersFactory rendererFactory = AppUtils.getRenderersFactory(this);
        DefaultTrackSelector trackSelectionHelper = new DefaultTrackSelector(this);
        CaptioningManager captioningManager = (CaptioningManager) getSystemService(Context.CAPTIONING_SERVICE);
        // When system captions are turned off, text tracks are filtered through ignoredTextFlags.
        // Parameters are rebuilt each time because setParameters takes a whole new Parameters
        // object.
        if (!captioningManager.isEnabled()) {
            DefaultTrackSelector.Parameters.Builder preferences = trackSelectionHelper.buildUponParameters();
            preferences.ignoredTextFlags = 1;
            trackSelectionHelper.setParameters(new DefaultTrackSelector.Parameters(preferences));
        }
        Locale locale = captioningManager.getLocale();
        if (locale != null) {
            DefaultTrackSelector.Parameters.Builder preferences = trackSelectionHelper.buildUponParameters();
            // The language uses the three-letter ISO 639-2 code, for example "eng" for an English
            // caption locale.
            preferences.setPreferredTextLanguage(locale.getISO3Language());
            trackSelectionHelper.setParameters(new DefaultTrackSelector.Parameters(preferences));
        }

        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

        ExoPlayer.Builder playerBuilder = new ExoPlayer.Builder(this,
                new InstanceSupplier(3, rendererFactory),
                new DefaultMediaSourceFactorySupplier(this, 4));
        // The builder is filled field by field rather than through its setters. Each checkState
        // fails if the builder was already built, and setting built to true afterwards stops it
        // from being reused for a second player.
        Assertions.checkState(!playerBuilder.built);
        playerBuilder.trackSelectorSupplier = new InstanceSupplier(1, trackSelectionHelper);
        DefaultMediaSourceFactory mediaSourceProvider = new DefaultMediaSourceFactory(this, playerBandwidthMeter);
        Assertions.checkState(!playerBuilder.built);
        playerBuilder.mediaSourceFactorySupplier = new InstanceSupplier(2, mediaSourceProvider);
        Assertions.checkState(!playerBuilder.built);
        playerBuilder.built = true;
        player = new ExoPlayerImpl(playerBuilder);

        player.setAudioAttributes(new AudioAttributes(3, 0, 1, 1, 0), true);

        // Audio focus is requested only on non-TV devices. On TV the player does not pause or duck
        // for other audio.
        player.setHandleAudioFocus(!isTv);

        // Releases an existing session first so that two sessions never wrap the same player.
        if (session != null) {
            session.release();
        }
        try {
            SessionCallback sessionCallback = new SessionCallback(28);
            TimelineType emptyEntries = ListConstants.EMPTY_ENTRIES;
            // If construction throws IllegalStateException, the error is printed and the session
            // field keeps its earlier value, which is null on a first create. onDestroy releases
            // it only when it is non-null.
            session = new MediaSession(
                    this, player, ImmutableListHelper.EMPTY,
                    sessionCallback,
                    Bundle.EMPTY, Bundle.EMPTY,
                    new CacheBitmapLoader(new DataSourceBitmapLoader(this))
            );
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        new SettingsStore(this);

        SharedPreferences sph = getSharedPreferences("welmetro_sph", MODE_PRIVATE);
        SharedPreferences.Editor editor = sph.edit();

        playerView = findViewById(R.id.player_view);
        // The view is attached before the button settings below, so they apply to the controller
        // of this player. The VR and subtitle buttons follow the stored preferences and default to
        // shown.
        playerView.setPlayer(player);

        playerView.setShowVrButton(sph.getBoolean("ui_player_vr", true));
        playerView.setShowSubtitleButton(sph.getBoolean("ui_player_subtitle", true));
        playerView.setShowFastForwardButton(true);
        playerView.setShowRewindButton(true);
        playerView.setShowNextButton(false);
        playerView.setShowPreviousButton(false);
        playerView.setShowShuffleButton(true);

        // Touching the video does not hide the controls, and the controller shows itself
        // automatically when playback state changes.
        playerView.setControllerHideOnTouch(false);
        playerView.setControllerAutoShow(true);
        playerView.setBrightnessControl(new BrightnessController(this));
        playerView.setControllerVisibilityListener(new PlayerCallback(6, this));

        try {
            // The field is looked up by name. If it is renamed in PlayerControlView, this throws
            // NoSuchFieldException, which is only printed and leaves the controller's default in
            // place.
            Field field = PlayerControlView.class.getDeclaredField("G");
            field.setAccessible(true);
            PlayerControlView controlsView = playerView.findViewById(R.id.exo_controller);
            // Replaces that private field on the inflated controller (exo_controller) with a
            // brightness helper that is built from the app's resources.
            field.set(controlsView, new ResourcesAwareBrightness(getResources()));
        } catch (NoSuchFieldException | IllegalAccessException e) {
            e.printStackTrace();
        }

        // Embedded font sizes and styles are turned off so that the caption style set here is not
        // overridden by styling from the stream. Any failure while styling is printed and does not
        // stop setup.
        try {
            CaptionStyleCompat style = new CaptionStyleCompat(
                    Color.WHITE, // Foreground
                    ResourceColors.getColor(this, R.color.black_15), // Background
                    Color.TRANSPARENT, // Window
                    1, // Edge Type
                    Color.TRANSPARENT, // Edge Color
                    null // Typeface
            );
            if (null != playerView.getSubtitleView()) {
                SubtitleView subtitleView = playerView.getSubtitleView();
                subtitleView.setApplyEmbeddedFontSizes(false);
                subtitleView.setApplyEmbeddedStyles(false);
                // The bottom padding is 10 percent of the subtitle view's height.
                subtitleView.setBottomPaddingFraction(0.1f);
                subtitleView.setStyle(style);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // This runs before the event sink is added. If there is no network, it only shows a toast
        // and leaves the player without a source.
        startPlayback();

        eventSink = new PlayerEventSink(this, 5);
        PlayerSingleURLActivity.player.addListener(eventSink);

        backButton = findViewById(R.id.iv_back);
        backButton.setOnClickListener(backListener);

        ImageView batteryIcon = findViewById(R.id.image_battery);
        if (!isTv) {
            // The battery receiver is registered only when the device is not a TV, and onDestroy
            // unregisters it only when it is non-null, which matches. On TV the icon is hidden but
            // keeps its layout space.
            batteryReceiver = new BatteryReceiver(batteryIcon, 5);
            IntentFilter intentFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
            registerReceiver(batteryReceiver, intentFilter);
        } else {
            batteryIcon.setVisibility(View.INVISIBLE);
        }

        // Custom fast-forward and rewind buttons, each handled by one ButtonClickListener with a
        // different index. On TV the rewind button is removed from the layout.
        findViewById(R.id.exo_ffwdb).setOnClickListener(new ButtonClickListener(this, 0));
        findViewById(R.id.exo_rewb).setOnClickListener(new ButtonClickListener(this, 1));
        if (isTv) {
            findViewById(R.id.exo_rewb).setVisibility(View.GONE);
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        try {
            if (batteryReceiver != null) {
                unregisterReceiver(batteryReceiver);
            }
            if (player != null) {
                toggleAudioEffectSession(false);

                if (session != null) {
                    session.release();
                }
                player.removeListener(eventSink);
                player.release();
                if (player.hasPlaybackSession()) {
                    player.stopPlayback();
                }
                // Releases the static enhancer and sets it, together with the static player, to
                // null so that static helpers and a later activity see no stale objects.
                if (loudnessEnhancer != null) loudnessEnhancer.release();
                loudnessEnhancer = null;
                player = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a data source factory with an HTTP factory that allows cache and fallback. With
     * defaultData true it passes this activity's mediaItemSource, and with false it passes null.
     * Each call installs a new CookieManager as the process default as a side effect.
     */
    public final DefaultDataSource.Factory createDataSourceFactory(boolean defaultData) {
        MediaItemSource mediaItemSource = defaultData ? this.mediaItemSource : null;

        CookieManager manager = new CookieManager();
        manager.setCookiePolicy(CookiePolicy.ACCEPT_ORIGINAL_SERVER);
        CookieHandler.setDefault(manager);

        DefaultHttpDataSource.Factory builder = new DefaultHttpDataSource.Factory();
        builder.dataSourceFactory = Util.getUserAgent(this, "ExoPlayerDemo");
        builder.mediaItemSource = mediaItemSource;
        builder.allowCache = true;
        builder.allowFallback = true;
        return new DefaultDataSource.Factory(this, mediaItemSource, builder);
    }

    /**
     * Broadcasts the system audio-effect open or close intent for the player's audio session, so
     * the player must be non-null. Only the open intent carries the movie content type. A
     * SecurityException is printed and ignored.
     */
    public final void toggleAudioEffectSession(boolean open) {
        Intent intent = new Intent(open ? android.media.audiofx.AudioEffect.ACTION_OPEN_AUDIO_EFFECT_CONTROL_SESSION : android.media.audiofx.AudioEffect.ACTION_CLOSE_AUDIO_EFFECT_CONTROL_SESSION);
        intent.putExtra(android.media.audiofx.AudioEffect.EXTRA_AUDIO_SESSION, player.getAudioSessionId());
        intent.putExtra(android.media.audiofx.AudioEffect.EXTRA_PACKAGE_NAME, this.getPackageName());
        if (open) {
            intent.putExtra(android.media.audiofx.AudioEffect.EXTRA_CONTENT_TYPE, android.media.audiofx.AudioEffect.CONTENT_TYPE_MOVIE);
        }
        try {
            this.sendBroadcast(intent);
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }

    /**
     * The title is shown only when a network is available. Without one, a toast is shown and the
     * method returns before any source is set or prepared.
     */
    public final void startPlayback() {
        if (AppUtils.isNetworkAvailable(this)) {
            titleView.setText(channelTitle);
        } else {
            Toast.makeText(this, getString(R.string.turn_on_internet), Toast.LENGTH_SHORT).show();
            return;
        }
        String url = channelUrl;
        Uri uri = Uri.parse(url);
        // Util.inferContentType reads the URI's extension and path. For example, a URL ending in
        // ".m3u8" gives 2 (HLS) and one ending in ".mpd" gives 0 (DASH). Anything it does not
        // recognise goes to case 4 or the default branch.
        int type = Util.inferContentType(uri);

        MediaItem.ClippingConfiguration.Builder clippingBuilder = new MediaItem.ClippingConfiguration.Builder();
        MediaItem.DrmConfiguration.Builder drmBuilder = new MediaItem.DrmConfiguration.Builder();
        List subtitles = Collections.emptyList();
        ImmutableListHelper emptyList = ImmutableListHelper.EMPTY;
        MediaItem.LiveConfiguration.Builder liveBuilder = new MediaItem.LiveConfiguration.Builder();
        MediaItem.RequestMetadata requestInfo = MediaItem.RequestMetadata.EMPTY;
        // A license URI needs a scheme. A DrmConfiguration is attached to the item only when the
        // builder has a scheme, and otherwise the item carries null DRM.
        Assertions.checkState(drmBuilder.licenseUri == null || drmBuilder.scheme != null);
        MediaItem.LocalConfiguration itemConfig = new MediaItem.LocalConfiguration(uri, null,
                drmBuilder.scheme != null ? new MediaItem.DrmConfiguration(drmBuilder) : null,
                null, subtitles, null, emptyList, null, -9223372036854775807L);
        // Assembles the MediaItem directly from empty clipping, live and request settings. Only
        // the URI comes from the intent, and the media id is empty.
        MediaItem mediaItem = new MediaItem("", new MediaItem.ClippingProperties(clippingBuilder), itemConfig,
                new MediaItem.LiveConfiguration(liveBuilder), MediaMetadata.EMPTY, requestInfo);

        MediaSourceBase mediaSourceBase;

        switch (type) {
            case 0: // DASH
                // DASH and SmoothStreaming load chunks through drmFactory and manifests through a
                // factory made with null mediaItemSource. Making that second factory replaces the
                // default CookieHandler.
                mediaSourceBase = new DashMediaSource.Factory(new DefaultDashChunkSource.Factory(drmFactory), createDataSourceFactory(false))
                        .e(mediaItem);
                break;
            case 1: // SmoothStreaming
                mediaSourceBase = new SsMediaSource.Factory(new ComponentHolder(drmFactory), createDataSourceFactory(false)).e(mediaItem);
                break;
            case 2: // HLS
                // HLS uses drmFactory for both playlists and segments.
                mediaSourceBase = new HlsMediaSource.Factory(drmFactory).e(mediaItem);
                break;
            case 3: // RTSP
                mediaSourceBase = new RtspMediaSource.Factory().e(mediaItem);
                break;
            case 4: {
                // Progressive source whose DRM handler comes from a separate
                // DefaultDataSource.Factory for this item.
                PlayerCallback extractorCallback = new PlayerCallback(13, new DefaultExtractorsFactory());
                DefaultDataSource.Factory drmSource = new DefaultDataSource.Factory(24);
                LoadRetryPolicy retryPolicy = new LoadRetryPolicy(3);
                DrmSessionHandler drmHandler = drmSource.drmHandlerFor(mediaItem);
                mediaSourceBase = new ProgressiveMediaSource(mediaItem, drmFactory, extractorCallback,
                        drmHandler, retryPolicy, 1048576);
                break;
            }
            default: {
                PlayerCallback extractorCallback = new PlayerCallback(13, new DefaultExtractorsFactory());
                Object lock = new Object();
                LoadRetryPolicy retryPolicy = new LoadRetryPolicy(3);
                // With no DRM configuration the source gets the UNSUPPORTED handler. Otherwise a
                // handler is created from the configuration, and requireNonNull throws if none is
                // returned.
                MediaItem.DrmConfiguration drmConfig = mediaItem.localConfig.drmConfig;
                DrmSessionHandler drmHandler;
                if (drmConfig == null) {
                    drmHandler = DrmSessionHandler.UNSUPPORTED;
                } else {
                    synchronized (lock) {
                        DefaultDrmSessionHandler defaultHandler;
                        if (!drmConfig.equals(null)) {
                            defaultHandler = DefaultDataSource.Factory.createDrmHandler(drmConfig);
                        } else {
                            defaultHandler = null;
                        }
                        drmHandler = Objects.requireNonNull(defaultHandler);
                    }
                }
                mediaSourceBase = new ProgressiveMediaSource(mediaItem, drmFactory, extractorCallback,
                        drmHandler, retryPolicy, 1048576);
                break;
            }
        }

        // DASH and SmoothStreaming swapped the CookieManager; the shared one comes back.
        if (CookieHandler.getDefault() != cookieManager) {
            CookieHandler.setDefault(cookieManager);
        }
        // The source is set only after the shared cookieManager is the default again, so stream
        // requests use the shared cookie store.
        player.setMediaSource(mediaSourceBase);

        // The enhancer is static and may outlive an earlier activity, so the previous one is
        // released before a new one is bound to the current audio session id. A failure to create
        // it is printed and leaves no enhancer.
        if (loudnessEnhancer != null) loudnessEnhancer.release();
        try {
            loudnessEnhancer = new LoudnessEnhancer(player.getAudioSessionId());
        } catch (RuntimeException e) {
            loudnessEnhancer = null;
            e.printStackTrace();
        }
        // The audio-effect session opens after the enhancer is bound, using the same audio session
        // id. prepare then starts loading, and playWhenReady makes playback begin as soon as it
        // can.
        toggleAudioEffectSession(true);

        player.prepare();
        player.setPlayWhenReady(true);
    }

    /** Listener for back button */
    public final ActionClickListener backListener = new ActionClickListener(this, 0);

    /**
     * Field initialisers run before onCreate, so these listeners already exist when onCreate
     * attaches backListener. Each is the same listener class with a different index.
     */
    public final ActionClickListener seekListener = new ActionClickListener(this, 1);

    public final ActionClickListener volumeListener = new ActionClickListener(this, 2);

    /**
     * Static seek relative to the current position through PlayerSetup. The keys pass -10000 or
     * +10000, and any exception, including one from a null player, is printed and swallowed.
     */
    public static void seekBy(long delta) {
        try {
            PlayerSetup.seek(player, delta);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // KEYCODE_UNKNOWN goes straight to the superclass so that it never reaches the default
        // branch, which would toggle the controller.
        if (keyCode == KeyEvent.KEYCODE_UNKNOWN) {
            return super.onKeyDown(keyCode, event);
        }

        switch (keyCode) {

            case KeyEvent.KEYCODE_DPAD_LEFT:
            case KeyEvent.KEYCODE_MEDIA_REWIND:
            case KeyEvent.KEYCODE_BUTTON_L2:
                // Because && binds before ||, a locked screen blocks only the D-pad and L2 keys,
                // while MEDIA_REWIND still seeks. A null player sends every one of these keys to
                // the superclass.
                if (isLocked && keyCode != KeyEvent.KEYCODE_MEDIA_REWIND || player == null) return super.onKeyDown(keyCode, event);
                seekBy(-10000);
                return true;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
            case KeyEvent.KEYCODE_MEDIA_FAST_FORWARD:
            case KeyEvent.KEYCODE_BUTTON_R2:
                if (isLocked && keyCode != KeyEvent.KEYCODE_MEDIA_FAST_FORWARD || player == null) return super.onKeyDown(keyCode, event);
                seekBy(+10000);
                return true;
            case KeyEvent.KEYCODE_VOLUME_UP:
            case KeyEvent.KEYCODE_VOLUME_DOWN: {
                final boolean up = keyCode == KeyEvent.KEYCODE_VOLUME_UP;
                // Only the first press of a key (repeat count 0) may raise the boost. Without an
                // enhancer noRepeat is forced false, so the boost step cannot grow.
                boolean noRepeat = event.getRepeatCount() == 0;
                // Cancels a pending clear of the on-screen volume text so that the text stays
                // visible while keys keep being pressed. It is posted again at the end of this
                // case.
                playerView.removeCallbacks(playerView.clearMessageRunnable);
                int minVol = AppUtils.getVolume(this, false, audioManager);
                int maxVol = AppUtils.getVolume(this, true, audioManager);
                boolean audible = minVol != 0;
                // volumeStep resets as soon as the two readings differ, so the boost applies only
                // while the system volume is at its maximum.
                if (minVol != maxVol) volumeStep = 0;
                LoudnessEnhancer enhancer = loudnessEnhancer;
                boolean boost = enhancer != null;
                if (!boost) noRepeat = false;
                String text;
                // At maximum system volume the keys step the loudness boost instead
                if (minVol == maxVol && (volumeStep != 0 || up)) {
                    // Example: at maximum 15 with step 0, a fresh Volume Up press makes the step
                    // 1, sets a 200 mB gain and shows " 16". At step 10 the gain is 2000 mB and
                    // further presses have no effect. Volume Down lowers the step, including on
                    // repeat.
                    if (noRepeat && up && volumeStep < 10) {
                        volumeStep++;
                    } else if (!up && volumeStep > 0) {
                        volumeStep--;
                    }
                    if (boost) {
                        try {
                            enhancer.setTargetGain(volumeStep * 200);
                        } catch (RuntimeException e) {
                            e.printStackTrace();
                        }
                    }
                    text = " " + (maxVol + volumeStep);
                    playerView.setCustomErrorMessage(text);
                } else {
                    // Below the maximum, or when pressing down at step 0, the system volume is
                    // changed and the enhancer is disabled until the step becomes positive again.
                    if (boost) enhancer.setEnabled(false);
                    audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
                            up ? AudioManager.ADJUST_RAISE : AudioManager.ADJUST_LOWER,
                            AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
                    int vol = AppUtils.getVolume(this, false, audioManager);
                    // Counts Volume Up presses that leave the volume unchanged. On the fifth such
                    // press in a row, if the stream is not muted, the volume is raised once more
                    // with the system volume UI shown, and the custom text is not updated.
                    if (up && minVol == vol) {
                        playerView.volumeUpRepeatCount++;
                    } else {
                        playerView.volumeUpRepeatCount = 0;
                    }
                    if (playerView.volumeUpRepeatCount > 4 && !AppUtils.isMuted(audioManager)) {
                        audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
                                AudioManager.ADJUST_RAISE,
                                AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE | AudioManager.FLAG_SHOW_UI);
                    } else {
                        audible = vol != 0;
                        // Shows the new volume with a leading space, or an empty text once the
                        // volume reaches 0.
                        text = audible ? Outlines.withPrefix(vol, " ") : "";
                        playerView.setCustomErrorMessage(text);
                    }
                }
                playerView.setIconVolume(audible);
                // The enhancer is active only while a boost step is set. The highlight marks the
                // boosted state, and the text is cleared 800 ms after the last press.
                if (loudnessEnhancer != null) loudnessEnhancer.setEnabled(volumeStep > 0);
                playerView.setHighlight(volumeStep > 0);
                playerView.postDelayed(playerView.clearMessageRunnable, 800);
                return true;
            }
            case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
            case KeyEvent.KEYCODE_BUTTON_SELECT:
            case KeyEvent.KEYCODE_MEDIA_PLAY:
            case KeyEvent.KEYCODE_MEDIA_PAUSE: {
                ExoPlayerImpl currentPlayer = player;
                if (currentPlayer == null) return super.onKeyDown(keyCode, event);
                // MEDIA_PAUSE and MEDIA_PLAY force one state. PLAY_PAUSE and BUTTON_SELECT toggle
                // based on isPlaying, and none of these keys is blocked by isLocked.
                if (keyCode == KeyEvent.KEYCODE_MEDIA_PAUSE) {
                    currentPlayer.setPlayWhenReady(false);
                } else if (keyCode == KeyEvent.KEYCODE_MEDIA_PLAY) {
                    currentPlayer.setPlayWhenReady(true);
                } else if (currentPlayer.isPlaying()) {
                    player.setPlayWhenReady(false);
                } else {
                    player.setPlayWhenReady(true);
                }
                return true;
            }
            case KeyEvent.KEYCODE_SPACE:
            case KeyEvent.KEYCODE_ENTER:
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_BUTTON_A:
            case KeyEvent.KEYCODE_NUMPAD_ENTER:
            case KeyEvent.KEYCODE_BUTTON_START: {
                Player currentPlayer = player;
                // Enter-style keys toggle playback only when the screen is not locked and a player
                // exists. Otherwise they go to the superclass.
                if (currentPlayer != null && !isLocked) {
                    if (currentPlayer.isPlaying()) {
                        player.setPlayWhenReady(false);
                    } else {
                        player.setPlayWhenReady(true);
                    }
                    return true;
                }
                return super.onKeyDown(keyCode, event);
            }
            case KeyEvent.KEYCODE_BACK:
                // On TV, with confirmExit set, the first Back press during playback only shows the
                // controller. Otherwise finish() is called and the key is still passed on. Off TV,
                // Back is left to the superclass.
                if (AppUtils.isTvDevice(this)) {
                    if (confirmExit) {
                        Player currentPlayer = player;
                        if (currentPlayer != null && currentPlayer.isPlaying()) {
                            playerView.showController();
                            return true;
                        }
                    }
                    finish();
                }
                return super.onKeyDown(keyCode, event);
            default:
                // Any other key toggles the controller unless the screen is locked.
                if (!isLocked) {
                    playerView.toggleController();
                    return true;
                }
                return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public final boolean onKeyUp(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                // Releasing a volume key schedules the on-screen volume text to clear after 800
                // ms.
                playerView.postDelayed(playerView.clearMessageRunnable, 800);
                return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public final void onPause() {
        super.onPause();
        updatePlayback(false);
    }

    @Override
    public final void onStop() {
        super.onStop();
        updatePlayback(false);
    }

    @Override
    public final void onResume() {
        super.onResume();
        updatePlayback(true);
    }

    @Override
    public final void onRestart() {
        super.onRestart();
        updatePlayback(true);
    }

    /**
     * Static, so it acts on whichever player is current and does nothing when it is null. Pausing
     * returns early if playback is not already requested, and both paths call ensureReady after
     * changing playWhenReady. Exceptions are printed.
     */
    public static void updatePlayback(boolean play) {
        try {
            if (player != null) {
                if (play) {
                    player.setPlayWhenReady(true);
                    player.ensureReady();
                } else {
                    if (!player.isPlayWhenReady()) return;
                    player.setPlayWhenReady(false);
                    player.ensureReady();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows or removes the loading spinner. The activity must have finished onCreate, which
     * assigns progressBar. GONE frees its layout space, while VISIBLE restores it.
     */
    public static void setProgressBarVisible(PlayerSingleURLActivity activity, boolean show) {
        activity.progressBar.setVisibility(show ? View.VISIBLE : View.GONE);
    }
}
