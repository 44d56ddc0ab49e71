/*
 * Plays one stream in a landscape activity. onCreate builds an i0_2 player from an
 * ExoPlayer.Builder configured by hand, feeds it a progressive source that reads through an
 * AES/CTR decrypting data-source factory, and wires a MediaSession, subtitle styling, a loudness
 * enhancer and the UI listeners around it. The player, loudness enhancer, lock and TV flags and
 * volume boost level are static. The static helpers seekRelative and updatePlayWhenReady therefore
 * act on the player from the most recent onCreate, and onDestroy releases it and sets it to null.
 * Key events drive play state, seeking and a two-stage volume scheme in which presses past the
 * system maximum raise enhancer gain instead.
 */
package lantevik.welmetro.activity.player;

import streaming.PlayerCallback;

import androidx.media3.ui.PlayerControlView;

import base.BaseActivity;

import control.BrightnessController;
import control.ResourcesAwareBrightness;

import callbacks.LoadRetryPolicy;
import callbacks.SessionCallback;

import crypto.EncryptedDataSourceFactory;

import androidx.media3.exoplayer.source.ProgressiveMediaSource;

import storage.SettingsStore;

import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;

import app.welmetro.player.BatteryReceiver;
import listener.PlayerActionListener;
import listener.PlayerClickListener;
import app.welmetro.player.PlayerEventSink;

import app.message.MessageHelper;

import androidx.media3.extractor.DefaultExtractorsFactory;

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
import android.view.KeyEvent;
import android.view.View;
import android.view.accessibility.CaptioningManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.media3.ui.SubtitleView;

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

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import collect.ImmutableListHelper;

import lantevik.welmetro.R;
import lantevik.welmetro.util.player.CustomPlayerView;
import lantevik.welmetro.util.player.PlayerSetup;

import r0.i0_2;
import androidx.media3.exoplayer.DefaultRenderersFactory;
import androidx.media3.exoplayer.ExoPlayer;

import util.AppUtils;

import androidx.media3.session.MediaSession;
import androidx.media3.common.MediaMetadata;
import androidx.media3.common.util.Assertions;
import compat.ResourceColors;
import androidx.media3.exoplayer.InstanceSupplier;
import androidx.media3.exoplayer.DefaultMediaSourceFactorySupplier;
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory;
import androidx.media3.datasource.DataSourceBitmapLoader;
import androidx.media3.ui.CaptionStyleCompat;

public class PlayerDownloadActivity extends BaseActivity {

    /**
     * Built from keyBytes in onCreate and handed both to the cipher and to the data-source
     * factory.
     */
    public SecretKeySpec keySpec;
    /**
     * Shared by every instance. The static block sets its policy, and onCreate installs it as the
     * JVM-wide default CookieHandler, so HTTP connections made through java.net keep cookies only
     * for the server that set them.
     */
    public static final CookieManager cookieManager = new CookieManager();
    /**
     * Static so that seekRelative, updatePlayWhenReady and other classes can reach it without an
     * activity reference. Each onCreate replaces it, and onDestroy sets it back to null, which the
     * null checks in the key and lifecycle code rely on.
     */
    public static i0_2 player;
    public CustomPlayerView playerView;
    public ImageView actionButton;
    public TextView titleView;
    public MediaSession session;
    public PlayerEventSink eventSink;
    /**
     * When true, onKeyDown ignores play/pause toggles, D-pad seeks and the show-controller
     * fallback, but media rewind and fast-forward keys still seek.
     */
    public static boolean controlsLocked = false;
    /**
     * Read only on TV back presses: when set and U() is true, back hides the controller instead of
     * finishing.
     */
    public static boolean pauseBeforeExit = false;
    public static boolean isTvDevice = false;
    /**
     * Boost level above system maximum volume, kept between 0 and 10 by onKeyDown and reset to 0
     * whenever system volume is below maximum.
     */
    public static int volumeStep = 0;
    /**
     * Static so a new onCreate can release the enhancer left by an earlier instance before
     * creating its own. It stays null if construction failed, and the volume code then never
     * boosts.
     */
    public static LoudnessEnhancer loudnessEnhancer;
    public String channelTitle = "";
    public String channelUrl = "";

    /**
     * If Cipher.getInstance or init throws in onCreate, this stays null and is still passed to the
     * data-source factory.
     */
    public Cipher cipher = null;

    public EncryptedDataSourceFactory dataSourceFactory;

    /**
     * AES needs a 16, 24 or 32 byte key and CTR a 16-byte IV. getBytes uses the platform default
     * charset, and a length AES rejects makes cipher.init throw into the catch below it.
     */
    public final byte[] keyBytes = "YOUR_16_BYTE_KEY".getBytes();
    public final byte[] ivBytes = "YOUR_16_BYTE_IV_".getBytes();
    public ProgressBar progressBar;
    public BatteryReceiver batteryReceiver;

    public AudioManager audioManager;

    static {
        cookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ORIGINAL_SERVER);
    }

    @Override
    public final int getLayoutResId() {
        return R.layout.activity_player_download;
    }

    /**
     * The setup order matters: the builder is configured and marked built before i0_2 is
     * constructed, and the media source is set on the player before the LoudnessEnhancer reads the
     * value from m1() as its audio session id. Without a network, no source is set, but the
     * player, listeners and controls are still created.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        AppUtils.hideNavigation(getWindow());
        AppUtils.setupDisplay(this);
        AppUtils.keepScreenOn(this);
        AppUtils.setupLocale(this);
        isTvDevice = AppUtils.isTvDevice(this);

        // Both extras may be absent, in which case getStringExtra returns null and replaces the
        // empty-string defaults.
        channelTitle = getIntent().getStringExtra("channel_title");
        channelUrl = getIntent().getStringExtra("channel_url");

        progressBar = findViewById(R.id.progress_bar);
        titleView = findViewById(R.id.title_text);

        app.media.LocalPlayerBuilder dataSourceBuilder = new app.media.LocalPlayerBuilder(this);

        // Installs the shared cookie manager only if another handler is in place, so repeated
        // launches do not reset it.
        if (CookieHandler.getDefault() != cookieManager) {
            CookieHandler.setDefault(cookieManager);
        }

        // Uses CTR with no padding, so decryption works on any byte offset and length, which a
        // progressive stream read in arbitrary chunks needs. The IV spec is rebuilt from ivBytes
        // for the factory, so both get the same counter start.
        if (cipher == null) {
            keySpec = new SecretKeySpec(keyBytes, "AES");
            try {
                cipher = Cipher.getInstance("AES/CTR/NoPadding");
                cipher.init(Cipher.DECRYPT_MODE, keySpec, new IvParameterSpec(ivBytes));
            } catch (Exception e){
                e.printStackTrace();
            }
        }

        dataSourceFactory = new EncryptedDataSourceFactory(
                cipher,
                keySpec,
                new IvParameterSpec(ivBytes),
                dataSourceBuilder.build()
        );

        DefaultExtractorsFactory bandwidthMeter = AppUtils.getExtractorsFactory();
        DefaultRenderersFactory renderFactory = AppUtils.getRenderersFactory(this);

        DefaultTrackSelector trackSelector = new DefaultTrackSelector(this);

        CaptioningManager captioningManager = (CaptioningManager) getSystemService(Context.CAPTIONING_SERVICE);
        // With system captions off, text tracks are excluded through ignoredTextFlags. The locale
        // branch below still runs and may set a preferred language on top.
        if (!captioningManager.isEnabled()) {
            DefaultTrackSelector.Parameters.Builder parameters = trackSelector.buildUponParameters();
            parameters.ignoredTextFlags = 1;
            trackSelector.setParameters(new DefaultTrackSelector.Parameters(parameters));
        }
        Locale locale = captioningManager.getLocale();
        // getISO3Language gives a three-letter code, for example Locale.ENGLISH yields "eng",
        // which becomes the preferred subtitle language.
        if (locale != null) {
            DefaultTrackSelector.Parameters.Builder parameters = trackSelector.buildUponParameters();
            parameters.setPreferredTextLanguage(locale.getISO3Language());
            trackSelector.setParameters(new DefaultTrackSelector.Parameters(parameters));
        }

        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

        ExoPlayer.Builder builder = new ExoPlayer.Builder(this, new InstanceSupplier(3, renderFactory), new DefaultMediaSourceFactorySupplier(this, 4));

        // The builder may only be configured before it has been used
        Assertions.checkState(!builder.built);
        // Each assignment is preceded by the built check, so the track selector and media source
        // factory can only be set while the builder is unused. Setting built to true then makes
        // any later configuration through these checks throw IllegalStateException.
        builder.trackSelectorSupplier = new InstanceSupplier(1, trackSelector);
        DefaultMediaSourceFactory defaultFactory = new DefaultMediaSourceFactory(this, bandwidthMeter);
        Assertions.checkState(!builder.built);
        builder.mediaSourceFactorySupplier = new InstanceSupplier(2, defaultFactory);
        Assertions.checkState(!builder.built);
        builder.built = true;

        PlayerDownloadActivity.player = new i0_2(builder);

        AudioAttributes audio = new AudioAttributes(3, 0, 1, 1, 0);

        player.z(audio, true);
        player.q1(!isTvDevice);

        // A session left from an earlier use of this field is released before a new one is
        // created. If the constructor throws IllegalStateException, the error is logged and
        // onCreate carries on without a new session.
        if (session != null) {
            session.release();
        }
        try {
            session = new MediaSession(this, player, ImmutableListHelper.EMPTY, new SessionCallback(28), Bundle.EMPTY, Bundle.EMPTY,
                    new CacheBitmapLoader(new DataSourceBitmapLoader(this)));
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }

        new SettingsStore(this);

        // Player button visibility comes from this private preference file. Both the VR and
        // subtitle flags default to true when unset.
        SharedPreferences pre = getSharedPreferences("welmetro_sph", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pre.edit();

        playerView = findViewById(R.id.player_view);
        playerView.setPlayer(player);
        playerView.setShowVrButton(pre.getBoolean("ui_player_vr", true));
        playerView.setShowSubtitleButton(pre.getBoolean("ui_player_subtitle", true));
        playerView.setShowFastForwardButton(true);
        playerView.setShowRewindButton(true);
        playerView.setShowNextButton(false);
        playerView.setShowPreviousButton(false);
        playerView.setShowShuffleButton(true);
        // Keeps the controller up on touch and shows it automatically. The brightness controller
        // and visibility callback both receive this activity.
        playerView.setControllerHideOnTouch(false);
        playerView.setControllerAutoShow(true);
        playerView.setBrightnessControl(new BrightnessController(this));

        playerView.setControllerVisibilityListener(new PlayerCallback(3, this));

        // Replace the controls' private field "G" with a resources-aware implementation
        try {
            PlayerControlView controls = playerView.findViewById(R.id.player_controls);
            Resources resources = this.getResources();
            ResourcesAwareBrightness resourceAwareBrightness = new ResourcesAwareBrightness(resources);
            Field brightnessField = PlayerControlView.class.getDeclaredField("G");
            brightnessField.setAccessible(true);
            brightnessField.set(controls, resourceAwareBrightness);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            e.printStackTrace();
        }

        try {
            int subtitleBGColor = ResourceColors.getColor(this, R.color.nstTransparent);
            // White text on the nstTransparent background, with transparent window and edge
            // colours. Embedded font sizes and styles are turned off so this style is not
            // overridden by the stream, and captions sit 10% of the view height above the bottom.
            CaptionStyleCompat customStyle = new CaptionStyleCompat(Color.WHITE, subtitleBGColor, Color.TRANSPARENT, 1, Color.TRANSPARENT, null);
            if (playerView.getSubtitleView() != null) {
                SubtitleView subtitleView = playerView.getSubtitleView();
                subtitleView.setApplyEmbeddedFontSizes(false);
                subtitleView.setApplyEmbeddedStyles(false);
                subtitleView.setBottomPaddingFraction(0.10f);
                subtitleView.setStyle(customStyle);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        String finalURL = "";
        // The title and URL are used only when a network is available. Otherwise the user sees the
        // turn_on_server message and no source is set.
        if (AppUtils.isNetworkAvailable(this)) {
            titleView.setText(channelTitle);
            finalURL = channelUrl;

            Uri uri = Uri.parse(finalURL);
            DefaultExtractorsFactory bandwidthMeterBack = new DefaultExtractorsFactory();
            PlayerCallback extractorsFactory = new PlayerCallback(13, bandwidthMeterBack);
            Object drmLock = new Object();
            LoadRetryPolicy loadErrorPolicy = new LoadRetryPolicy(3);
            MediaItem.ClippingConfiguration.Builder clippingBuilder = new MediaItem.ClippingConfiguration.Builder();
            // drmBuilder is never given a scheme, so the DrmConfiguration argument is null,
            // mediaItem.localConfig.drmConfig is null and drmSessionManager becomes UNSUPPORTED.
            // The checkState holds trivially because licenseUri is also unset.
            MediaItem.DrmConfiguration.Builder drmBuilder = new MediaItem.DrmConfiguration.Builder();
            List streamKeys = Collections.emptyList();
            ImmutableListHelper subtitles = ImmutableListHelper.EMPTY;
            MediaItem.LiveConfiguration.Builder liveBuilder = new MediaItem.LiveConfiguration.Builder();
            MediaItem.RequestMetadata requestMetadata = MediaItem.RequestMetadata.EMPTY;
            Assertions.checkState(drmBuilder.licenseUri == null || drmBuilder.scheme != null);
            drm.DrmSessionHandler drmSessionManager = null;
            MediaItem.LocalConfiguration localConfiguration;
            // Uri.parse returns a Uri object for a non-null string, so this branch builds the
            // local configuration that drmConfig is read from below.
            if (uri != null) {
                localConfiguration = new MediaItem.LocalConfiguration(uri, null,
                        drmBuilder.scheme != null ? new MediaItem.DrmConfiguration(drmBuilder) : null,
                        null, streamKeys, null, subtitles, null, -9223372036854775807L);
            } else {
                localConfiguration = null;
            }
            MediaItem mediaItem = new MediaItem("", new MediaItem.ClippingProperties(clippingBuilder), localConfiguration,
                    new MediaItem.LiveConfiguration(liveBuilder),
                    MediaMetadata.EMPTY, requestMetadata);
            MediaItem.DrmConfiguration drmConfiguration = mediaItem.localConfig.drmConfig;
            if (drmConfiguration == null) {
                drmSessionManager = drm.DrmSessionHandler.UNSUPPORTED;
            } else {
                synchronized (drmLock) {
                    if (!drmConfiguration.equals(null)) {
                        drmSessionManager = DefaultDataSource.Factory.createDrmHandler(drmConfiguration);
                    }
                }
            }
            // The source reads bytes through the decrypting dataSourceFactory, not the
            // DefaultMediaSourceFactory set on the builder, and retries loads under
            // LoadRetryPolicy(3). The last argument is 0x100000, i.e. 1,048,576.
            ProgressiveMediaSource mediaSource = new ProgressiveMediaSource(mediaItem, dataSourceFactory, extractorsFactory, drmSessionManager,
                    loadErrorPolicy, 0x100000);

            player.r1(mediaSource);

            // The static enhancer from a previous instance is released first. Construction can
            // throw a RuntimeException when effects are unavailable, which leaves it null.
            if (loudnessEnhancer != null) loudnessEnhancer.release();
            try {
                loudnessEnhancer = new LoudnessEnhancer(player.m1());
            } catch (RuntimeException e) {
                loudnessEnhancer = null;
                e.printStackTrace();
            }

            // The open broadcast here is matched by the close broadcast in onDestroy. Both use the
            // value from m1() as the session id.
            sendAudioEffectBroadcast(true);

            player.c();
            player.s(true);
        } else {
            MessageHelper.show(this, getString(R.string.turn_on_server), Toast.LENGTH_SHORT);
        }

        // The same eventSink object is passed to F in onDestroy, so it must stay in this field.
        eventSink = new PlayerEventSink(this, 0);
        player.a0(eventSink);

        actionButton = findViewById(R.id.lock_unlock);
        actionButton.setOnClickListener(actionButtonListener);

        ImageView battery = findViewById(R.id.battery);
        // The battery receiver is registered only off TV, and onDestroy unregisters it only when
        // non-null, which keeps the two calls paired. On TV the icon keeps its layout space but is
        // hidden.
        if (!isTvDevice) {
            batteryReceiver = new BatteryReceiver(battery, 0);
            IntentFilter batteryIntentFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
            registerReceiver(batteryReceiver, batteryIntentFilter);
        } else {
            battery.setVisibility(View.INVISIBLE);
        }
        findViewById(R.id.custom_back).setOnClickListener(new PlayerClickListener(this, 0));
        findViewById(R.id.custom_full_screen).setOnClickListener(new PlayerClickListener(this, 1));
        if (isTvDevice)
            findViewById(R.id.custom_full_screen).setVisibility(View.GONE);
    }

    /**
     * Field initializers run during construction, before onCreate, so this listener exists when
     * onCreate attaches it to the lock button.
     */
    public final PlayerActionListener actionButtonListener = new PlayerActionListener(this, 0);
    public final PlayerActionListener secondActionListener = new PlayerActionListener(this, 1);
    public final PlayerActionListener thirdActionListener = new PlayerActionListener(this, 2);

    /**
     * Everything is inside one try, so a failure part-way is logged and the remaining steps are
     * skipped. The close broadcast reads m1() before player is nulled, and p1() is called only
     * when o1() is true.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        try {
            if (batteryReceiver != null) unregisterReceiver(batteryReceiver);
            if (player != null) {
                sendAudioEffectBroadcast(false);
                if (session != null) {
                    session.release();
                }
                player.F(eventSink);
                player.K();
                if (player.o1()) player.p1();
                if (loudnessEnhancer != null) loudnessEnhancer.release();
                loudnessEnhancer = null;
                player = null;
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Tells audio-effect apps that the player's session opened or closed. The content type is
     * added only on open, and a SecurityException from sendBroadcast is logged, not thrown.
     */
    public final void sendAudioEffectBroadcast(final boolean open) {
        final Intent audioEffectIntent = new Intent(open ? AudioEffect.ACTION_OPEN_AUDIO_EFFECT_CONTROL_SESSION : AudioEffect.ACTION_CLOSE_AUDIO_EFFECT_CONTROL_SESSION);
        audioEffectIntent.putExtra(AudioEffect.EXTRA_AUDIO_SESSION, player.m1());
        audioEffectIntent.putExtra(AudioEffect.EXTRA_PACKAGE_NAME, getPackageName());
        if (open) {
            audioEffectIntent.putExtra(AudioEffect.EXTRA_CONTENT_TYPE, AudioEffect.CONTENT_TYPE_MOVIE);
        }
        try {
            sendBroadcast(audioEffectIntent);
        } catch (SecurityException e){
            e.printStackTrace();
        }
    }

    /**
     * Arrow cases do not fall through. A case that does not return, such as back on a non-TV
     * device or a locked enter key, ends at the final super.onKeyDown call.
     */
    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_UNKNOWN -> {
                return super.onKeyDown(keyCode, event);
            }
            case KeyEvent.KEYCODE_MEDIA_PLAY, KeyEvent.KEYCODE_MEDIA_PAUSE,
                    KeyEvent.KEYCODE_BUTTON_SELECT,
                    KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE -> {
                if (player == null) return super.onKeyDown(keyCode, event);
                // Pause always calls s(false), play always calls s(true), and the select and
                // play-pause keys toggle on U(). Unlike the enter group below, this group ignores
                // controlsLocked.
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
            }
            case KeyEvent.KEYCODE_BACK -> {
                // On TV with pauseBeforeExit set and U() true, back only hides the controller and
                // is consumed. Otherwise finish() is called and the key still reaches super.
                if (AppUtils.isTvDevice(this)) {
                    if (pauseBeforeExit && player != null && player.U()) {
                        playerView.hideController();
                        return true;
                    } else {
                        finish();
                    }
                }
            }
            case KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_ENTER,
                    KeyEvent.KEYCODE_SPACE, KeyEvent.KEYCODE_BUTTON_START,
                    KeyEvent.KEYCODE_BUTTON_A, KeyEvent.KEYCODE_NUMPAD_ENTER -> {
                if (player != null && !controlsLocked) {
                    if (player.U()) {
                        player.s(false);
                    } else {
                        player.s(true);
                    }
                    return true;
                }
            }
            case KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent.KEYCODE_BUTTON_L2,
                    KeyEvent.KEYCODE_MEDIA_REWIND -> {
                // && binds tighter than ||, so the key is passed on when the player is null, or
                // when controls are locked and the key is not the media rewind key. Example: a
                // locked D-pad left goes to super, while a locked rewind key seeks by -10000.
                if (controlsLocked && keyCode != KeyEvent.KEYCODE_MEDIA_REWIND || player == null) {
                    return super.onKeyDown(keyCode, event);
                }
                seekRelative(-10000);
                return true;
            }
            case KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_BUTTON_R2,
                    KeyEvent.KEYCODE_MEDIA_FAST_FORWARD -> {
                if (controlsLocked && keyCode != KeyEvent.KEYCODE_MEDIA_FAST_FORWARD || player == null) {
                    return super.onKeyDown(keyCode, event);
                }
                seekRelative(10000);
                return true;
            }
            case KeyEvent.KEYCODE_VOLUME_UP, KeyEvent.KEYCODE_VOLUME_DOWN -> {
                boolean increase = keyCode == KeyEvent.KEYCODE_VOLUME_UP;
                boolean first = event.getRepeatCount() == 0;
                // Cancels a pending message clear so the volume readout stays up while keys are
                // held. The clear is posted again at the end and on key up.
                playerView.removeCallbacks(playerView.clearMessageRunnable);
                int current = AppUtils.getVolume(this, false, audioManager);
                int max = AppUtils.getVolume(this, true, audioManager);
                // Only the first press of a hold (repeat count 0) can raise the boost, and it
                // never can without an enhancer. Falling below maximum resets the boost to 0.
                boolean shown = current != 0;
                if (current != max) {
                    volumeStep = 0;
                }
                if (loudnessEnhancer == null) {
                    first = false;
                }
                // System volume is adjusted when below maximum, or at maximum with no boost when
                // lowering. Anything else, such as raising at maximum or lowering while boosted,
                // goes to the enhancer branch.
                if (current != max || volumeStep == 0 && !increase) {
                    if (loudnessEnhancer != null) {
                        loudnessEnhancer.setEnabled(false);
                    }
                    audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, (increase) ? AudioManager.ADJUST_RAISE : AudioManager.ADJUST_LOWER, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
                    int cur = AppUtils.getVolume(this, false, audioManager);
                    // Counts raises that left the volume unchanged. From the fifth such press on,
                    // with the stream not muted, the raise is repeated with FLAG_SHOW_UI so the
                    // system volume panel appears.
                    if (increase && current == cur) {
                        playerView.volumeUpRepeatCount++;
                    } else {
                        playerView.volumeUpRepeatCount = 0;
                    }

                    if (playerView.volumeUpRepeatCount > 4 && !AppUtils.isMuted(audioManager)) {
                        audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
                    } else {
                        shown = cur != 0;
                        playerView.setCustomErrorMessage(shown ? Outlines.withPrefix(cur, " ") : "");
                    }
                } else {
                    // At maximum system volume, extra steps raise the loudness enhancer gain
                    if (first && increase && volumeStep < 10) {
                        volumeStep++;
                    } else if (!increase && volumeStep > 0) {
                        volumeStep--;
                    }
                    if (loudnessEnhancer != null) {
                        try {
                            loudnessEnhancer.setTargetGain(volumeStep * 200);
                        } catch (RuntimeException e) {
                            e.printStackTrace();
                        }
                    }
                    playerView.setCustomErrorMessage(" " + (max + volumeStep));
                }
                // The enhancer runs and the view is highlighted only while a boost is active. The
                // message clears 800 ms after the last press.
                playerView.setIconVolume(shown);
                if (loudnessEnhancer != null) {
                    loudnessEnhancer.setEnabled(volumeStep > 0);
                }
                playerView.setHighlight(volumeStep > 0);
                playerView.postDelayed(playerView.clearMessageRunnable, 800);
                return true;
            }
            default -> {
                // Any other key shows the controller and is consumed, unless controls are locked.
                if (!controlsLocked) {
                    playerView.showController();
                    return true;
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }
    @Override
    public final boolean onKeyUp(int keyCode, KeyEvent event) {
        // Volume keys are consumed on release too and post the 800 ms message clear. Other keys go
        // to the default handling.
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            playerView.postDelayed(playerView.clearMessageRunnable, 800);
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Works on the static player, so after onDestroy it passes null to PlayerSetup.seek. Any
     * exception there is logged, not thrown.
     */
    public static void seekRelative(long msec) {
        try {
            PlayerSetup.seek(player, msec);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses GONE, not INVISIBLE, so the hidden bar gives up its layout space.
     */
    public static void setProgressBarVisible(PlayerDownloadActivity activity, boolean visible) {
        activity.progressBar.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
    @Override
    public final void onStop() {
        super.onStop();
        // onPause and onStop both pass false, and onResume and onRestart both pass true, so a full
        // stop and restart calls the helper twice each way.
        updatePlayWhenReady(false);
    }

    @Override
    public final void onRestart() {
        super.onRestart();
        updatePlayWhenReady(true);
    }

    @Override
    public final void onPause() {
        super.onPause();
        updatePlayWhenReady(false);
    }

    @Override
    public final void onResume() {
        super.onResume();
        updatePlayWhenReady(true);
    }

    /**
     * True always calls s(true) then e(). False calls s(false) and e() only when I() returns true.
     * A null player makes this a no-op, and exceptions are logged.
     */
    public static void updatePlayWhenReady(boolean playWhenReady) {
        try {
            if (player != null) {
                if (playWhenReady) {
                    player.s(true);
                    player.e();
                } else {
                    if (player.I()) {
                        player.s(false);
                        player.e();
                    }
                }
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }
}
