/*
 * Plays one channel, taken from the launching intent's "channel_title" and "channel_url" extras,
 * full screen in landscape with a media3 ExoPlayer-based player. onCreate builds a caption-aware
 * track selector, the player, a media session and the player view with its controls and subtitle
 * style. It then picks a media source from the URL's inferred content type and starts playback.
 * The player, loudness enhancer, boost level and live/back flags are static, so the static helpers
 * act on whichever instance built the player last. Lifecycle callbacks route through
 * setPlayerPlayWhenReady, onDestroy tears everything down, and onKeyDown maps remote and keyboard
 * keys to playback, seeking and a volume boost past the system maximum.
 */
package lantevik.welmetro.activity.player;

import streaming.PlayerCallback;

import androidx.media3.ui.PlayerControlView;

import app.welmetro.player.PlayerEventSink;
import listener.ControlClickListener;
import listener.PlayerClickListener;

import base.BaseActivity;

import app.welmetro.player.BatteryReceiver;

import callbacks.SessionCallback;

import androidx.media3.exoplayer.source.ProgressiveMediaSource;
import source.MediaSourceBase;
import androidx.media3.exoplayer.InstanceSupplier;

import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;

import transfer.MediaItemSource;

import androidx.media3.extractor.DefaultExtractorsFactory;

import control.BrightnessController;
import control.ResourcesAwareBrightness;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.audiofx.AudioEffect;
import android.media.audiofx.LoudnessEnhancer;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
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

import androidx.media3.session.CacheBitmapLoader;
import app.core.util.Outlines;

import androidx.media3.datasource.DefaultDataSource;
import androidx.media3.common.MediaItem;
import androidx.media3.common.AudioAttributes;

import java.lang.reflect.Field;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import collect.ImmutableListHelper;

import util.AppUtils;

import storage.SettingsStore;

import lantevik.welmetro.R;
import lantevik.welmetro.util.player.CustomPlayerView;
import lantevik.welmetro.util.player.PlayerSetup;

import androidx.media3.datasource.DefaultHttpDataSource;

import r0.i0_2;

import androidx.media3.session.MediaSession;
import androidx.media3.common.MediaMetadata;
import androidx.media3.common.util.Util;
import androidx.media3.common.util.Assertions;
import compat.ResourceColors;
import androidx.media3.exoplayer.DefaultMediaSourceFactorySupplier;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.DefaultRenderersFactory;
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory;
import androidx.media3.exoplayer.dash.DefaultDashChunkSource;
import androidx.media3.datasource.DataSourceBitmapLoader;
import app.media.ComponentHolder;
import androidx.media3.ui.CaptionStyleCompat;

public class PlayerLocalActivity extends BaseActivity {

    /**
     * Made the default cookie handler with ACCEPT_ORIGINAL_SERVER in the static block below;
     * onCreate puts it back after each createDataSourceFactory call replaces it.
     */
    public static final CookieManager cookieManager = new CookieManager();
    /**
     * Set in onCreate; when true the battery receiver is skipped, the battery icon is hidden, the
     * next button is removed and player.q1 receives false.
     */
    public static boolean isTvDevice = false;
    /**
     * Static so the static helpers can reach it without an activity; onDestroy sets it to null
     * last, and every static helper checks for null first.
     */
    public static i0_2 player;
    public AudioManager audioManager;
    public MediaItemSource bandwidthMeter;
    public CustomPlayerView playerView;
    /**
     * The empty defaults are overwritten in onCreate by getStringExtra, which yields null for a
     * missing extra; TextUtils.isEmpty treats null and empty alike.
     */
    public String channelTitle = "", channelUrl = "";
    public TextView titleView;
    public DefaultDataSource.Factory dataSourceFactory;
    /**
     * Only read in this file; when true, the centre/enter group and the DPAD seeks and most
     * unlisted keys fall through to super.
     */
    public static boolean isLiveStream = false;
    /**
     * Bound to the player's audio session in onCreate; any previous one is released before
     * replacement and again in onDestroy, where the field is cleared.
     */
    public static LoudnessEnhancer loudnessEnhancer;
    /**
     * Boost steps above the maximum stream volume, kept between 0 and 10; each step adds 200 to
     * the enhancer's target gain, which LoudnessEnhancer takes in millibels, so 10 steps give 2000
     * mB.
     */
    public static int volumeBoostLevel = 0;
    public ProgressBar loadingIndicator;
    public ImageView closeButton;
    public PlayerEventSink playerEventListener;
    public BatteryReceiver batteryReceiver;
    public MediaSession mediaSession;

    /**
     * Of these three listeners, onCreate attaches only this one, to the close button.
     */
    public final PlayerClickListener closeClickListener = new PlayerClickListener(this, 0);
    public final PlayerClickListener secondaryClickListener = new PlayerClickListener(this, 1);
    public final PlayerClickListener tertiaryClickListener = new PlayerClickListener(this, 2);

    @Override
    public final int getLayoutResId() {
        return R.layout.activity_player_local;
    }

    static {
        cookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ORIGINAL_SERVER);
    }

    @Override
    public final void onCreate(Bundle icicle) {
        super.onCreate(icicle);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        AppUtils.hideNavigation(getWindow());
        AppUtils.setupDisplay(this);
        AppUtils.keepScreenOn(this);
        AppUtils.setupLocale(this);
        isTvDevice = AppUtils.isTvDevice(this);

        Intent intent = getIntent();
        // A missing extra gives null here, which the network branch below turns into the
        // invalid-file toast.
        channelTitle = intent.getStringExtra("channel_title");
        channelUrl = intent.getStringExtra("channel_url");

        loadingIndicator = findViewById(R.id.progress_bar);
        titleView = findViewById(R.id.exo_Txt_channel);

        // Built before createDataSourceFactory(true), which reads this field; built later, the
        // factory would get null as its upstream.
        bandwidthMeter = new app.media.LocalPlayerBuilder(this).build();
        dataSourceFactory = createDataSourceFactory(true);
        // createDataSourceFactory, called just above, installs its own fresh CookieManager as the
        // default. This puts the shared static manager back. The DASH and SmoothStreaming branches
        // call createDataSourceFactory again and put it back in the same way.
        if (CookieHandler.getDefault() != cookieManager) {
            CookieHandler.setDefault(cookieManager);
        }
        DefaultExtractorsFactory bandwidthMeterListener = AppUtils.getExtractorsFactory();
        DefaultRenderersFactory trackFactory = AppUtils.getRenderersFactory(this);
        DefaultTrackSelector trackSelector = new DefaultTrackSelector(this);

        CaptioningManager captioningManager = (CaptioningManager) getSystemService(CAPTIONING_SERVICE);
        // When system captions are off, the selector parameters are rebuilt with ignoredTextFlags
        // set. Each rebuild starts from buildUponParameters, so the language preference set next
        // keeps this change.
        if (!captioningManager.isEnabled()) {
            DefaultTrackSelector.Parameters.Builder trackPreferences = trackSelector.buildUponParameters();
            trackPreferences.ignoredTextFlags = 1;
            trackSelector.setParameters(new DefaultTrackSelector.Parameters(trackPreferences));
        }
        // getLocale is null when no caption language is chosen; otherwise its three-letter code,
        // for example "eng" for English, becomes the preferred text language.
        Locale preferredLocale = captioningManager.getLocale();
        if (preferredLocale != null) {
            DefaultTrackSelector.Parameters.Builder trackPreferences = trackSelector.buildUponParameters();
            trackPreferences.setPreferredTextLanguage(preferredLocale.getISO3Language());
            trackSelector.setParameters(new DefaultTrackSelector.Parameters(trackPreferences));
        }

        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

        ExoPlayer.Builder playerBuilder = new ExoPlayer.Builder(
                this,
                new InstanceSupplier(3, trackFactory),
                new DefaultMediaSourceFactorySupplier(this, 4)
        );

        // Builder values may only be changed before the player is built
        Assertions.checkState(!playerBuilder.built);
        // Each assignment is guarded by checkState, so it throws IllegalStateException if the
        // builder were already built; built is set to true before construction so the same builder
        // can't be reused.
        playerBuilder.trackSelectorSupplier = new InstanceSupplier(1, trackSelector);
        DefaultMediaSourceFactory mediaSourceFactory = new DefaultMediaSourceFactory(this, bandwidthMeterListener);
        Assertions.checkState(!playerBuilder.built);
        playerBuilder.mediaSourceFactorySupplier = new InstanceSupplier(2, mediaSourceFactory);
        Assertions.checkState(!playerBuilder.built);
        playerBuilder.built = true;
        player = new i0_2(playerBuilder);

        // ExoPlayer Audio Attributes
        AudioAttributes audioAttributes = new AudioAttributes(3, 0, 1, 1, 0);
        player.z(audioAttributes, true);
        player.q1(!isTvDevice);

        if (mediaSession != null) {
            mediaSession.release();
        }
        // If the MediaSession constructor throws IllegalStateException, mediaSession stays null
        // and onDestroy's null check skips its release.
        try {
            SessionCallback sessionCallback = new SessionCallback(28);
            Bundle extras = Bundle.EMPTY;
            DataSourceBitmapLoader bitmapSource = new DataSourceBitmapLoader(this);
            mediaSession = new MediaSession(this, player, ImmutableListHelper.EMPTY, sessionCallback, extras, extras, new CacheBitmapLoader(bitmapSource));
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }

        SettingsStore progressDialog = new SettingsStore(this);
        SharedPreferences pref = getSharedPreferences("welmetro_sph", Context.MODE_PRIVATE);
        pref.edit();

        playerView = findViewById(R.id.exoplayerView);
        playerView.setPlayer(player);
        playerView.setShowVrButton(false);

        // Only this preference key is read; with no stored value the subtitle button is shown.
        playerView.setShowSubtitleButton(pref.getBoolean("ui_player_subtitle", true));
        playerView.setShowFastForwardButton(true);
        playerView.setShowRewindButton(true);
        playerView.setShowNextButton(false);
        playerView.setShowPreviousButton(false);
        playerView.setShowShuffleButton(false);
        playerView.setControllerHideOnTouch(false);
        playerView.setControllerAutoShow(true);
        playerView.setBrightnessControl(new BrightnessController(this));
        playerView.setControllerVisibilityListener(new PlayerCallback(4, this));
        // Reflection puts a ResourcesAwareBrightness into the controller's field "G". If that
        // field is missing or inaccessible, the error is printed and the controller is left as it
        // was.
        try {
            Field field;
            PlayerControlView controller = playerView.findViewById(R.id.exo_controller);
            Resources resources = getResources();
            ResourcesAwareBrightness windowBrightnessController = new ResourcesAwareBrightness(resources);
            field = PlayerControlView.class.getDeclaredField("G");
            field.setAccessible(true);
            field.set(controller, windowBrightnessController);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            e.printStackTrace();
        }

        try {
            // White text on the black_trans colour with transparent window and edge colours.
            // Embedded sizes and styles are turned off below so this style wins, and cues sit 10%
            // of the view height above the bottom.
            CaptionStyleCompat captionStyle = new CaptionStyleCompat(Color.WHITE, ResourceColors.getColor(this, R.color.black_trans), Color.TRANSPARENT, 1, Color.TRANSPARENT, null);
            if (playerView.getSubtitleView() != null) {
                playerView.getSubtitleView().setApplyEmbeddedFontSizes(false);
                playerView.getSubtitleView().setApplyEmbeddedStyles(false);
                playerView.getSubtitleView().setBottomPaddingFraction(0.10F);
                playerView.getSubtitleView().setStyle(captionStyle);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Without a network only the toast appears, but the listener, close button, battery and
        // control setup after this block still run.
        if (AppUtils.isNetworkAvailable(this)) {
            // Playback starts only when both extras are given and non-empty. Otherwise only a toast
            // is shown and the player stays without a media source.
            if (!TextUtils.isEmpty(channelTitle) && !TextUtils.isEmpty(channelUrl)) {
                titleView.setText(channelTitle);
                Uri uri = Uri.parse(channelUrl);

                // The result picks the branch below: 0 DASH, 1 SmoothStreaming, 2 HLS, 3 RTSP. Any
                // other value builds ProgressiveMediaSource.
                int type = Util.inferContentType(uri);

                // The MediaItem is assembled by hand from fresh builders. drmBuilder never gets a
                // scheme, so the DRM configuration passed on is null, and the checkState passes
                // because its license URI is also null.
                MediaItem.ClippingConfiguration.Builder clippingBuilder = new MediaItem.ClippingConfiguration.Builder();
                MediaItem.DrmConfiguration.Builder drmBuilder = new MediaItem.DrmConfiguration.Builder();
                List streamKeys = Collections.emptyList();
                ImmutableListHelper emptyImmutableList = ImmutableListHelper.EMPTY;
                MediaItem.LiveConfiguration.Builder liveConfigBuilder = new MediaItem.LiveConfiguration.Builder();
                MediaItem.RequestMetadata requestMetadata = MediaItem.RequestMetadata.EMPTY;
                Assertions.checkState(drmBuilder.licenseUri == null || drmBuilder.scheme != null);

                MediaItem.LocalConfiguration mediaItemConfig = new MediaItem.LocalConfiguration(
                        uri,
                        null,
                        drmBuilder.scheme != null ? new MediaItem.DrmConfiguration(drmBuilder) : null,
                        null,
                        streamKeys,
                        null,
                        emptyImmutableList,
                        null,
                        -9223372036854775807L
                );

                MediaItem mediaItem = new MediaItem(
                        "",
                        new MediaItem.ClippingProperties(clippingBuilder),
                        mediaItemConfig,
                        new MediaItem.LiveConfiguration(liveConfigBuilder),
                        MediaMetadata.EMPTY,
                        requestMetadata
                );

                // Case 4 also builds a ProgressiveMediaSource; it differs from the default only in
                // taking its DRM handler from drmProviderSource.drmHandlerFor instead of from the
                // item's DRM configuration.
                MediaSourceBase mediaSource = switch (type) {
                    // DASH and SmoothStreaming get a second factory from
                    // createDataSourceFactory(false), built without the bandwidth meter, and that
                    // call replaces the default cookie handler again.
                    case 0 -> new DashMediaSource.Factory(
                            new DefaultDashChunkSource.Factory(dataSourceFactory),
                            createDataSourceFactory(false)
                    ).e(mediaItem);

                    case 1 -> new SsMediaSource.Factory(
                            new ComponentHolder(dataSourceFactory),
                            createDataSourceFactory(false)
                    ).e(mediaItem);

                    case 2 -> new HlsMediaSource.Factory(
                            dataSourceFactory
                    ).e(mediaItem);

                    case 3 -> new RtspMediaSource.Factory().e(mediaItem);

                    case 4 -> {
                        DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
                        PlayerCallback extractorFactory = new PlayerCallback(13, extractorsFactory);
                        DefaultDataSource.Factory drmProviderSource = new DefaultDataSource.Factory(24);
                        callbacks.LoadRetryPolicy loadErrorPolicy = new callbacks.LoadRetryPolicy(3);
                        drm.DrmSessionHandler drmSessionManager = drmProviderSource.drmHandlerFor(mediaItem);
                        yield new ProgressiveMediaSource(
                                mediaItem,
                                dataSourceFactory,
                                extractorFactory,
                                drmSessionManager,
                                loadErrorPolicy,
                                1048576
                        );
                    }

                    default -> {
                        DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
                        PlayerCallback extractorFactory = new PlayerCallback(13, extractorsFactory);
                        Object lock = new Object();
                        callbacks.LoadRetryPolicy loadErrorPolicy = new callbacks.LoadRetryPolicy(3);
                        // Items without DRM configuration get the unsupported-DRM manager
                        MediaItem.DrmConfiguration drmConfig = mediaItem.localConfig.drmConfig;
                        drm.DrmSessionHandler drmSessionManager;
                        // With the item built above, drmConfig is null, so a URL with no
                        // recognised extension reaches this branch and gets UNSUPPORTED.
                        if (drmConfig == null) {
                            drmSessionManager = drm.DrmSessionHandler.UNSUPPORTED;
                        } else {
                            drm.DefaultDrmSessionHandler createdManager = null;
                            synchronized (lock) {
                                if (!drmConfig.equals(null)) {
                                    createdManager = DefaultDataSource.Factory.createDrmHandler(drmConfig);
                                }
                                drmSessionManager = createdManager;
                            }
                        }
                        yield new ProgressiveMediaSource(
                                mediaItem,
                                dataSourceFactory,
                                extractorFactory,
                                drmSessionManager,
                                loadErrorPolicy,
                                1048576
                        );
                    }
                };

                // DASH and SmoothStreaming swapped the CookieManager; the shared one comes back.
                if (CookieHandler.getDefault() != cookieManager) {
                    CookieHandler.setDefault(cookieManager);
                }
                // The source is passed on only after the shared cookie handler is back as the
                // default.
                player.r1(mediaSource);

                // The field is static, so it can still hold an enhancer from an earlier instance;
                // releasing it first stops two enhancers holding effect resources at once.
                if (loudnessEnhancer != null) {
                    loudnessEnhancer.release();
                }

                // The LoudnessEnhancer constructor throws a RuntimeException when the effect can't
                // be created; the field is then null, and the volume keys skip the boost gain.
                try {
                    int audioSessionId = player.m1();
                    loudnessEnhancer = new LoudnessEnhancer(audioSessionId);
                } catch (RuntimeException e) {
                    loudnessEnhancer = null;
                    e.printStackTrace();
                }
                // Sends the open broadcast with the same session id the enhancer was bound to,
                // before the player.c and player.s calls.
                setAudioEffectSessionEnabled(true);
                player.c();
                player.s(true);

            } else {
                Toast.makeText(this, getString(R.string.err_invalid_file), Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
        }

        // Registered whether or not a source was set; onDestroy removes it through player.F before
        // the player is dropped.
        playerEventListener = new PlayerEventSink(this, 3);
        player.a0(playerEventListener);
        closeButton = findViewById(R.id.exo_close);

        closeButton.setOnClickListener(closeClickListener);

        ImageView batteryViewText = findViewById(R.id.exo_battery);
        // On TV no receiver is registered, so batteryReceiver stays null and onDestroy's
        // unregister is skipped.
        if (!isTvDevice) {
            batteryReceiver = new BatteryReceiver(batteryViewText, 3);
            IntentFilter intentFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
            registerReceiver(batteryReceiver, intentFilter);
        } else {
            batteryViewText.setVisibility(View.INVISIBLE);
        }
        findViewById(R.id.exo_previous).setOnClickListener(new ControlClickListener(this, 0));
        findViewById(R.id.exo_next).setOnClickListener(new ControlClickListener(this, 1));
        if (isTvDevice) {
            findViewById(R.id.exo_next).setVisibility(View.GONE);
        }
    }

    /**
     * Returns a data source factory for the media sources. With true, bandwidthMeter is passed
     * both as the upstream and as the HTTP factory's mediaItemSource; with false, both are null.
     * As a side effect it installs a new CookieManager as the process-wide default, which callers
     * in onCreate then replace with the shared one.
     */
    public final DefaultDataSource.Factory createDataSourceFactory(boolean useBandwidthMeter) {
        MediaItemSource upstreamFactory;
        if (useBandwidthMeter) {
            upstreamFactory = bandwidthMeter;
        } else {
            upstreamFactory = null;
        }
        CookieManager cookieManager = new CookieManager();
        cookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ORIGINAL_SERVER);
        CookieHandler.setDefault(cookieManager);

        DefaultHttpDataSource.Factory configBuilder = new DefaultHttpDataSource.Factory();
        // The user agent is built by Util.getUserAgent from the app context and the given name.
        configBuilder.dataSourceFactory = Util.getUserAgent(this, "ExoPlayerDemo");
        configBuilder.mediaItemSource = upstreamFactory;
        configBuilder.allowCache = true;
        configBuilder.allowFallback = true;
        return new DefaultDataSource.Factory(
                this,
                upstreamFactory,
                configBuilder
        );
    }

    /**
     * true always reaches player.s(true) and then player.e(); false does anything only when
     * player.I() reports true. A null player does nothing, and any exception is printed rather
     * than thrown.
     */
    public static void setPlayerPlayWhenReady(boolean playWhenReady) {
        try {
            if (player != null) {
                if (playWhenReady) {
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
     * Static and given the activity; the activity's loadingIndicator must already be set, which
     * onCreate does early.
     */
    public static void setProgressBarVisible(PlayerLocalActivity activity, boolean visible) {
        if (visible) {
            activity.loadingIndicator.setVisibility(View.VISIBLE);
        } else {
            activity.loadingIndicator.setVisibility(View.GONE);
        }
    }

    /**
     * Offsets are in milliseconds; the key handlers pass -10000 and 10000, ten seconds each way.
     * Exceptions from PlayerSetup.seek are printed and dropped.
     */
    public static void seekRelative(long offsetMs) {
        try {
            PlayerSetup.seek(player, offsetMs);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the session id from the static player, so it needs a non-null player; onDestroy calls
     * it only inside its null check. The content type extra is sent only with the open action.
     */
    public final void setAudioEffectSessionEnabled(boolean enabled) {
        Intent audioEffectIntent = new Intent(enabled
                ? AudioEffect.ACTION_OPEN_AUDIO_EFFECT_CONTROL_SESSION
                : AudioEffect.ACTION_CLOSE_AUDIO_EFFECT_CONTROL_SESSION);
        audioEffectIntent.putExtra(AudioEffect.EXTRA_AUDIO_SESSION, player.m1());
        audioEffectIntent.putExtra(AudioEffect.EXTRA_PACKAGE_NAME, getPackageName());
        if (enabled) {
            audioEffectIntent.putExtra(AudioEffect.EXTRA_CONTENT_TYPE, AudioEffect.CONTENT_TYPE_MOVIE);
        }
        try {
            sendBroadcast(audioEffectIntent);
        } catch (SecurityException exception) {
            exception.printStackTrace();
        }
    }

    @Override
    public final void onPause() {
        super.onPause();

        // onPause and onStop both pass false; the false path only changes anything when player.I()
        // is true.
        setPlayerPlayWhenReady(false);
    }

    @Override
    public final void onRestart() {
        super.onRestart();

        // After a restart both onRestart and onResume run, so the true path runs twice.
        setPlayerPlayWhenReady(true);
    }

    @Override
    public final void onResume() {
        super.onResume();

        setPlayerPlayWhenReady(true);
    }

    @Override
    public final void onStop() {
        super.onStop();

        setPlayerPlayWhenReady(false);
    }

    @Override
    public final void onDestroy() {
        // Everything sits in one try, so an exception, for example from unregisterReceiver, skips
        // all later steps. The effect-session close runs before the player is nulled because it
        // reads the session id from it.
        super.onDestroy();
        try {
            if (batteryReceiver != null) {
                unregisterReceiver(batteryReceiver);
            }

            if (player != null) {
                setAudioEffectSessionEnabled(false);
                if (mediaSession != null) {
                    mediaSession.release();
                }
                player.F(playerEventListener);
                player.K();
                if (player.o1()) {
                    player.p1();
                }
                if (loudnessEnhancer != null) loudnessEnhancer.release();
                loudnessEnhancer = null;
                // Cleared last so that the static helpers and key handlers find null and do
                // nothing once the activity is gone.
                player = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Static and only read here, in the TV branch of the back key.
     */
    public static boolean backPressArmed = false;

    @SuppressLint({"MissingSuperCall", "GestureBackNavigation"})
    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_UNKNOWN:
                return super.onKeyDown(keyCode, event);

            // On devices that are not TV the back key goes straight to super.
            case KeyEvent.KEYCODE_BACK:
                if (AppUtils.isTvDevice(this)) {
                    // On TV, when backPressArmed is set and player.U() is true, back is consumed
                    // by playerView.hideController(). Otherwise the activity finishes, and super still receives
                    // the key.
                    if (backPressArmed && player != null && player.U()) {
                        playerView.hideController();
                        return true;
                    }
                    finish();
                }
                return super.onKeyDown(keyCode, event);

            case KeyEvent.KEYCODE_SPACE:
            case KeyEvent.KEYCODE_ENTER:
            case KeyEvent.KEYCODE_BUTTON_A:
            case KeyEvent.KEYCODE_NUMPAD_ENTER:
            case KeyEvent.KEYCODE_BUTTON_START:
            case KeyEvent.KEYCODE_DPAD_CENTER:
                // The choice depends on what player.U() reports: true leads to s(false), false to
                // s(true). On live streams or with no player these keys go to super.
                if (player != null && !isLiveStream) {
                    if (player.U()) {
                        player.s(false);
                    } else {
                        player.s(true);
                    }
                    return true;
                }
                return super.onKeyDown(keyCode, event);

            case KeyEvent.KEYCODE_DPAD_LEFT:
            case KeyEvent.KEYCODE_MEDIA_REWIND:
            case KeyEvent.KEYCODE_BUTTON_L1:
                // On a live stream only the dedicated rewind key seeks; DPAD left and L1 fall
                // through to super. The same rule holds for fast-forward below.
                if (!isLiveStream || keyCode == KeyEvent.KEYCODE_MEDIA_REWIND) {
                    if (player != null) {
                        seekRelative(-10000L);
                        return true;
                    }
                }
                return super.onKeyDown(keyCode, event);

            case KeyEvent.KEYCODE_DPAD_RIGHT:
            case KeyEvent.KEYCODE_MEDIA_FAST_FORWARD:
            case KeyEvent.KEYCODE_BUTTON_R1:
                if (!isLiveStream || keyCode == KeyEvent.KEYCODE_MEDIA_FAST_FORWARD) {
                    if (player != null) {
                        seekRelative(10000L);
                        return true;
                    }
                }
                return super.onKeyDown(keyCode, event);

            case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
            case KeyEvent.KEYCODE_BUTTON_SELECT:
            case KeyEvent.KEYCODE_MEDIA_PLAY:
            case KeyEvent.KEYCODE_MEDIA_PAUSE:
                // Unlike the centre group, these keys are consumed on live streams too whenever a
                // player exists.
                if (player == null) {
                    return super.onKeyDown(keyCode, event);
                }

                if (keyCode == KeyEvent.KEYCODE_MEDIA_PAUSE) {
                    player.s(false);
                } else if (keyCode == KeyEvent.KEYCODE_MEDIA_PLAY) {
                    player.s(true);
                } else {
                    if (player.U()) {
                        player.s(false);
                    } else {
                        player.s(true);
                    }
                }
                return true;
            case KeyEvent.KEYCODE_VOLUME_UP:
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                // Worked example with a maximum of 15: at volume 15 with no boost, a first up
                // press with an enhancer sets the boost to 1, gain to 200 and the message to "
                // 16". A down press then returns the boost to 0 and disables the enhancer. A
                // further down press at boost 0 fails the boost test and lowers the stream volume
                // instead.
                boolean isIncreased = (keyCode == KeyEvent.KEYCODE_VOLUME_UP);
                boolean isFirstEvent = (event.getRepeatCount() == 0);

                // Removes the pending clear so the message stays while keys repeat; it is posted
                // again 800 ms after this event and after the key is released.
                playerView.removeCallbacks(playerView.clearMessageRunnable);

                int prevVolume = AppUtils.getVolume(this, false, audioManager);
                final int maxVolume = AppUtils.getVolume(this, true, audioManager);
                boolean soundEnabled = (prevVolume != 0);

                // Any volume below the maximum drops the boost, so it can't survive a volume
                // change made outside this handler.
                if (prevVolume != maxVolume) {
                    volumeBoostLevel = 0;
                }
                boolean editMode = (loudnessEnhancer != null);

                // At maximum volume the keys change the loudness boost instead of the stream volume
                if ((prevVolume == maxVolume) && (volumeBoostLevel != 0 || isIncreased)) {
                    // Raising needs a first press, not a held-key repeat, so holding up adds at
                    // most one step per press; lowering works on repeats too.
                    if (editMode && isIncreased && volumeBoostLevel < 10 && isFirstEvent) {
                        volumeBoostLevel++;
                    } else if (!isIncreased && volumeBoostLevel > 0) {
                        volumeBoostLevel--;
                    }

                    if (editMode) {
                        try {
                            loudnessEnhancer.setTargetGain(200 * volumeBoostLevel);
                        } catch (RuntimeException e) {
                            e.printStackTrace();
                        }
                    }
                    playerView.setCustomErrorMessage(" " + (maxVolume + volumeBoostLevel));
                } else {
                    if (editMode) {
                        // The boost is disabled before the stream volume changes; the check after
                        // this block turns it back on only while the boost is above zero.
                        loudnessEnhancer.setEnabled(false);
                    }

                    audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, isIncreased ? AudioManager.ADJUST_RAISE : AudioManager.ADJUST_LOWER, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);

                    int currentVolume = AppUtils.getVolume(this, false, audioManager);
                    // Counts up presses that left the volume unchanged; any other outcome resets
                    // the count to zero.
                    if (isIncreased && (prevVolume == currentVolume)) {
                        playerView.volumeUpRepeatCount++;
                    } else {
                        playerView.volumeUpRepeatCount = 0;
                    }

                    // From the fifth unchanged raise on, the raise is repeated with FLAG_SHOW_UI
                    // so the system volume panel appears, unless AppUtils.isMuted reports
                    // true.
                    if (playerView.volumeUpRepeatCount > 4 && !AppUtils.isMuted(audioManager)) {
                        audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE | AudioManager.FLAG_SHOW_UI);
                    } else {
                        // At zero volume the message is empty, and the icon below shows sound off.
                        soundEnabled = (currentVolume != 0);
                        playerView.setCustomErrorMessage(soundEnabled ? Outlines.withPrefix(currentVolume, " ") : "");
                    }
                }

                // In the boost path soundEnabled still holds the earlier volume test, so it is
                // true whenever the volume was at a non-zero maximum.
                playerView.setIconVolume(soundEnabled);

                if (loudnessEnhancer != null) {
                    // The enhancer and the highlight are on only while the boost is above zero,
                    // whichever path ran.
                    loudnessEnhancer.setEnabled(volumeBoostLevel > 0);
                }
                playerView.setHighlight(volumeBoostLevel > 0);

                playerView.postDelayed(playerView.clearMessageRunnable, 800L);
                return true;

            default:
                // Any key not listed above is consumed by playerView.showController(), except on live streams.
                if (!isLiveStream) {
                    playerView.showController();
                    return true;
                }
                return super.onKeyDown(keyCode, event);
        }
    }

    @SuppressLint("RestrictedApi")
    @Override
    public final boolean onKeyUp(int keyCode, KeyEvent event) {
        // Releasing a volume key posts the clear again and consumes the release; every other key
        // goes to super.
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_DOWN:
            case KeyEvent.KEYCODE_VOLUME_UP:
                playerView.postDelayed(playerView.clearMessageRunnable, 800L);
                break;
            default:
                return super.onKeyUp(keyCode, event);
        }
        return true;
    }
}
