/*
 * Robolectric tests that drive library code bundled with the app through small fixtures:
 * measurement sessions, consent strings, event parcels, log channels and listener registration,
 * timed tasks, RTSP headers, periods and load errors, HLS metadata and period preparation, a
 * Smooth Streaming manifest, codec buffer queueing, subtitle decoders with a dummy DRM, call
 * deadlines, protocol name encoding, in-use tracking and a gzip reader. Most cases build a
 * MultiTypeHandler or TypedDelegate from an int and a target object, call the methods that fit
 * that target, and then check the target's fields. host() gives each measurement test a fresh
 * MeasurementHost bound to the test thread, and "measurement_prefs" carries the referrer and the
 * enabled flag between steps.
 */
package lantevik.welmetro;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.media.MediaCodec;
import android.media.MediaDrmException;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.util.Log;

import androidx.media3.common.util.Util;
import app.core.util.MediaStubs;
import androidx.media3.common.Format;
import app.hls.HlsTrackMetadata;
import app.hls.TrackVariant;
import app.http.HttpProtocol;
import app.measurement.BasePlayer;
import app.measurement.ConsentSource;
import app.measurement.ConsentType;
import app.measurement.EventData;
import app.measurement.EventLogger;
import app.measurement.EventParams;
import app.measurement.MeasurementComponent;
import app.measurement.MeasurementHost;
import app.measurement.OneShotInitializer;
import app.measurement.PendingWork;
import app.measurement.SessionTracker;
import app.measurement.TimedComponent;
import app.measurement.TimedTask;
import app.media.glue.MultiTypeHandler;
import app.menu.TypedDelegate;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.zip.CRC32;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import androidx.media3.common.Timeline;
import androidx.media3.common.Player;
import androidx.media3.common.PlaybackParameters;
import com.google.android.gms.internal.measurement.EventListenerWrapper;
import com.google.android.gms.internal.measurement.MeasurementClient;

@RunWith(RobolectricTestRunner.class)
public class LibraryCallsTest {

    /** The player calls a BasePlayer subclass must have; these tests use none. */
    interface NoPlayer extends Player {
        /**
         * Every method is a default no-op or a fixed value, so Part and InUse only write the hooks
         * the tests watch.
         */
        default void addMediaItems(int index, List items) { }
        default void removeMediaItems(int from, int to) { }
        default void replaceMediaItems(int from, int to, List items) { }
        default void moveMediaItems(int from, int to, int newIndex) { }
        default void setMediaItems(List items) { }
        default void setMediaItems(List items, int index, long positionMs) { }
        default Timeline getCurrentTimeline() { return null; }
        default int getCurrentMediaItemIndex() { return 0; }
        default int getRepeatMode() { return 0; }
        default boolean getShuffleModeEnabled() { return false; }
        default boolean isPlayingAd() { return false; }
        default Player.Commands getAvailableCommands() { return null; }
        default void setPlayWhenReady(boolean play) { }
        default boolean getPlayWhenReady() { return false; }
        default int getPlaybackState() { return 1; }
        default int getPlaybackSuppressionReason() { return 0; }
        default long getDuration() { return 0; }
        default long getCurrentPosition() { return 0; }
        default long getContentPosition() { return 0; }
        default long getBufferedPosition() { return 0; }
        default long getSeekBackIncrement() { return 0; }
        default long getSeekForwardIncrement() { return 0; }
        default long getMaxSeekToPreviousPosition() { return 0; }
        default PlaybackParameters getPlaybackParameters() { return null; }
        default void setPlaybackParameters(PlaybackParameters parameters) { }
    }

    /**
     * The session code expects calls on the thread passed here: startSession from another thread
     * throws in sessionNeedsInitializedPartsWorkerThreadAndConsent.
     */
    private static MeasurementHost host() {
        Context context = RuntimeEnvironment.getApplication();
        return new MeasurementHost(context, new clock.ClockSource() { }, Thread.currentThread());
    }

    /**
     * The session code reads session_referrer and measurement_enabled from this file.
     */
    private static android.content.SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("measurement_prefs", Context.MODE_PRIVATE);
    }

    /**
     * Event names in logging order, which the session tests compare as lists.
     */
    private static List<String> names(EventLogger events) {
        List<String> names = new ArrayList<>();
        for (EventData event : events.events) names.add(event.name);
        return names;
    }

    @Test
    public void sessionStartsWithItsIdAndReferrer() {
        MeasurementHost host = host();
        MultiTypeHandler sessions = new MultiTypeHandler(0, new SessionTracker(host));
        // The session id is the start time in whole seconds, so 5_000_999 ms gives 5000; it is
        // stored both as the _sid user property and in the _s event.
        sessions.onSessionResumed(false, 5_000_999L);
        assertEquals(5000L, host.sharedState.sessionId.get());
        assertEquals(5000L, host.events.userProperties.get("_sid"));
        assertEquals(5000L, host.events.events.get(0).params.bundle.getLong("_sid"));
        // One minute later the same session continues, so no second _s event is logged.
        sessions.onSessionResumed(false, 5_000_999L + 60_000L);
        assertEquals(Arrays.asList("_s"), names(host.events));

        prefs().edit().putString("session_referrer", "ref").commit();
        // Thirty-one minutes after the last resume a new session starts, and with a referrer
        // stored it is followed by an _ssr event carrying that referrer as _ffr.
        long later = 5_000_999L + 60_000L + 31 * 60_000L;
        sessions.onSessionResumed(false, later);
        assertEquals(Arrays.asList("_s", "_s", "_ssr"), names(host.events));
        assertEquals("ref", host.events.events.get(2).params.bundle.getString("_ffr"));
        // later is 6_920_999 ms, so the new id is 6920.
        assertEquals(later / 1000, host.sharedState.sessionId.get());

        // checkForegroundSession takes its time from the wall clock, so the new id can only be
        // bounded from below.
        long now = System.currentTimeMillis() / 1000;
        sessions.checkForegroundSession();
        assertTrue(host.sharedState.sessionId.get() >= now);
        assertEquals("_s", host.events.events.get(3).name);
        // Once the foreground check has started a session, no new session is left pending.
        assertFalse(host.sharedState.newSessionPending.get());
    }

    /**
     * Its performInitialize returns retry: true leaves the part uninitialized so that initialize
     * can be tried again, and false completes it.
     */
    static class Part extends OneShotInitializer implements NoPlayer {
        boolean retry;

        Part(MeasurementHost host) {
            super(host);
        }

        @Override public boolean performInitialize() { return retry; }
        @Override public void onQueueEmpty() { }
        @Override public void onQueueChanged() { }
        @Override public void sendPlaybackRequest(int index, int command, long positionMs, boolean repeat) { }
    }

    @Test
    public void sessionNeedsInitializedPartsWorkerThreadAndConsent() throws Exception {
        MeasurementHost host = host();
        MultiTypeHandler sessions = new MultiTypeHandler(0, new SessionTracker(host));
        Part part = new Part(host);
        // While a part on the same host is uninitialized, session calls throw.
        assertThrows(IllegalStateException.class, () -> sessions.onSessionResumed(false, 5_000_000L));
        assertThrows(IllegalStateException.class, part::checkInitialized);
        part.retry = true;
        part.initialize();
        // The true answer left the part uninitialized; only the false answer on the second try
        // completes it.
        assertThrows(IllegalStateException.class, part::checkInitialized);
        part.retry = false;
        part.initialize();
        part.checkInitialized();
        // A completed part refuses any further initialize.
        assertEquals("Can't initialize twice", assertThrows(IllegalStateException.class, part::initialize).getMessage());

        // The array slot lets the lambda hand the other thread's exception back.
        Throwable[] failure = new Throwable[1];
        Thread other = new Thread(() -> {
            try {
                sessions.startSession(1L);
            } catch (Throwable e) {
                failure[0] = e;
            }
        });
        other.start();
        // join() before the check makes sure the thread's failure has been stored.
        other.join();
        assertTrue(failure[0] instanceof IllegalStateException);
        // With measurement disabled, a resume changes nothing: the id stays 0 and no event is
        // logged.
        prefs().edit().putBoolean("measurement_enabled", false).commit();
        sessions.onSessionResumed(false, 5_000_000L);
        assertEquals(0L, host.sharedState.sessionId.get());
        assertTrue(host.events.events.isEmpty());

        // With measurement disabled, the foreground check only marks a new session pending.
        sessions.checkForegroundSession();
        assertTrue(host.sharedState.newSessionPending.get());
        assertTrue(host.events.events.isEmpty());
    }

    @Test
    public void consentPrintsAndParsesBack() {
        // The consent holder prints as a short digit string, and fromString reads that string back
        // to the same text.
        MultiTypeHandler consent = new MultiTypeHandler(15);
        consent.putConsent(ConsentType.AD_STORAGE, ConsentSource.TCF);
        consent.setConsentFromCode(ConsentType.AD_USER_DATA, 30);
        assertEquals("1104", consent.toString());
        MultiTypeHandler parsed = MultiTypeHandler.fromString("1104");
        // The source set through code 30 is not kept in the text; after parsing, AD_USER_DATA has
        // source INITIALIZATION.
        assertEquals(ConsentSource.INITIALIZATION, ((EnumMap) parsed.target).get(ConsentType.AD_USER_DATA));
        assertEquals("1104", parsed.toString());
        // A string that starts with "0", or has one or three characters, parses to the default
        // "1000".
        assertEquals("1000", MultiTypeHandler.fromString("0104").toString());
        assertEquals("1000", MultiTypeHandler.fromString("1").toString());
        assertEquals("1000", MultiTypeHandler.fromString("111").toString());
        // A single character is read as a status, while a two-character code gives UNINITIALIZED.
        assertEquals(app.measurement.ConsentStatus.GRANTED, MultiTypeHandler.ofCharCode("1").target);
        assertEquals(app.measurement.ConsentStatus.UNINITIALIZED, MultiTypeHandler.ofCharCode("11").target);
    }

    /**
     * Rewinding to 0 after writing lets CREATOR read from the start; without it the read would
     * begin at the end of the written data.
     */
    private static Parcel written(android.os.Parcelable value) {
        Parcel parcel = Parcel.obtain();
        value.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        return parcel;
    }

    @Test
    public void eventAndParamsParcelsReadBack() {
        Bundle bundle = new Bundle();
        bundle.putLong("_sid", 5000L);
        bundle.putString("_ffr", "ref");
        EventData event = new EventData("_s", new EventParams(bundle), "auto", 5_000_999L);
        // A round trip through a parcel keeps the timestamp and both bundle entries.
        EventData back = EventData.CREATOR.createFromParcel(written(event));
        assertEquals(5_000_999L, back.timestamp);
        assertEquals("ref", back.params.bundle.getString("_ffr"));
        assertEquals(5000L, back.params.bundle.getLong("_sid"));
        assertEquals(event.toString(), back.toString());
        // The copy constructor takes the new timestamp, 2, and keeps the origin, null name and
        // null params, which toString prints as null.
        EventData bare = EventData.CREATOR.createFromParcel(written(new EventData(new EventData(null, null, "app", 1L), 2L)));
        assertEquals("origin=app,name=null,params=null", bare.toString());
        assertEquals(2L, bare.timestamp);
    }

    @Test
    public void logLevelsPickTheirChannel() {
        MultiTypeHandler log = new MultiTypeHandler(0, new MeasurementComponent(host()));
        ShadowLog.clear();
        // Arguments are joined with ", " after the message and a colon, and only the call whose
        // first flag is true is logged under FA-SVC.
        log.logAtLevel(Log.WARN, "Lost", Arrays.asList("a", 2), true, true);
        log.logAtLevel(Log.ERROR, "Bad", Arrays.asList(1, 2, 3), false, false);
        // An empty argument list leaves the bare message, with no colon.
        log.logAtLevel(Log.DEBUG, "Plain", Collections.emptyList(), false, true);
        assertEquals(Arrays.asList("5 Lost: a, 2"), logs("FA-SVC"));
        assertEquals(Arrays.asList("6 Bad: 1, 2, 3", "3 Plain"), logs("FA"));
        // 9 is outside the android.util.Log priorities, so the call throws
        // IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> log.logAtLevel(9, "x", Collections.emptyList(), false, true));
    }

    /**
     * Each line is the numeric Log priority followed by the message, such as "5 Lost: a, 2" for
     * WARN.
     */
    private static List<String> logs(String tag) {
        List<String> lines = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) lines.add(item.type + " " + item.msg);
        return lines;
    }

    @Test
    public void eventListenersRegisterOnceAndHearEvents() throws Exception {
        EventLogger service = new EventLogger();
        MeasurementClient client = new MeasurementClient(service);
        MultiTypeHandler registrar = new MultiTypeHandler(0, client);
        List<String> heard = new ArrayList<>();
        analytics.EventListener listener = (origin, name, params, time) -> heard.add(origin + "/" + name);
        registrar.addEventListener(listener);
        // Adding the same listener twice registers it only once.
        registrar.addEventListener(listener);
        assertEquals(1, client.listeners.size());
        // An empty origin reaches the listener as "auto".
        new MultiTypeHandler(0, service).logError("", "_err", new Bundle());
        assertEquals(Arrays.asList("auto/_err"), heard);
        // Logging with origin "app" and a null bundle throws.
        assertThrows(IllegalStateException.class, () -> new MultiTypeHandler(0, service).logError("app", "_err", null));

        List<Thread> registeredOn = new ArrayList<>();
        // Replaces the service with one whose first registration attempt throws RemoteException;
        // every attempt records the thread it ran on.
        client.service = new EventLogger() {
            @Override
            public void registerOnMeasurementEventListener(EventListenerWrapper wrapper)
                    throws android.os.RemoteException {
                // ArrayList.add always returns true, so only the size check decides, and only the
                // first attempt throws.
                if (registeredOn.add(Thread.currentThread()) && registeredOn.size() == 1) throw new android.os.RemoteException();
                super.registerOnMeasurementEventListener(wrapper);
            }
        };
        registrar.addEventListener((origin, name, params, time) -> heard.add("late " + name));
        // The failed registration is tried again, and the wait ends at that second attempt.
        Panel.waitFor(() -> registeredOn.size() == 2);
        // The retry runs on a thread other than the test's.
        assertFalse(registeredOn.get(1) == Thread.currentThread());
        client.service.logEvent(1L, null, "auto", "_e");
        // Only the listener registered with the new service hears _e; the first listener,
        // registered with the old one, does not.
        assertEquals(Arrays.asList("auto/_err", "late _e"), heard);
    }

    @Test
    public void timedTasksReachTheirTargets() {
        TimedComponent component = new TimedComponent();
        // With 0 as its last argument, the task hands its time, 1500, to the component's timeout.
        new TimedTask(component, 1500L, 0).run();
        assertEquals(1500L, component.lastTimeoutMs);
        MeasurementHost host = host();
        PendingWork work = new PendingWork(host);
        work.scheduledTask = () -> { };
        // With 1, each run adds its time to the host's stats (1500 + 500 = 2000) and clears the
        // scheduled task.
        new TimedTask(work, 1500L, 1).run();
        new TimedTask(work, 500L, 1).run();
        assertEquals(2000L, host.statsService.totalElapsedMs);
        assertNull(work.scheduledTask);
    }

    @Test
    public void rtspHeadersKeepEveryValueInOrder() {
        // The user agent is trimmed to "welmetro", with CSeq 3 and session "abc".
        MultiTypeHandler builder = new MultiTypeHandler(" welmetro ", 3, "abc");
        // Header names match regardless of case and are stored as "Transport" whatever case the
        // line used; values are the trimmed text after the first colon, and a line with no colon
        // is dropped.
        builder.parseHeaders(Arrays.asList("transport: RTP/AVP;unicast", "X: a:b", "no colon here", "Transport:RTP/AVP/TCP"));
        Map<String, List<String>> headers = builder.createCallback().values;
        // The fixed headers come first, then parsed names in first-seen order, and a repeated name
        // keeps every value in arrival order.
        assertEquals(Arrays.asList("User-Agent", "CSeq", "Session", "Transport", "X"), new ArrayList<>(headers.keySet()));
        assertEquals(Arrays.asList("welmetro"), headers.get("User-Agent"));
        assertEquals(Arrays.asList("RTP/AVP;unicast", "RTP/AVP/TCP"), headers.get("Transport"));
        assertEquals(Arrays.asList("a:b"), headers.get("X"));
        // Without a session id, no Session header is added.
        assertFalse(new MultiTypeHandler("ua", 1, null).createCallback().values.containsKey("Session"));
        // A null user agent throws at construction.
        assertThrows(NullPointerException.class, () -> new MultiTypeHandler(null, 1, null));
    }

    @Test
    public void hlsTrackMetadataParcelReadsBackEqual() {
        List<TrackVariant> variants = new ArrayList<>(Arrays.asList(
                new TrackVariant(800000, 1000000, "v", "a", null, null),
                new TrackVariant(0, 2000000, null, "a", "s", "c")));
        HlsTrackMetadata metadata = new HlsTrackMetadata("group", "name", variants);
        // The source list is cleared before the parcel is written, yet the read-back entry still
        // has both formats.
        variants.clear();
        HlsTrackMetadata back = HlsTrackMetadata.CREATOR.createFromParcel(written(metadata));
        assertEquals(metadata, back);
        // The entry is equal after the round trip, with an equal hash code.
        assertEquals(metadata.hashCode(), back.hashCode());
        assertEquals(2, back.formats.size());
        assertEquals("HlsTrackMetadataEntry [group, name]", back.toString());
        // A different name makes two entries unequal even when they share the same formats.
        assertFalse(metadata.equals(new HlsTrackMetadata("group", "other", metadata.formats)));
    }

    @Test
    public void smoothStreamingManifestParses() throws Exception {
        // One video stream with two quality levels and two chunks.
        String xml = "<SmoothStreamingMedia MajorVersion=\"2\" MinorVersion=\"0\" Duration=\"40000000\">"
                + "<StreamIndex Type=\"video\" Url=\"QualityLevels({bitrate})/Fragments(video={start time})\">"
                + "<QualityLevel Index=\"0\" Bitrate=\"800000\" FourCC=\"H264\" MaxWidth=\"640\" MaxHeight=\"360\"/>"
                + "<QualityLevel Index=\"1\" Bitrate=\"1600000\" FourCC=\"H264\" MaxWidth=\"1280\" MaxHeight=\"720\"/>"
                + "<c t=\"0\" d=\"20000000\"/><c d=\"20000000\"/></StreamIndex></SmoothStreamingMedia>";
        MultiTypeHandler parser = new MultiTypeHandler(24);
        manifest.SsManifest parsed = (manifest.SsManifest) parser.parseManifest(Uri.parse("http://host/a.ism/Manifest"), stream(xml));
        assertEquals(2, parsed.majorVersion);
        assertEquals(40000000L, parsed.duration);
        manifest.SsManifest.Stream video = parsed.streams.get(0);
        assertEquals("video", video.type);
        assertEquals(1600000, video.qualityLevels.get(1).bitrate);
        // The first chunk starts at its t of 0; the second has no t and starts at the first
        // chunk's start plus its d: 0 + 20000000.
        assertEquals(Arrays.asList(0L, 20000000L), video.chunkStartTimes);
        // Unterminated XML fails to parse, and so does a root element without MajorVersion.
        assertThrows(parsing.ParseFailure.class, () -> parser.parseManifest(Uri.parse("http://host/m"), stream("<SmoothStreamingMedia MajorVersion=\"2\"")));
        assertThrows(parsing.ParseFailure.class, () -> parser.parseManifest(Uri.parse("http://host/m"), stream("<SmoothStreamingMedia MinorVersion=\"0\"/>")));
    }

    @Test
    public void rtspPeriodFollowsTrackPaths() {
        rtsp.StreamSource source = new rtsp.StreamSource();
        MultiTypeHandler timeline = new MultiTypeHandler(0, source);
        // The period posts through a main-looper handler and starts on "UDP" transport.
        rtsp.StreamPeriod period = new rtsp.StreamPeriod(new android.os.Handler(android.os.Looper.getMainLooper()), timeline, "UDP");
        MultiTypeHandler listener = new MultiTypeHandler(9, period);
        Uri video = Uri.parse("rtsp://host/live/trackID=1");
        Uri audio = Uri.parse("rtsp://host/live/trackID=2");
        // Session timing from 0 to 10_000 ms gives the source a duration of 10_000_000 µs and
        // makes it seekable.
        listener.addTracks(new rtsp.SessionTiming(0, 10_000),
                collect.FrozenList.copyOf(Arrays.asList(new rtsp.MediaTrack(video), new rtsp.MediaTrack(audio))));
        assertEquals(10_000_000L, source.durationUs);
        assertTrue(source.seekable);
        // The update is posted, so the looper has to run before the period counts as prepared.
        listener.postUpdate();
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(period.prepared);

        period.seekToUs(5_000_000L);
        // After a seek to 5 s, the new paths give each loader its timestamp and sequence number,
        // and the video loader starts at the seek position.
        listener.onPathsChanged(5_000_000L, collect.FrozenList.copyOf(Arrays.asList(
                new rtsp.PlayerItem(video, 90_000L, 7), new rtsp.PlayerItem(audio, 44_100L, 3))));
        rtsp.DataLoadable first = ((rtsp.LoaderWrapper) period.loaderWrappers.get(0)).loadInfo.loadable;
        assertEquals(90_000L, first.timestamp);
        assertEquals(7, first.sequenceNumber);
        assertEquals(5_000_000L, first.positionUs);
        // Applying the paths clears the pending seek.
        assertFalse(rtsp.StreamPeriod.isSeekPending(period));

        // A path change at position 0 with a single track leaves the source not seekable.
        listener.onPathsChanged(0L, collect.FrozenList.copyOf(Collections.singletonList(new rtsp.PlayerItem(video, 1L, 1))));
        assertFalse(source.seekable);
        // An unset end time marks the source live.
        timeline.applyTimeRange(new rtsp.SessionTiming(0, Util.TIME_UNSET));
        assertTrue(source.live);
    }

    @Test
    public void rtspLoadErrorsRetryBindsThenSwitchToTcp() {
        rtsp.StreamPeriod period = new rtsp.StreamPeriod(null, new MultiTypeHandler(0, new rtsp.StreamSource()), "UDP");
        MultiTypeHandler listener = new MultiTypeHandler(9, period);
        listener.addTracks(new rtsp.SessionTiming(0, 10_000),
                collect.FrozenList.copyOf(Collections.singletonList(new rtsp.MediaTrack(Uri.parse("rtsp://host/a")))));
        rtsp.DataLoadable loadable = ((rtsp.LoaderWrapper) period.loaderWrappers.get(0)).loadInfo.loadable;
        java.io.IOException early = new java.io.IOException("refused");
        // An error before preparation is not retried and is kept as the preparation error.
        assertEquals(loading.LoadRunner.DONT_RETRY, listener.onLoadError(loadable, 0, 0, early, 1));
        assertEquals(early, period.preparationError);
        period.prepared = true;
        java.io.IOException bind = new java.io.IOException(new java.net.BindException());
        // After preparation, a load error caused by BindException is retried for error counts 0 to
        // 2 and given up at 4.
        for (int i = 0; i < 3; i++) assertEquals(loading.LoadRunner.RETRY, listener.onLoadError(loadable, 0, 0, bind, i));
        assertEquals(loading.LoadRunner.DONT_RETRY, listener.onLoadError(loadable, 0, 0, bind, 4));
        // Any other error after preparation becomes the playback error, with the track URI as its
        // message.
        listener.onLoadError(loadable, 0, 0, early, 5);
        assertEquals("rtsp://host/a", period.playbackError.getMessage());

        // The first transport failure switches the period to TCP, after which the first loader
        // uses the "TCP" channel factory.
        listener.setError(new rtsp.UnsupportedTransportException("udp"));
        assertTrue(period.usingTcp);
        assertEquals("TCP", ((rtsp.LoaderWrapper) period.loaderWrappers.get(0)).loadInfo.loadable.channelFactory);
        // A second failure of this kind ends as the playback error with its own message.
        listener.setError(new rtsp.UnsupportedTransportException("again"));
        assertEquals("again", period.playbackError.getMessage());
    }

    @Test
    public void codecGetsQueuedBuffersFromOffsetZero() throws Exception {
        // Registers a shadow decoder whose codec copies each input buffer to output unchanged.
        org.robolectric.shadows.ShadowMediaCodec.addDecoder("welmetro.decoder",
                new org.robolectric.shadows.ShadowMediaCodec.CodecConfig(64, 64, (in, out) -> out.put(in)));
        MediaCodec codec = MediaCodec.createByCodecName("welmetro.decoder");
        codec.configure(android.media.MediaFormat.createVideoFormat("video/avc", 320, 240), null, null, 0);
        codec.start();
        MultiTypeHandler queue = new MultiTypeHandler(1, codec);
        int index = codec.dequeueInputBuffer(0);
        codec.getInputBuffer(index).put(new byte[] {1, 2, 3, 4, 5});
        // The wrapper queues 5 bytes at time 1234 µs; an output matching in size, time and bytes
        // shows that the data is taken from offset 0 of the input buffer.
        queue.queueBuffer(index, 5, 1234L, 0);
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        int out = codec.dequeueOutputBuffer(info, 0);
        // The first dequeue may report a format change instead of a buffer, and one more call then
        // gets the data.
        if (out == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) out = codec.dequeueOutputBuffer(info, 0);
        assertEquals(5, info.size);
        assertEquals(1234L, info.presentationTimeUs);
        byte[] data = new byte[5];
        codec.getOutputBuffer(out).get(data);
        assertArrayEquals(new byte[] {1, 2, 3, 4, 5}, data);
    }

    @Test
    public void hlsPeriodPreparesOnceEveryWrapperHas() {
        // The period reports prepared only once both wrappers have track groups.
        hls.StreamWrapper first = new hls.StreamWrapper();
        hls.StreamWrapper second = new hls.StreamWrapper();
        common.TrackGroupInfo text = new common.TrackGroupInfo();
        List<Object> prepared = new ArrayList<>();
        hls.StreamPeriod period = new hls.StreamPeriod(new source.PeriodListener() {
            @Override public void onPrepared(source.LoadablePeriod p) { prepared.add(p); }
            @Override public void onChunkConsumed(source.LoadablePeriod p) { prepared.add("chunk"); }
        }, first, second);
        TypedDelegate callback = new TypedDelegate(0, period);
        first.trackGroups = new source.TrackGroupList(new common.TrackGroupInfo());
        // Only the first wrapper is ready, so there is no callback yet.
        callback.finishPreparation();
        assertTrue(prepared.isEmpty());
        second.trackGroups = new source.TrackGroupList(new common.TrackGroupInfo(), text);
        callback.finishPreparation();
        assertEquals(Arrays.asList(period), prepared);
        // The period joins the groups in wrapper order, one from the first and two from the
        // second, with the text group last at index 2.
        assertEquals(3, period.trackGroups.length);
        assertEquals(text, period.trackGroups.get(2));
        // Chunk consumption is passed on to the listener.
        callback.onChunkConsumed(null);
        assertEquals("chunk", prepared.get(1));

        hls.StreamPeriod unprepared = new hls.StreamPeriod(null, new hls.StreamWrapper());
        // Finishing a period whose wrapper has no track groups throws.
        assertThrows(IllegalStateException.class, () -> new TypedDelegate(0, unprepared).finishPreparation());
    }

    /**
     * The text's UTF-8 bytes as an input stream for the manifest parser.
     */
    private static upstream.DataStream stream(String text) {
        return new upstream.DataStream(new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8)));
    }

    @Test
    public void subtitleDecodersByMimeAndDummyDrm() {
        MediaStubs factory = new MediaStubs(0);
        Format ssa = format("text/x-ssa");
        ssa.initializationData = Collections.singletonList(new byte[] {1});
        // SSA is supported, and its decoder gets the format's initialization data.
        assertTrue(factory.isSupportedMime(ssa));
        assertEquals(ssa.initializationData, ((app.ssa.SsaDecoder) factory.createDecoder(ssa)).initializationData);
        assertTrue(factory.createDecoder(format("application/x-subrip")) instanceof app.subrip.SubripDecoder);
        // VTT and PGS get different cue replacement values, 1 and 2.
        assertEquals(1, factory.getCueReplacementBehavior(format("text/vtt")));
        assertEquals(2, factory.getCueReplacementBehavior(format("application/pgs")));
        assertFalse(factory.isSupportedMime(format("video/avc")));
        // Any other MIME type is refused with the type named in the message, and a null MIME
        // throws as well.
        IllegalArgumentException bad = assertThrows(IllegalArgumentException.class, () -> factory.createDecoder(format("video/avc")));
        assertEquals("Unsupported MIME type: video/avc", bad.getMessage());
        assertThrows(IllegalArgumentException.class, () -> factory.getCueReplacementBehavior(format(null)));

        // The factory also serves as a dummy DRM that can neither open a session nor give a
        // provision request.
        MediaDrmException drm = assertThrows(MediaDrmException.class, factory::openSession);
        assertEquals("Attempting to open a session using a dummy ExoMediaDrm.", drm.getMessage());
        assertThrows(IllegalStateException.class, factory::getProvisionRequest);
        assertFalse(factory.canRelease(null));
    }

    private static Format format(String mime) {
        // A format with only its sample MIME type set, which is all the subtitle factory reads
        // here.
        Format format = new Format();
        format.sampleMimeType = mime;
        return format;
    }

    @Test
    public void deadlineCancelsTheCallWithItsTime() {
        transport.ClientStream stream = new transport.ClientStream("svc/Get");
        // The deadline is taken as nanoseconds and printed as seconds with nine decimals, keeping
        // its sign: -1_500_000_000 gives -1.500000000s, followed by the method name.
        new TimedTask(new rpc.PendingCall(stream), -1_500_000_000L, 2).run();
        assertEquals("DEADLINE_EXCEEDED", stream.cancelStatus.code);
        assertEquals("deadline exceeded after -1.500000000s. [method=svc/Get]", stream.cancelStatus.description);
        transport.ClientStream other = new transport.ClientStream("svc/Put");
        // 2_000_000_007 ns gives 2.000000007s; kinds 2 and 3 produce the same form of description.
        new TimedTask(new rpc.PendingCall(other), 2_000_000_007L, 3).run();
        assertEquals("deadline exceeded after 2.000000007s. [method=svc/Put]", other.cancelStatus.description);

        List<rpc.Attachment> connected = new ArrayList<>();
        TypedDelegate inner = new TypedDelegate(0, null) {
            @Override
            public void connectWithContext(rpc.Attachment handler) {
                connected.add(handler);
            }
        };
        // A null handler reaches the inner delegate as an EmptyAttachment.
        new TypedDelegate(inner).connectWithContext(null);
        assertTrue(connected.get(0) instanceof rpc.EmptyAttachment);
    }

    @Test
    public void protocolNamesDropHttp10AndEncodeWithLengths() {
        List<HttpProtocol> protocols = Arrays.asList(HttpProtocol.HTTP_2, HttpProtocol.HTTP_1_0, HttpProtocol.HTTP_1_1);
        // HTTP/1.0 is dropped from the names.
        assertEquals(Arrays.asList("h2", "http/1.1"), MediaStubs.protocolNames(protocols));
        // Each name is prefixed by one byte holding its length: 2 for "h2" and 8 for "http/1.1".
        byte[] expected = {2, 'h', '2', 8, 'h', 't', 't', 'p', '/', '1', '.', '1'};
        assertArrayEquals(expected, MediaStubs.encodeProtocols(protocols));
        // With only HTTP/1.0 in the list there is nothing to encode.
        assertEquals(0, MediaStubs.encodeProtocols(Collections.singletonList(HttpProtocol.HTTP_1_0)).length);
        // A null list throws, with the parameter name as the message.
        assertEquals("protocols", assertThrows(NullPointerException.class, () -> MediaStubs.encodeProtocols(null)).getMessage());
        // Elements that aren't HttpProtocol fail on the cast.
        assertThrows(ClassCastException.class, () -> MediaStubs.protocolNames(Arrays.asList("h2")));
    }

    /**
     * Records the two hooks the aggregator calls: onQueueEmpty as "in use" when the first object
     * goes in use, and onQueueChanged as "not in use" when the last one leaves.
     */
    static class InUse extends BasePlayer implements NoPlayer {
        final List<String> calls = new ArrayList<>();

        InUse(int kind) {
            super(kind);
        }

        @Override public void onQueueEmpty() { calls.add("in use"); }
        @Override public void onQueueChanged() { calls.add("not in use"); }
        @Override public void sendPlaybackRequest(int index, int command, long positionMs, boolean repeat) { }
    }

    @Test
    public void inUseAggregatorReportsFirstAndLast() {
        InUse aggregator = new InUse(3);
        // new String gives two distinct objects that are still equal by equals().
        String a = new String("t");
        String b = new String("t");
        aggregator.setActive(a, true);
        aggregator.setActive(b, true);
        aggregator.setActive(a, false);
        // Clearing a twice counts only once, and b keeps the aggregate in use, so only the first
        // transition has been reported.
        aggregator.setActive(a, false);
        assertEquals(Arrays.asList("in use"), aggregator.calls);
        aggregator.setActive(b, false);
        // Releasing b, the last object in use, reports "not in use".
        assertEquals(Arrays.asList("in use", "not in use"), aggregator.calls);

        channel.ChannelImpl channel = new channel.ChannelImpl();
        channel.delayedTransport = "delayed";
        TypedDelegate listener = new TypedDelegate(0, channel);
        // Setting changes puts the channel's delayed transport in use, and clearing them removes
        // it.
        listener.setHasChanges(true);
        assertTrue(channel.inUseTracker.inUseObjects.contains("delayed"));
        listener.setHasChanges(false);
        assertTrue(channel.inUseTracker.inUseObjects.isEmpty());
    }

    @Test
    public void gzipBufferReadsBufferThenSource() {
        channel.GzipBuffer gzip = new channel.GzipBuffer();
        // The array holds three bytes, but inputEnd 2 makes only the first two readable, so the 9
        // is never read.
        gzip.input = new byte[] {0x1f, (byte) 0x8b, 9};
        gzip.inputEnd = 2;
        byte[] rest = new byte[1300];
        Arrays.fill(rest, (byte) 7);
        rest[0] = (byte) 0xff;
        gzip.source = new channel.ReadableBuffer(rest);
        TypedDelegate reader = new TypedDelegate(0, gzip);
        // Two buffered bytes plus 1300 from the source give 1302.
        assertEquals(1302, reader.remainingBytes());
        // The short is read low byte first, so 0x1f then 0x8b gives 0x8b1f; the next byte, 0xff
        // from the source, reads as 255 unsigned.
        assertEquals(0x8b1f, reader.readUnsignedShort());
        assertEquals(255, reader.readUnsignedByte());
        // Consuming 1200 more bytes leaves 1302 − 3 − 1200 = 99, and brings the consumed count to
        // 3 + 1200 = 1203.
        TypedDelegate.consumeAndChecksum(reader, 1200);
        assertEquals(99, reader.remainingBytes());
        assertEquals(1203, gzip.bytesConsumed);
        CRC32 crc = new CRC32();
        crc.update(new byte[] {0x1f, (byte) 0x8b, (byte) 0xff});
        crc.update(Arrays.copyOfRange(rest, 1, 1201));
        // The checksum covers every byte consumed, in order, across the buffer and the source.
        assertEquals(crc.getValue(), gzip.crc.getValue());
    }
}
