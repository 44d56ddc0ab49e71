/*
 * Bundles many unrelated callback roles into one class: each instance carries an int kind chosen
 * at construction and an untyped target object, and most methods cast target to the type their
 * role expects. Calling a method on an instance built for another role therefore throws
 * ClassCastException. A few methods, such as apply, updateOverlay, showEpg, toString and the load
 * callbacks, also switch on kind. The roles cover RTSP request headers, consent-source maps with a
 * one-character-per-type text form, measurement sessions and log routing, RTSP period loading and
 * seeking, MediaCodec buffer queuing, XML manifest parsing, and UI updates for EPG, live player
 * and multi-screen settings screens.
 */
package app.media.glue;

import app.media.DelayedAction;
import app.media.PlaybackHook;

import combine.PairCombiner;

import failures.PlaybackFailure;

import rtsp.DataLoadable;
import rtsp.ItemHolder;
import rtsp.ItemViewHolder;
import rtsp.LoadInfo;
import rtsp.LoaderWrapper;
import rtsp.MediaTrack;
import rtsp.PeriodTask;
import rtsp.PlayerItem;
import rtsp.RequestHeaders;
import rtsp.SessionTiming;
import rtsp.StreamPeriod;
import rtsp.StreamSource;
import rtsp.UnsupportedTransportException;

import app.measurement.ConsentSource;
import app.measurement.ConsentStatus;
import app.measurement.ConsentStatuses;
import app.measurement.ConsentType;
import app.measurement.EventLogger;
import app.measurement.EventSink;
import app.measurement.LevelSwitch;
import app.measurement.LogChannel;
import app.measurement.MeasurementComponent;
import app.measurement.MeasurementConfig;
import app.measurement.MeasurementHost;
import app.measurement.MeasurementLog;
import app.measurement.SessionTracker;

import app.core.util.MediaStubs;

import manifest.ManifestParser;

import androidx.media3.exoplayer.mediacodec.MediaCodecBufferEnqueuer;

import fragments.FragmentTreeNode;
import fragments.RequestFragment;
import fragments.SupportRequestFragment;

import formats.FormatChangeListener;

import callbacks.ScreenChoiceListener;

import listeners.EpgListener;

import loading.ErrorAction;
import loading.LoadCallback;
import loading.LoadRunner;
import loading.Loadable;
import loading.StreamParser;

import insets.Insets;
import insets.InsetsImpl;
import insets.InsetsListener;

import coordinator.ChildLayoutParams;

import functions.Mapper;

import observers.CompletionObserver;

import subscriptions.Subscription;
import subscriptions.SubscriptionSet;

import wrappers.ControllerHolder;

import results.NamedResult;

import data.DataItem;

import headers.HeaderBuilder;

import parsing.ParseFailure;

import android.app.ActivityManager;
import android.content.SharedPreferences;
import android.media.MediaCodec;
import android.net.Uri;
import android.os.BadParcelableException;
import android.os.Bundle;
import android.os.Handler;
import android.os.NetworkOnMainThreadException;
import android.os.RemoteException;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.gms.internal.measurement.EventListenerWrapper;
import com.google.android.gms.internal.measurement.MeasurementClient;

import java.io.IOException;
import java.net.BindException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.EnumMap;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import collect.Checks;
import collect.FrozenList;
import collect.HeaderMap;
import collect.ImmutableListHelper;

import androidx.media3.common.util.Assertions;
import androidx.media3.common.util.Util;

import levels.LevelIndex;

import lantevik.welmetro.R;
import lantevik.welmetro.activity.epg.EPGOneActivity;
import lantevik.welmetro.activity.player.PlayerLiveActivity;
import lantevik.welmetro.activity.setting.SettingMultiScreenActivity;

import upstream.DataStream;

import decoder.DecoderInput;

import analytics.EventListener;

import app.model.EpgItem;

import util.AppUtils;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

import app.memory.MultiDelegate;

import loader.ModelLoaderFactory;
import loader.MultiLoaderFactory;
import loader.ModelLoader;

import loaders.StreamLoader;
import com.google.android.gms.internal.measurement.RegisterListenerTask;

public final class MultiTypeHandler implements PlaybackHook, ModelLoaderFactory, EpgListener, ScreenChoiceListener, InsetsListener, LoadCallback, MediaCodecBufferEnqueuer, EventSink, Mapper, StreamParser, CompletionObserver, FragmentTreeNode, FormatChangeListener {

    /**
     * Volatile, so a reference written by one thread is seen by readers on other threads without
     * extra locking.
     */
    public static volatile MultiTypeHandler sInstance;
    /**
     * Role object whose type depends on kind; methods cast it without checking, so kind and target
     * must match.
     */
    public Object target;
    /**
     * Role selector, set by every constructor: 15 for consent maps, 16 for a consent status, 17
     * for a measurement config, 12 for a frozen list, or the value passed in.
     */
    public int kind;

    /**
     * Creates the default target for a kind; kind 26 leaves target null, and any kind not listed
     * gets an empty HashSet, which snapshotSet expects.
     */
    public MultiTypeHandler(int kind) {
        this.kind = kind;
        switch (kind) {
            case 2:
                this.target = new MultiDelegate(5);
                return;
            case 8:
                this.target = new HeaderBuilder(22);
                return;
            case 29:
                this.target = new MediaStubs(18);
                return;
            case 15:
                this.target = new EnumMap<>(ConsentType.class);
                return;
            case 24:
                try {
                    // The factory made here is what parseManifest later uses to build one parser
                    // per call.
                    this.target = XmlPullParserFactory.newInstance();
                } catch (XmlPullParserException e) {
                    // The checked XmlPullParserException is rethrown unchecked so that the
                    // constructor need not declare it.
                    throw new RuntimeException("Couldn't create XmlPullParserFactory instance", e);
                }
                return;
            case 26:
                return;
            default:
                this.target = new HashSet<>();
        }
    }

    /**
     * Stores the given target as is; nothing checks that its type fits the kind.
     */
    public MultiTypeHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Builds an RTSP request header set: kind 8 creates the HeaderBuilder, then User-Agent and
     * CSeq are always added and Session only when an ID is given. For example cseq 3 is stored as
     * the text "3".
     */
    public MultiTypeHandler(String userAgent, int cseq, String sessionID) {
        this(8);
        addHeader("User-Agent", userAgent);
        addHeader("CSeq", String.valueOf(cseq));
        if (sessionID != null) {
            addHeader("Session", sessionID);
        }

    }

    public MultiTypeHandler(MeasurementConfig configuration) {
        this.kind = 17;
        // A null configuration is rejected before it is stored.
        checks.Checks.notNull(configuration);
        this.target = configuration;
    }

    // Persisted form: '1' followed by one source code per consent type.
    public static MultiTypeHandler fromString(String persisted) {
        EnumMap<ConsentType, ConsentSource> result = new EnumMap<>(ConsentType.class);
        // Input no longer than the number of consent types, or not starting with '1', gives an
        // empty map. Each later character is one type's source code, in ConsentType order, and unknown
        // codes become UNSET. With three types, a stored value has four characters.
        if (persisted.length() > ConsentType.values().length && persisted.charAt(0) == '1') {
            int currentIndex = 1;
            ConsentType[] values = ConsentType.values();
            int typeCount = values.length;

            for (int i = 0; i < typeCount; ++i) {
                ConsentType type = values[i];
                // currentIndex starts at 1 to skip the leading '1'; the length check above
                // guarantees one character for each type.
                char code = persisted.charAt(currentIndex++);
                ConsentSource[] statusValues = ConsentSource.values();
                int statusCount = statusValues.length;

                // Stays UNSET when no source has this code; the inner loop stops at the first
                // source whose code matches.
                ConsentSource status = ConsentSource.UNSET;
                for (int j = 0; j < statusCount; ++j) {
                    ConsentSource currentStatus = statusValues[j];
                    if (currentStatus.code == code) {
                        status = currentStatus;
                        break;
                    }
                }

                result.put(type, status);
            }

            // The constructor copies these entries into its own EnumMap.
            return new MultiTypeHandler(result);
        } else {
            // Rejected input yields an empty consent map; toString on it writes UNSET's code for
            // every type.
            return new MultiTypeHandler(15);
        }
    }

    /**
     * Takes exactly one character: null, empty or longer input gives UNINITIALIZED, and a single
     * character is mapped by ConsentStatuses.fromCode. The status becomes the target of a kind 16
     * instance.
     */
    public static MultiTypeHandler ofCharCode(String pktChar) {
        ConsentStatus status =
                !TextUtils.isEmpty(pktChar) && pktChar.length() <= 1 ?
                        ConsentStatuses.fromCode(pktChar.charAt(0)) :
                        ConsentStatus.UNINITIALIZED;
        return new MultiTypeHandler(16, status);
    }

    /**
     * Entries are copied into a fresh EnumMap, so later putConsent calls change only this
     * instance's map and not the caller's.
     */
    public MultiTypeHandler(EnumMap initialConsentSettings) {
        this.kind = 15;
        EnumMap consentSettings = new EnumMap(ConsentType.class);
        this.target = consentSettings;
        consentSettings.putAll(initialConsentSettings);
    }

    public MultiTypeHandler(ImmutableListHelper items) {
        this.kind = 12;
        this.target = FrozenList.copyOf(items);
    }

    /**
     * The view from Collections.unmodifiableSet reads through to the same HashSet instead of
     * copying it, so later additions show up in it.
     */
    public Set snapshotSet() {
        HashSet set = (HashSet) this.target;
        synchronized (set) {
            return Collections.unmodifiableSet((HashSet) this.target);
        }
    }

    /**
     * Keys are trimmed and passed to RequestHeaders.standardName, and values are trimmed. Each key
     * maps to a list, so a repeated header keeps every value in the order added.
     */
    public void addHeader(String key, String value) {
        String trimmedKey = RequestHeaders.standardName(key.trim());
        String trimmedValue = value.trim();
        HeaderBuilder headers = (HeaderBuilder) target;
        Checks.checkEntryNotNull(trimmedKey, trimmedValue);
        HeaderMap backingMap = (HeaderMap) headers.entries;
        Collection valueList = (Collection) backingMap.get(trimmedKey);
        // The first value for a key creates its list; later values for the same key append to it.
        if (valueList == null) {
            valueList = new ArrayList<>();
            backingMap.put(trimmedKey, valueList);
        }
        valueList.add(trimmedValue);
    }

    /**
     * Lines without a colon are skipped rather than rejected.
     */
    public void parseHeaders(List<String> lines) {
        for(int i = 0; i < lines.size(); ++i) {
            String line = (String)lines.get(i);
            // The pattern drops at most one whitespace after the first colon, and the limit of 2
            // keeps later colons in the value: "Session: 12:34" gives key "Session" and value
            // "12:34".
            String[] lineParts = line.split(":\\s?", 2);
            if (lineParts.length == 2) {
                this.addHeader(lineParts[0], lineParts[1]);
            }
        }

    }

    public RequestHeaders createCallback() {
        return new RequestHeaders(this);
    }

    @Override
    public Object apply(Object value) {
        // Kind 21 turns a two-element array of format string and DataItem into a NamedResult. Any
        // other kind treats value as a List and sorts it with the target comparator.
        switch (kind){
            case 21:
                Object[] input = (Object[]) value;
                // Any array length other than 2 is rejected before the elements are cast.
                if (input.length != 2) throw new IllegalArgumentException("Array of size 2 expected but got " + input.length);
                Object obj0 = input[0];
                Object obj1 = input[1];

                String format = (String) obj0;
                DataItem metadata = (DataItem) obj1;

                PairCombiner filterContext = (PairCombiner) target;
                return new NamedResult(format, metadata);
            default:
                List input2 = (List)value;
                Comparator trackScoreComparator = (Comparator) target;
                // Collections.sort reorders the caller's list in place, and that same list is
                // returned.
                Collections.sort(input2, trackScoreComparator);
                return input2;
        }
    }

    @Override
    public Insets onApplyInsets(View v, Insets insets) {
        CoordinatorLayout  parent = (CoordinatorLayout) target;
        // Only insets that differ from the stored ones cause any work, so repeated identical
        // dispatches trigger no relayout.
        if (!Objects.equals(parent.mLastInsets, insets)) {
            parent.mLastInsets = insets;
            // A positive top inset turns on drawing of the status bar background. The view is
            // marked will-not-draw only when it has neither that background nor a view background.
            boolean hasTopInset = insets.topInset() > 0;
            parent.mDrawStatusBarBackground = hasTopInset;
            parent.setWillNotDraw(!hasTopInset && parent.getBackground() == null);
            InsetsImpl impl = insets.impl;
            if (!impl.isConsumed()) {
                int i = 0;

                for (int count = parent.getChildCount(); i < count; ++i) {
                    View child = parent.getChildAt(i);
                    if (child.getFitsSystemWindows() && ((ChildLayoutParams) child.getLayoutParams()).behavior != null && impl.isConsumed()) {
                        break;
                    }
                }
            }

            // Layout is requested after every change to the stored insets.
            parent.requestLayout();
        }
        return insets;
    }

    @Override
    public void updateOverlay() {
        // Kind 4 shows the EPG progress spinner. Any other kind clears and hides the live player's
        // info overlay, which showEpg fills and shows again.
        switch (kind){
            case 4:
                EPGOneActivity activity = (EPGOneActivity) target;
                activity.progressView.setVisibility(View.VISIBLE);
                break;
            default:
                PlayerLiveActivity player = (PlayerLiveActivity) target;
                player.infoLayout.setVisibility(View.GONE);
                player.epgTitleView.setText("");
                player.epgNextView.setText("");
        }
    }

    /**
     * Must run on the measurement worker thread. When the session has expired, a new one is marked
     * pending and is started at once only if the process is in the foreground. Otherwise the
     * pending flag is left for onSessionResumed to act on.
     */
    public void checkForegroundSession() {
        SessionTracker service = (SessionTracker) target;
        service.ensureWorkerThread();
        if (service.prefs().isSessionExpired(System.currentTimeMillis())) {
            service.prefs().newSessionPending.set(true);
            ActivityManager.RunningAppProcessInfo runningAppProcessInfo = new ActivityManager.RunningAppProcessInfo();
            ActivityManager.getMyMemoryState(runningAppProcessInfo);
            // 100 is ActivityManager.RunningAppProcessInfo's foreground importance level.
            if (runningAppProcessInfo.importance == 100) {
                service.logger().verbose.log("Detected application was in foreground");
                startSession(System.currentTimeMillis());
            }
        }

    }

    /**
     * Does nothing while the host is disabled. Otherwise it records the activity time, stores the
     * session id as a user property and in prefs, clears the pending flag and logs an _s event
     * carrying that id. An _ssr event follows only when a referrer is stored.
     */
    public void startSession(long timestamp) {
        SessionTracker service = (SessionTracker) target;
        service.ensureWorkerThread();
        MeasurementHost service0 = (MeasurementHost) service.host;
        if (!service0.isEnabled()) {
            return;
        }
        service.prefs().lastActivityTime.set(timestamp);
        // SystemClock.elapsedRealtime gives milliseconds since boot, and that value is what gets
        // logged.
        long realtimeSeconds =  SystemClock.elapsedRealtime();
        MeasurementLog E_METER = service.logger();
        LogChannel MULTILEVEL = E_METER.verbose;
        String eventName = "Session started, time";
        MULTILEVEL.logOne(realtimeSeconds, eventName);
        // Integer division truncates, so 1234567 ms gives session id 1234, and 1000 ms and 1999 ms
        // both give 1.
        Long firstSessionTimestampSeconds = timestamp / 1000;
        service.events().setUserProperty(timestamp, firstSessionTimestampSeconds, "auto", "_sid");
        service.prefs().sessionId.set(firstSessionTimestampSeconds);
        // After this, onSessionResumed starts another session only if an expiry check marks one
        // pending again.
        service.prefs().newSessionPending.set(false);
        Bundle queryParams = new Bundle();
        queryParams.putLong("_sid", firstSessionTimestampSeconds);
        service.events().logEvent(timestamp, queryParams, "auto", "_s");
        String screenflowReferrer = service.prefs().referrer.get();
        if (!TextUtils.isEmpty(screenflowReferrer)) {
            Bundle screenflowReferrerParams = new Bundle();
            screenflowReferrerParams.putString("_ffr", screenflowReferrer);
            service.events().logEvent(timestamp, screenflowReferrerParams, "auto", "_ssr");
        }
    }

    @Override
    public void logError(String origin, String name, Bundle params) {
        // TextUtils.isEmpty treats null as empty, so only a null or empty origin is logged as an
        // _err event with wall-clock time; any other origin throws IllegalStateException.
        boolean FLOW_CONTROL = TextUtils.isEmpty(origin);
        EventLogger service = (EventLogger) target;
        if (!FLOW_CONTROL) {
            IllegalStateException alreadyResponded = new IllegalStateException("Unexpected call on client side");
            throw alreadyResponded;
        } else {
            service.logEvent("auto", "_err", params, true, true, System.currentTimeMillis());
        }
    }

    // Picks the log channel for the level, then logs the message with up to three arguments.
    public void logAtLevel(int level, String message, List args, boolean fromService, boolean monitored) {
        // The level maps through LevelIndex.indexOf and then the LevelSwitch.MAP table to a
        // channel index. Indexes 2 and 3 split further by origin, with fromService taking
        // precedence over monitored, and indexes not listed fall to info.
        int channelIndex = LevelSwitch.MAP[LevelIndex.indexOf(level)];
        MeasurementComponent component = (MeasurementComponent) target;
        MeasurementLog log;
        LogChannel channel;
        switch (channelIndex) {
            case 1:
                channel = component.logger().debug;
                break;
            case 2:
                log = component.logger();
                if (fromService) {
                    channel = log.serviceError;
                } else if (!monitored) {
                    channel = log.unmonitoredError;
                } else {
                    channel = log.error;
                }
                break;
            case 3:
                log = component.logger();
                if (fromService) {
                    channel = log.serviceWarning;
                } else if (!monitored) {
                    channel = log.unmonitoredWarning;
                } else {
                    channel = log.warning;
                }
                break;
            case 4:
                channel = component.logger().verbose;
                break;
            default:
                channel = component.logger().info;
                break;
        }
        // Counts 1 to 3 use the matching overload; zero or more than three arguments log the
        // message alone. logThree takes the message first, unlike logOne and logTwo.
        switch (args.size()) {
            case 1:
                channel.logOne(args.get(0), message);
                break;
            case 2:
                channel.logTwo(args.get(0), args.get(1), message);
                break;
            case 3:
                channel.logThree(message, args.get(0), args.get(1), args.get(2));
                break;
            default:
                channel.log(message);
        }
    }

    public void onSessionResumed(boolean forColorManagedInput, long timestamp) {
        SessionTracker service = (SessionTracker) target;
        service.ensureWorkerThread();
        service.ensureInitialized();
        // Expiry is tested before lastActivityTime is overwritten with the new timestamp; an
        // expired session also clears the host's session state.
        if (service.prefs().isSessionExpired(timestamp)) {
            service.prefs().newSessionPending.set(true);
            ((MeasurementHost)service.host).appState().clearSession();
        }
        service.prefs().lastActivityTime.set(timestamp);
        // A session starts whenever the flag is set, including one left pending by
        // checkForegroundSession.
        if (service.prefs().newSessionPending.get()) {
            startSession(timestamp);
        }
    }

    /**
     * Reconciles the period with the list of tracks it should now be playing, then settles any
     * outstanding seek. Tracks are matched by URI path in the first pass and by full URI in the
     * second.
     */
    public void onPathsChanged(long loadingFinished, FrozenList expectedPaths) {
        ArrayList<Object> expectedPathStrings = new ArrayList<>(expectedPaths.size());
        int index = 0;

        for (int count = expectedPaths.size(); index < count; ++index) {
            // Matching uses Uri.getPath, so two URIs that differ only in query or host still count
            // as the same track.
            String pathString = ((PlayerItem) expectedPaths.get(index)).uri.getPath();
            // A track URI without a path fails here instead of adding null to the list.
            Assertions.checkNotNull(pathString);
            expectedPathStrings.add(pathString);
        }

        StreamPeriod SSAI = (StreamPeriod) target;

        int i;
        // Each selected track whose path is not expected resets the listener. If a seek is
        // pending, it is abandoned along with the requested and TCP retry positions, and a
        // discontinuity is flagged.
        for (i = 0; i < StreamPeriod.selectedLoadInfos(SSAI).size(); ++i) {
            if (!expectedPathStrings.contains(((LoadInfo) StreamPeriod.selectedLoadInfos(SSAI).get(i)).trackUri().getPath())) {
                StreamPeriod.listener(SSAI).resetPending();
                if (StreamPeriod.isSeekPending(SSAI)) {
                    SSAI.notifyDiscontinuity = true;
                    StreamPeriod.clearPendingSeek(SSAI);
                    StreamPeriod.clearRequestedSeek(SSAI);
                    StreamPeriod.clearTcpRetrySeek(SSAI);
                }
            }
        }

        for (i = 0; i < expectedPaths.size(); ++i) {
            PlayerItem timing = (PlayerItem) expectedPaths.get(i);
            Uri uri = timing.uri;

            DataLoadable timeline;
            // The labeled block finds the first non-canceled loader whose track URI equals this
            // one; if the loop ends without a match, timeline stays null.
            search:
            {

                timeline = null;
                int wrapperIndex = 0;

                while (wrapperIndex < SSAI.loaderWrappers.size()) {
                    LoaderWrapper mediaSourceHolder = (LoaderWrapper) SSAI.loaderWrappers.get(wrapperIndex);
                    if (!mediaSourceHolder.canceled && mediaSourceHolder.loadInfo.trackUri().equals(uri)) {
                        timeline = mediaSourceHolder.loadInfo.loadable;
                        break search;
                    }

                    ++wrapperIndex;
                }
                timeline = null;
            }

            if (timeline != null) {
                long startPositionUs = timing.timestamp;
                timeline.setTimestamp(startPositionUs);
                timeline.setSequenceNumber(timing.sequenceNumber);
                // A matching loadable is seeked only when the pending seek is for the position the
                // caller requested; loadingFinished is passed through as the first seekTo
                // argument.
                if (StreamPeriod.isSeekPending(SSAI) && StreamPeriod.pendingSeekPositionUs(SSAI) == StreamPeriod.requestedSeekPositionUs(SSAI)) {
                    timeline.seekTo(loadingFinished, startPositionUs);
                }
            }
        }

        // A pending seek is cleared, then either finished (pending equals requested) or reissued
        // at the requested position.
        if (StreamPeriod.isSeekPending(SSAI)) {
            long position = StreamPeriod.pendingSeekPositionUs(SSAI);
            long bufferedPosition = StreamPeriod.requestedSeekPositionUs(SSAI);
            StreamPeriod.clearPendingSeek(SSAI);
            if (position == bufferedPosition) {
                StreamPeriod.clearRequestedSeek(SSAI);
            } else {
                SSAI.seekToUs(StreamPeriod.requestedSeekPositionUs(SSAI));
            }
        } else if (StreamPeriod.tcpRetrySeekPositionUs(SSAI) != -9223372036854775807L && SSAI.usingTcp) {

            SSAI.seekToUs(StreamPeriod.tcpRetrySeekPositionUs(SSAI));
            StreamPeriod.clearTcpRetrySeek(SSAI);
        }

    }

    public void addTracks(SessionTiming window, ImmutableListHelper shuffledFakePaths) {
        StreamPeriod SSAI = (StreamPeriod) target;

        // Each track gets a LoaderWrapper numbered by its list position. The wrapper is appended
        // to the period's loader list and starts loading at once.
        for(int i = 0; i < shuffledFakePaths.size(); ++i) {
            MediaTrack fakePath = (MediaTrack) shuffledFakePaths.get(i);
            LoaderWrapper mediaSourceHolder = new LoaderWrapper(SSAI, fakePath, i, SSAI.channelFactory);
            SSAI.loaderWrappers.add(mediaSourceHolder);
            mediaSourceHolder.startLoading();
        }

        // The time range reaches the listener only after every loader has been created and
        // started.
        StreamPeriod.listener(SSAI).applyTimeRange(window);
    }

    public void applyTimeRange(SessionTiming window) {
        long startUs = window.startTimeMs;
        long endUs = window.stopTimeMs;
        // Duration is stop minus start, converted from ms to µs by Util.msToUs; start 0 and stop
        // 90000 ms give 90000000 µs.
        long skippedAdsDurationBeforeWindowUs = Util.msToUs(endUs - startUs);
        StreamSource TSAI = (StreamSource) target;
        TSAI.durationUs = skippedAdsDurationBeforeWindowUs;
        // An end equal to this constant marks the source live and not seekable; any other end
        // makes it seekable and not live.
        TSAI.seekable = !(endUs == -9223372036854775807L);
        TSAI.live = endUs == -9223372036854775807L;
        TSAI.placeholder = false;
        // Flags are all set before refreshSourceInfo publishes them.
        TSAI.refreshSourceInfo();
    }

    public void resetPending() {
        StreamSource pragmaSSAI = (StreamSource) target;
        // Seekability is cleared here and restored by the next applyTimeRange.
        pragmaSSAI.seekable = false;
        pragmaSSAI.refreshSourceInfo();
    }

    @Override
    public void queueBuffer(int index, int offset, long presentationTimeUs, int flags) {
        MediaCodec codec = (MediaCodec) target;
        // The data offset given to MediaCodec is fixed at 0 and the parameter named offset is
        // passed as the byte size.
        codec.queueInputBuffer(index, 0, offset, presentationTimeUs, flags);
    }

    @Override
    public void queueSecureBuffer(
            int index, DecoderInput input,
            long presentationTimeUs,
            int flags) {

        MediaCodec.CryptoInfo public_cryptoInfo = input.cryptoInfo;

        MediaCodec codec = (MediaCodec) target;
        // The sample's crypto info comes from the decoder input; like queueBuffer, the data offset
        // is fixed at 0.
        codec.queueSecureInputBuffer(index, 0, public_cryptoInfo, presentationTimeUs, flags);
    }

    @Override
    public void setParameters(Bundle params) {
        MediaCodec codec = (MediaCodec) target;
        codec.setParameters(params);

    }

    /**
     * Nothing is held here to flush, because each queue call goes straight to MediaCodec.
     */
    @Override
    public void flush() {

    }

    @Override
    public void start() {

    }

    @Override
    public Object parseManifest(Uri uri, DataStream inputStream) throws IOException {
        try {
            // A new parser is built from the shared factory on each call. The null encoding leaves
            // encoding detection to the parser.
            XmlPullParser parser = ((XmlPullParserFactory) target).newPullParser();
            parser.setInput(inputStream, (String)null);
            return new ManifestParser(uri.toString()).parse(parser);
        } catch (XmlPullParserException e) {
            // XML errors become a manifest ParseFailure; IOException from the stream passes
            // through unchanged.
            throw ParseFailure.forManifest((String)null, e);
        }
    }

    @Override
    public void shutdown() {

    }

    @Override
    public void prepare() {

    }

    public void putConsent(ConsentType type, ConsentSource status) {
        EnumMap<ConsentType, ConsentSource> self = (EnumMap<ConsentType, ConsentSource>) target;
        // A later call for the same type replaces the earlier source.
        self.put(type, status);
    }

    public void setConsentFromCode(ConsentType type, int wideRgamutData) {
        // Codes map as -30 to TCF, -20 and 0 to API, -10 to MANIFEST and 30 to INITIALIZATION; any
        // other code gives UNSET, which still overwrites the type's entry.
        ConsentSource status = ConsentSource.UNSET;
        switch(wideRgamutData) {
            case -30:
                status = ConsentSource.TCF;
                break;
            case -20:
                status = ConsentSource.API;
                break;
            case -10:
                status = ConsentSource.MANIFEST;
                break;
            case 0:
                status = ConsentSource.API;
                break;
            case 30:
                status = ConsentSource.INITIALIZATION;
        }
        EnumMap<ConsentType, ConsentSource> self = (EnumMap<ConsentType, ConsentSource>) target;
        self.put(type, status);
    }

    @Override
    public void onLoadCanceled(Loadable loadable, long elapsedRealtimeMs, long loadDurationMs, boolean released) {
        // Both branches only cast the loadable; one of the wrong class throws ClassCastException.
        switch (kind) {
            case 9:
                DataLoadable chunk = (DataLoadable)loadable;
                return;
            default:
                ItemHolder item = (ItemHolder) loadable;
        }
    }

    @Override
    public void onLoadCompleted(Loadable loadable, long elapsedRealtimeMs, long loadDurationMs) {
        switch (kind) {
            case 9:
                DataLoadable chunk = (DataLoadable)loadable;
                StreamPeriod SSAI = (StreamPeriod) target;
                // A nonzero buffered position means data arrived. In that case the finished
                // chunk's loader is canceled and the client state set to 1. With nothing buffered,
                // the period retries over TCP unless it already uses TCP.
                if (SSAI.bufferedPositionUs() != 0L) {

                    for(int i = 0; i < SSAI.loaderWrappers.size(); ++i) {
                        LoaderWrapper mediaSourceHolder = (LoaderWrapper) SSAI.loaderWrappers.get(i);
                        // Loaders are matched by reference, and only the first match is canceled.
                        if (mediaSourceHolder.loadInfo.loadable == chunk) {

                            mediaSourceHolder.cancelLoad();
                            break;
                        }
                    }

                    SSAI.client.state = 1;
                } else {
                    if (!SSAI.usingTcp) {
                        StreamPeriod.retryWithTcp(SSAI);
                    }
                }
                return;
            default:
                ItemHolder item = (ItemHolder) loadable;
        }
    }

    @Override
    public ErrorAction onLoadError(Loadable loadable, long elapsedRealtimeMs, long loadDurationMs, IOException error, int errorCount) {
        switch (kind) {
            case 9:
                DataLoadable chunk = (DataLoadable)loadable;
                StreamPeriod SSAI = (StreamPeriod) target;
                // Before preparation the error is stored as the preparation error. Afterwards, a
                // BindException cause gets three retries in all (count 0, 1, 2), counted across
                // loads, and the fourth gets DONT_RETRY. Other errors are recorded as a
                // PlaybackFailure naming the track URI.
                if (!SSAI.prepared) {
                    SSAI.preparationError = error;
                } else if (error.getCause() instanceof BindException) {
                    if (SSAI.bindRetryCount++ < 3) {
                        return LoadRunner.RETRY;
                    }
                } else {
                    SSAI.playbackError = new PlaybackFailure(chunk.track.uri.toString(), error);
                }
                return LoadRunner.DONT_RETRY;
            default:
                ItemHolder item = (ItemHolder) loadable;
                // For kinds other than 9 the result is always DONT_RETRY.
                if (!((ItemViewHolder) target).active) {
                    ((ItemViewHolder) target).owner.getClass();
                }
                return LoadRunner.DONT_RETRY;
        }
    }

    @Override
    public ModelLoader build(MultiLoaderFactory registry) {

        // Each call returns a new StreamLoader sharing this instance's MultiDelegate, created for
        // kind 2.
        StreamLoader metadata = new StreamLoader((MultiDelegate) target);
        return metadata;
    }

    @Override
    public void postUpdate() {
        StreamPeriod ssai = (StreamPeriod) target;
        // The task is posted rather than run, so it executes later on the period handler's thread.
        ssai.handler.post(new PeriodTask(ssai, 1));
    }

    @Override
    public void onError(Throwable throwable) {
        ((CompletionObserver)((ControllerHolder)target).observer).onError(throwable);
    }

    @Override
    public void refresh() {
        ((CompletionObserver)((ControllerHolder)target).observer).refresh();
    }

    @Override
    public void addListener(Subscription listener) {
        ((SubscriptionSet)((ControllerHolder)target).subscriptions).add(listener);
    }

    @Override
    public void showSettings() {
        // Undoes what saveScreenData shows: the save card returns, the confirmation text hides and
        // the screen list reloads.
        SettingMultiScreenActivity activity = (SettingMultiScreenActivity) target;
        activity.findViewById(R.id.card_view_save).setVisibility(View.VISIBLE);
        activity.findViewById(R.id.text_view_text).setVisibility(View.GONE);
        activity.reloadScreens();
    }

    @Override
    public void showEpg(ArrayList epgModelArrayList) {
        // Kind 4 hides the progress spinner and, unless the activity is finishing, hands the list
        // to applyEpg, passing an empty list as null. Other kinds show only the first item in the
        // live player, and an empty list or a finishing activity leaves the overlay unchanged.
        switch (kind){
            case 4:
                EPGOneActivity activity = (EPGOneActivity) target;
                activity.progressView.setVisibility(View.GONE);
                if (!activity.isFinishing()) {
                    EPGOneActivity.applyEpg(activity, epgModelArrayList.isEmpty() ? null : epgModelArrayList);
                }
                break;
            default:
                PlayerLiveActivity player = (PlayerLiveActivity) target;
                if (!player.isFinishing() && !epgModelArrayList.isEmpty()) {
                    TextView titleView = player.epgTitleView;
                    // The title is stored Base64-encoded; the decoded bytes become text through
                    // the platform default charset.
                    String title = new String(Base64.decode(((EpgItem) epgModelArrayList.get(0)).title, Base64.DEFAULT));
                    titleView.setText(title);
                    // Shows the item's time range as start and end joined by " - ", each formatted
                    // by AppUtils.formatTime.
                    player.epgNextView.setText(AppUtils.formatTime(((EpgItem) epgModelArrayList.get(0)).start) + " - " + AppUtils.formatTime(((EpgItem) epgModelArrayList.get(0)).end));
                    player.infoLayout.setVisibility(View.VISIBLE);
                }
        }
    }

    @Override
    public void saveScreenData(int screenType) {
        SettingMultiScreenActivity activity = (SettingMultiScreenActivity) target;
        SharedPreferences.Editor obj_editor = (SharedPreferences.Editor) activity.prefs.editor;
        String editor = "screen_data";
        // The choice is saved under "screen_data"; apply writes to disk asynchronously and does
        // not report failure.
        obj_editor.putInt(editor, screenType);
        obj_editor.apply();
        activity.findViewById(R.id.card_view_save).setVisibility(View.GONE);
        activity.findViewById(R.id.text_view_text).setVisibility(View.VISIBLE);
        (new Handler()).postDelayed(new DelayedAction(8, this), 500L);
    }

    /**
     * Builds an IOException with the message, keeping cause only when one is given. It is stored
     * as the period's preparation error, replacing any earlier one.
     */
    public void setIoError(String message, IOException cause) {
        IOException ioc;
        if (cause == null) {
            ioc = new IOException(message);
        } else {
            ioc = new IOException(message, cause);
        }

        ((StreamPeriod)target).preparationError = ioc;
    }

    public void setError(PlaybackFailure playbackException) {
        // An unsupported transport while TCP is not yet in use triggers a TCP retry instead of
        // being recorded. Any other failure, or this one once TCP is in use, becomes the playback
        // error.
        if (playbackException instanceof UnsupportedTransportException && !((StreamPeriod)target).usingTcp) {
            StreamPeriod.retryWithTcp((StreamPeriod)target);
        } else {
            StreamPeriod SSAI = (StreamPeriod)target;
            SSAI.playbackError = playbackException;
        }
    }

    @Override
    public String toString() {
        switch (kind) {
            case 15:
                // Writes the form fromString reads: '1' then each type's source code in
                // ConsentType order, with missing entries written as UNSET's code. Reading that
                // back gives an equal map.
                StringBuilder builder = new StringBuilder("1");
                for (ConsentType type : ConsentType.values()) {
                    ConsentSource status = (ConsentSource) ((EnumMap) target).get(type);
                    if (status == null) {
                        status = ConsentSource.UNSET;
                    }
                    builder.append(status.code);
                }
                return builder.toString();
            case 27:
                // Kinds 27 and 28 append the fragment; all other kinds use Object.toString.
                return super.toString() + "{fragment=" + (RequestFragment) target + "}";
            case 28:
                return super.toString() + "{fragment=" + (SupportRequestFragment) target + "}";
            default:
                return super.toString();
        }
    }

    public void addEventListener(EventListener listener) {
        MeasurementClient analytics = (MeasurementClient)target;
        EventListenerWrapper wrapper;
        // Registration is idempotent. Under the listeners lock, a listener equal to one already
        // stored is logged and ignored; otherwise it is stored paired with a new wrapper.
        synchronized(analytics.listeners) {
            for(int i = 0; i < analytics.listeners.size(); ++i) {
                if (listener.equals(((Pair)analytics.listeners.get(i)).first)) {
                    Log.w(analytics.tag, "OnEventListener already registered.");
                    return;
                }
            }

            wrapper = new EventListenerWrapper(listener);
            analytics.listeners.add(new Pair(listener, wrapper));
        }

        // The remote call is made outside the lock. It is tried only when a service is bound, and
        // return skips the fallback after success.
        if (analytics.service != null) {
            try {
                analytics.service.registerOnMeasurementEventListener(wrapper);
                return;
            } catch (BadParcelableException | IllegalArgumentException | IllegalStateException | NetworkOnMainThreadException | NullPointerException | RemoteException | SecurityException | UnsupportedOperationException e) {
                Log.w(analytics.tag, "Failed to register event listener on calling thread. Trying again on the dynamite thread.");
            }
        }

        // Reached when no service is bound or the direct call threw one of the caught exceptions;
        // registration is handed to a task run through execute.
        analytics.execute(new RegisterListenerTask(analytics, wrapper, 1));
    }

}
