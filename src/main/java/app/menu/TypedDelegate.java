/*
 * Implements many unrelated callback interfaces in one class: menu hover and selection, connection
 * callbacks, an RPC request writer, a gzip reader that keeps a CRC and byte count, audio renderer
 * event forwarding, channel shutdown hooks, object factories and HLS period preparation. Most
 * methods do not check kind and simply cast target, so a caller must only call the methods that
 * match the target's type or a ClassCastException follows. The audio methods pick
 * DecoderAudioRenderer for kind 19 and CodecAudioRenderer otherwise, then post events to that
 * renderer's dispatcher handler. Many interface methods return fixed values and ignore their
 * arguments.
 */
package app.menu;

import android.util.Log;
import androidx.media3.common.util.Assertions;
import source.LoadablePeriod;
import source.PeriodCallback;
import source.TrackGroupList;

import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;
import android.util.SparseArray;
import android.view.MenuItem;

import androidx.appcompat.widget.ActionMenuView;

import common.TrackGroupInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.CRC32;

import widget.ItemHoverListener;
import widget.ToolbarMenuListener;
import widget.WidgetCallback;

import rpcstatus.CallStatus;

import channel.ChannelImpl;
import channel.Counters;
import channel.DefaultSettings;
import channel.GzipBuffer;
import channel.TransportListener;

import renderer.CapabilitiesListener;
import renderer.WakeupListener;

import audio.CodecAudioRenderer;
import audio.TrackConfig;
import androidx.fragment.app.FragmentMenuProvider;
import androidx.media3.exoplayer.audio.DecoderAudioRenderer;

/**
 * Shared callback object: {@code kind} selects the role an instance plays and
 * {@code target} holds the object that role works on.
 */
public class TypedDelegate implements WidgetCallback, text.CueSource, connection.ConnectionListener,
        connection.FailureListener, PresenterCallback, MenuCallback, ItemHoverListener, TransportListener,
        sink.SinkCallback, inject.InstanceProvider, PeriodCallback {
    /**
     * Fixed for the instance's life. Only the audio methods, releaseSession and createSnapshot
     * switch on it: kind 19 picks the DecoderAudioRenderer branch, 23 the ClientFactory branch,
     * and any other value the default branch.
     */
    public final int kind;

    /**
     * No method here reassigns it after construction; each use casts it, so its runtime type must
     * fit every method called on the instance.
     */
    public Object target;

    public TypedDelegate(int kind) {
        this.kind = kind;
        // Only kinds 14, 26 and 28 get a target here; every other kind leaves it null, which suits
        // only the methods that never read target.
        switch (kind) {
            case 14: {
                this.target = DefaultSettings.INSTANCE;
                break;
            }

            case 26: {
                var handlers = new hls.Registry(5);
                this.target = handlers;
                break;
            }

            case 28: {
                var handlers = new SparseArray<>();
                this.target = handlers;
                break;
            }

            default: {
                break;
            }
        }
    }

    public TypedDelegate(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    public TypedDelegate(Context context) {
        this.kind = 29;
        events.EventDispatcher dispatcher = new events.EventDispatcher(context, 19);
        this.target = dispatcher;
    }

    public TypedDelegate(TypedDelegate credentials) {
        this.kind = 8;
        // Both checks test the same argument, so a null credentials fails with message creds1
        // before target is assigned.
        checks.Checks.notNull(credentials, "creds1");
        this.target = credentials;
        checks.Checks.notNull(credentials, "creds2");
    }

    @Override
    public int getSupportedCount () {
        return 1;
    }

    @Override
    public int getLimit(long ms) {
        // A negative time maps to 0 and any other time to -1, in step with getItems, which is
        // empty only for negative times.
        return (ms < 0 ? 0 : -1);
    }

    @Override
    public List getItems(long ms) {
        if (ms < 0)
            return Collections.emptyList();

        // For non-negative times the answer is target itself, cast unchecked, so every call
        // returns the same list object.
        return (List) target;
    }

    @Override
    public long getDurationUs(long ms) {
        return 1;
    }

    @Override
    public boolean isReady () {
        return true;
    }

    @Override
    public void cancelPending (MenuModel consumer, MenuEntry subscription) {
        CascadingPopup handler = (CascadingPopup) target;
        // Removes every callback posted with consumer as its token, the token postDelayedCallback
        // uses, so a pending hover task for that menu is dropped; the entry argument is not used.
        handler.hoverHandler.removeCallbacksAndMessages(consumer);
    }

    @Override
    public void postDelayedCallback (MenuModel handler, MenuEntry runnable) {
        CascadingPopup eh = (CascadingPopup) target;
        Handler hoverHandler = (eh).hoverHandler;
        // A null token removes all callbacks and messages on the handler, so any earlier hover
        // task for any menu is cancelled first.
        hoverHandler.removeCallbacksAndMessages(null);
        ArrayList showingMenus = (eh).showingMenus;
        int index = -1;
        // Matches by identity; a menu that is not showing ends the call with nothing posted, after
        // the handler has already been cleared.
        for (int i = 0, size = showingMenus.size(); i < size; i++) {
            if (handler == ((ShownMenu) showingMenus.get(i)).menu) {
                index = i;
                break;
            }
        }
        if (index < 0) return;

        // For three showing menus and a match at index 1 the task gets the menu at index 2; a
        // match at the last index gives null.
        ShownMenu nextMenu =
            index + 1 < showingMenus.size() ?
                (ShownMenu) showingMenus.get(index + 1) : null;

        // The task runs 200 ms of uptime from now and is posted with handler as its token, which
        // lets cancelPending remove it by menu.
        final Runnable task = new runnables.HoverTask(this,
                                       nextMenu,
                                       runnable,
                                       handler,
                                       7);

        (eh).hoverHandler.postAtTime(task, handler, SystemClock.uptimeMillis() + 200);
    }

    @Override
    public void onMenuModeChange (MenuModel menu) {
        MenuCallback menuPopup = ((ActionMenuView) this.target).S;
        if (menuPopup != null) {
            menuPopup.onMenuModeChange(menu);
        }
    }

    @Override
    public boolean onMenuItemSelected (MenuModel menu, MenuItem item) {
        widget.ItemClickListener listener = ((ActionMenuView) this.target).a0;
        // When a0 is null the item is reported as not selected without consulting any provider; an
        // empty provider list also gives false.
        if (listener != null) {
            // Selected as soon as one registered provider handles it.
            Iterator iterator = ((CopyOnWriteArrayList) ((ToolbarMenuListener) listener).toolbar.menuHost.providers).iterator();
            // A CopyOnWriteArrayList iterator walks a snapshot, so providers added or removed
            // while one is dispatching do not change this loop.
            do {
                if (!iterator.hasNext()) {
                    return false;
                }
            } while (!((FragmentMenuProvider) iterator.next()).fragmentManager.dispatchOptionsItemSelected());
            return true;
        }
        return false;
    }

    @Override
    public void onConnected() {
        // Connection callbacks pass straight to the handler in target; onConnected hands it null
        // as its argument.
        api.ConnectionHandler c = (api.ConnectionHandler) this.target;
        c.onConnected(null);
    }

    @Override
    public void onConnectionSuspended(int i) {
            api.ConnectionHandler c = (api.ConnectionHandler) this.target;
            c.onConnectionSuspended(i);
    }

    @Override
    public void onConnectionFailed(gms.ConnectionOutcome connectionResult) {
            api.FailureHandler c = (api.FailureHandler) this.target;
            c.onConnectionFailed(connectionResult);
    }

    @Override
    public void onTrackSelected(MenuModel pkt, boolean added) {
        // A submenu's selection first closes the whole menu tree from its parent's root, passing
        // false to close, and only then tells the presenter's callback.
        if (pkt instanceof SubMenuModel) {
            SubMenuModel subMenu = (SubMenuModel) pkt;
            subMenu.parentMenu.getRootMenu().close(false);
        }

        widget.ActionPresenter inflater = (widget.ActionPresenter) this.target;
        // With no callback the event ends after the close above.
        if (inflater.callback != null) {
            inflater.callback.onTrackSelected(pkt, added);
        }
    }

    @Override
    public boolean isTrackAvailable(MenuModel track) {
        widget.ActionPresenter presenter = (widget.ActionPresenter) this.target;
        // The presenter's own root menu is never reported as available.
        if (track == presenter.menu)
            return false;

        // Any other model is cast to SubMenuModel, so a non-submenu throws ClassCastException; the
        // getClass call throws NullPointerException when the submenu has no item, before the
        // callback is asked.
        final SubMenuModel subMenu = (SubMenuModel) track;
        subMenu.item.getClass();
        boolean mapOk;
        // With no callback the answer is false; otherwise the callback decides.
        if (presenter.callback != null) {
            PresenterCallback mouseWheel = presenter.callback;
            mapOk = mouseWheel.isTrackAvailable(track);
        } else {
            mapOk = false;
        }

        return mapOk;
    }

    @Override
    public void setVolumeScale(int i, float f) {
    }

    @Override
    public void flushOutput() {
    }

    public void sendRequest (rpc.Headers method, byte[] headers) {
        // A trace task is opened before the path is built, and Tracer.impl is touched again on
        // both the normal and the failing exit.
        tracing.Tracer.startTask();

        try {
            String originalPath = "/" + ((transport.ClientStream) target).descriptor.fullMethodName;
            String finalPath = originalPath;

            // Non-null headers switch the stream to GET and carry the bytes as a base64 query, so
            // a method named pkg.Svc/Call gets the path /pkg.Svc/Call? followed by the encoded
            // bytes; with null the path is the slash and name alone.
            if (headers != null) {
                ((transport.ClientStream) target).useGet = true;
                String query = encoding.Codecs.base64.encode(headers);
                finalPath = originalPath + "?" + query;
            }
            // Synchronising on transportState.lock serialises the write with any other code that
            // locks the same object.
            synchronized (((transport.ClientStream) target).transportState.lock) {
                transport.TransportState.writeHeaders(((transport.ClientStream) target).transportState, method, finalPath);
            }
        } catch (Throwable throwable) {
            // A failure in this exit step is attached to the first throwable as suppressed, so the
            // first one is what propagates.
            try {
                tracing.Tracer.impl.getClass();
            } catch (Throwable othr) {
                throwable.addSuppressed(othr);
            }
            throw throwable;
        }
        tracing.Tracer.impl.getClass();
    }

    public void connectWithContext(rpc.Attachment handler) {
        // The current context is only checked for null; a fresh EmptyAttachment, not handler, goes
        // to the TypedDelegate in target, so each nested delegate receives a new attachment.
        rpc.CallContext context = rpc.CallContext.current();
        rpc.EmptyAttachment call = new rpc.EmptyAttachment();
        checks.Checks.notNull(context, "context");
        TypedDelegate delegate = (TypedDelegate) this.target;
        delegate.connectWithContext(call);
    }

    @Override
    public long getBufferedUs(int i) {
        // Only index 0 is accepted; any other index throws IllegalArgumentException, and the
        // answer is always 0.
        Assertions.checkArgument(i == 0);
        return 0;
    }

    @Override
    public long getPositionUs(long i, long j) {
        return 1;
    }

    @Override
    public long getDelayUs(long i, long j) {
        // Returns one more than Long.MIN_VALUE; like the other timing overrides here, it ignores
        // its arguments.
        return -9223372036854775807L;
    }

    @Override
    public long getSegmentNum(long i, long j) {
        return 0;
    }

    @Override
    public long getFirstAvailableSegmentNum(long i, long j) {
        return 0;
    }

    @Override
    public manifest.SegmentUri getSegmentUri(long i) {
        // Every segment index maps to the same SegmentUri held in target.
        return (manifest.SegmentUri) target;
    }

    public metrics.Recorder createHandle() {
        // Each call builds a new Recorder with three fresh counters sharing the DefaultSettings in
        // target; a kind 14 instance from the one-argument constructor holds
        // DefaultSettings.INSTANCE.
        final DefaultSettings mw = (DefaultSettings) this.target;
        var detector = new metrics.Recorder();
        detector.firstCounter = Counters.create();
        detector.secondCounter = Counters.create();
        detector.thirdCounter = Counters.create();
        detector.settings = mw;
        return detector;
    }

    // Skips bytes of the gzip stream, still feeding them through the checksum.
    public static void consumeAndChecksum(TypedDelegate self, int skip) {
        // total keeps the requested count, because skip is reduced below.
        int dstPos, total = skip;

        final GzipBuffer stream = (GzipBuffer) self.target;
        final CRC32 inf = stream.crc;
        int avail = stream.inputEnd - stream.inputStart;
        // Buffered bytes are used first: with 100 buffered and skip 1200, 100 come from input and
        // the other 1100 are read from source as 512, 512 and 76.
        if (avail > 0) {
            final int n = Math.min(avail, skip);

            inf.update(stream.input, stream.inputStart, n);
            stream.inputStart += n;

            skip -= n;
        }
        if (skip > 0) {
            // Source bytes pass through this 512-byte scratch array only to feed the checksum and
            // are dropped after each update.
            byte buf[] = new byte[512];
            dstPos = 0;
            while (dstPos < skip) {
                avail = skip - dstPos;

                final int n = Math.min(avail, 512);
                stream.source.readBytes(buf, 0, n);

                inf.update(buf, 0, n);

                dstPos += n;
            }
        }

        // The counter grows by the full request whichever path supplied the bytes; skip 0 reads
        // nothing and adds 0.
        stream.bytesConsumed += total;
    }

    public int readUnsignedByte () {
        final GzipBuffer gzis = (GzipBuffer) this.target;
        int ret;

        if (gzis.inputEnd - gzis.inputStart > 0) {

            // Java bytes are signed, so the mask turns a stored -1 into 255.
            ret = gzis.input[gzis.inputStart];
            ret = (ret & 0xff);
            gzis.inputStart++;
        } else {
            ret = gzis.source.readUnsignedByte();
        }

        // Both paths update the CRC and the consumed count, so buffered and source bytes are
        // counted alike.
        gzis.crc.update(ret);
        gzis.bytesConsumed++;
        return ret;
    }

    public int readUnsignedShort () {
        final int highByte = readUnsignedByte();
        final int lowByte = readUnsignedByte();
        // The first byte read fills the low eight bits and the second the high eight: bytes 0x34
        // then 0x12 give 0x1234.
        return highByte | (lowByte << 8);
    }

    public int remainingBytes () {
        var z = (GzipBuffer) this.target;
        // Bytes still buffered plus what the source reports as readable.
        return (z.inputEnd - z.inputStart + z.source.readableBytes);
    }

    @Override
    public long adjustPosition(long i) {
        return 0;
    }

    public void releaseSession() {
        switch (kind) {
            case 19:
                return;
            default: {
                // Kind 19 does nothing; every other kind treats target as a CodecAudioRenderer.
                renderer.RendererBase session = (CodecAudioRenderer) target;
                CapabilitiesListener listener;
                // The listener is read under the renderer's lock but called after the lock is
                // released, so onCapabilitiesChanged runs without it held.
                synchronized (session.lock) {
                    listener = session.capabilitiesListener;
                }
                if (listener != null) {
                    ((selection.DefaultSelector) listener).onCapabilitiesChanged();
                }
                return;
            }
        }
    }

    @Override
    public void shutdownChannel() {
        final ChannelImpl channel = (ChannelImpl) this.target;
        // Throws unless shutdown is already set; the channel is marked terminating and its
        // resolver shut down before maybeTerminate is tried.
        checks.Checks.checkState("Channel must have been shut down", channel.shutdown.get());
        channel.terminating = true;
        channel.shutdownResolver(false);
        ChannelImpl.maybeTerminate(channel);
    }

    @Override
    public Object createSnapshot() {
        switch (kind) {
        // Kind 23 builds a ClientFactory from the wrapper's first two slots; every other kind
        // builds a Repository from seven ValueHolder slots in order, the first four as channel
        // items. Each call returns a new object.
        case 23: {
            datasource.DataSourceFactoryWrapper instanceProvider =
                (datasource.DataSourceFactoryWrapper) target;

            gms.ApiClient source = (gms.ApiClient) instanceProvider.first;
            controller.ControllerHolder connection =
                (controller.ControllerHolder) instanceProvider.second;
            return ((new store.ClientFactory(source,
                        connection)));
        }
        default: {
            var currentTitle = store.Repository.DEFAULT;
            widget.ValueHolder set = (widget.ValueHolder) this.target;

            channels.ChannelItem a = (channels.ChannelItem) set.first, b = (channels.ChannelItem) set.second,
                           c = (channels.ChannelItem) set.third, d = (channels.ChannelItem) set.fourth;
            store.Settings elapsed = (store.Settings) set.fifth;
            store.Scheduler total = (store.Scheduler) set.sixth;
            controller.ControllerHolder icon = (controller.ControllerHolder) set.seventh;

            return (new store.Repository(a, b, c, d,
                elapsed,
                total,
                icon));
        }
        }
    }

    @Override
    public void setHasChanges (boolean z) {
        ChannelImpl channel = (ChannelImpl) this.target;
        // Tells the channel's in-use tracker, with z as the flag, whether the delayed transport is
        // in use.
        channel.inUseTracker.update(channel.delayedTransport, z);
    }

    @Override
    public void onConnectionStateChanged (int i) {

    }

    public void onSkipSilenceChanged(boolean z) {
        switch (kind) {
            // Each audio event method below has this shape: kind 19 reads the
            // DecoderAudioRenderer's dispatcher, other kinds the CodecAudioRenderer's, and the
            // event is posted to the dispatcher's handler; with no handler the event is dropped.
            case 19: {
                events.EventDispatcher dispatcher = ((DecoderAudioRenderer) this.target).eventDispatcher;
                Handler handler = (Handler) dispatcher.handler;
                if (handler != null) {
                    handler.post(new notify.FlagTask(dispatcher, z));
                }
                return;
            }
            default: {
                events.EventDispatcher dispatcher = ((CodecAudioRenderer) this.target).eventDispatcher;
                Handler handler = (Handler) dispatcher.handler;
                if (handler != null) {
                    handler.post(new notify.FlagTask(dispatcher, z));
                }
                return;
            }
        }
    }

    public void onSinkError(Exception audioSinkException) {
        switch (kind) {
            case 19: {
                // The log tag names the branch's renderer type, and the error is logged even when
                // no handler exists to post it.
                Log.e("DecoderAudioRenderer", "Audio sink error", audioSinkException);
                events.EventDispatcher dispatcher = ((DecoderAudioRenderer) this.target).eventDispatcher;
                Handler handler = (Handler) dispatcher.handler;
                if (handler != null) {
                    handler.post(new audio.ErrorTask(dispatcher, audioSinkException, 1));
                }
                return;
            }
            default: {
                Log.e("MediaCodecAudioRenderer", "Audio sink error", audioSinkException);
                events.EventDispatcher dispatcher = ((CodecAudioRenderer) this.target).eventDispatcher;
                Handler handler = (Handler) dispatcher.handler;
                if (handler != null) {
                    handler.post(new audio.ErrorTask(dispatcher, audioSinkException, 1));
                }
                return;
            }
        }
    }

    public void onUnderrun(int i, long j, long j2) {
        switch (kind) {
            case 19: {
                events.EventDispatcher dispatcher = ((DecoderAudioRenderer) this.target).eventDispatcher;
                Handler handler = (Handler) dispatcher.handler;
                if (handler != null) {
                    handler.post(new playback.UnderrunTask(dispatcher, i, j, j2, 1));
                }
                return;
            }
            default: {
                events.EventDispatcher dispatcher = ((CodecAudioRenderer) this.target).eventDispatcher;
                Handler handler = (Handler) dispatcher.handler;
                if (handler != null) {
                    handler.post(new playback.UnderrunTask(dispatcher, i, j, j2, 1));
                }
                return;
            }
        }
    }

    public void onUnderrunTime(long i) {
        switch (kind) {
            case 19: {
                events.EventDispatcher dispatcher = ((DecoderAudioRenderer) this.target).eventDispatcher;
                Handler handler = (Handler) dispatcher.handler;
                if (handler != null) {
                    handler.post(new audio.PositionTask(dispatcher, i));
                }
                return;
            }
            default: {
                events.EventDispatcher dispatcher = ((CodecAudioRenderer) this.target).eventDispatcher;
                Handler handler = (Handler) dispatcher.handler;
                if (handler != null) {
                    handler.post(new audio.PositionTask(dispatcher, i));
                }
                return;
            }
        }
    }

    public void onDecoderInit(TrackConfig decoderInitializationException) {
        switch (kind) {
            case 19: {
                events.EventDispatcher dispatcher = ((DecoderAudioRenderer) this.target).eventDispatcher;
                Handler handler = (Handler) dispatcher.handler;
                if (handler != null) {
                    handler.post(new audio.TrackConfigTask(dispatcher, decoderInitializationException, 0));
                }
                return;
            }
            default: {
                events.EventDispatcher dispatcher = ((CodecAudioRenderer) this.target).eventDispatcher;
                Handler handler = (Handler) dispatcher.handler;
                if (handler != null) {
                    handler.post(new audio.TrackConfigTask(dispatcher, decoderInitializationException, 0));
                }
                return;
            }
        }
    }

    public void onDecoderRelease(TrackConfig dece) {
        switch (kind) {
            case 19: {
                events.EventDispatcher dispatcher = ((DecoderAudioRenderer) this.target).eventDispatcher;
                Handler handler = (Handler) dispatcher.handler;
                if (handler != null) {
                    handler.post(new audio.TrackConfigTask(dispatcher, dece, 1));
                }
                return;
            }
            default: {
                events.EventDispatcher dispatcher = ((CodecAudioRenderer) this.target).eventDispatcher;
                Handler handler = (Handler) dispatcher.handler;
                if (handler != null) {
                    handler.post(new audio.TrackConfigTask(dispatcher, dece, 1));
                }
                return;
            }
        }
    }

    public void onBufferEmptying() {
        switch (kind) {
            case 19:
                break;
            default: {
                // Kind 19 ignores buffer events; for other kinds a registered wakeup listener is
                // woken when the buffer starts emptying.
                WakeupListener listener = ((CodecAudioRenderer) target).wakeupListener;
                if (listener != null) {
                    listener.onWakeup();
                }
                break;
            }
        }
    }

    public void onBufferFull() {
        switch (kind) {
            case 19:
                break;
            default: {
                // A full buffer only raises sleepRequested on the listener's owner; nothing is
                // posted.
                WakeupListener listener = ((CodecAudioRenderer) target).wakeupListener;
                if (listener != null) {
                    listener.owner.sleepRequested = true;
                }
                break;
            }
        }
    }

    public void markEndOfStream() {
        // Only sets a flag on the target. Kind 19 sets the FFmpeg renderer's.
        switch (kind) {
            case 19:
                ((DecoderAudioRenderer) target).endOfStream = true;
                return;
            default:
                ((CodecAudioRenderer) target).endOfStream = true;
                return;
        }
    }

    @Override
    public void onStateChanged(int state) {
    }

    /**
     * The period argument is not used; the StreamPeriod in target is passed to its own callback.
     */
    @Override
    public void onChunkConsumed(LoadablePeriod period) {
        ((hls.StreamPeriod) this.target)
            .callback.onChunkConsumed((hls.StreamPeriod) this.target);
    }

    @Override
    public void onChannelClosed(CallStatus channel) {
        // Only checks that the channel is shut down, throwing otherwise; the status argument is
        // not used.
        checks.Checks.checkState("Channel must have been shut down", ((ChannelImpl) this.target).shutdown.get());
    }

    public void markInputEnded() {
        // Only sets a flag on the target. Kind 19 sets the FFmpeg renderer's.
        switch (kind) {
            case 19:
                ((DecoderAudioRenderer) target).inputEnded = true;
                return;
            default:
                ((CodecAudioRenderer) target).inputEnded = true;
                return;
        }
    }

    private void resetState() {
    }

    private void releaseState() {
    }

    private void clearBuffers() {
    }

    public void finishPreparation() {
        final hls.StreamPeriod pub = (hls.StreamPeriod) this.target;
        // The count is decremented first, and the merge below runs only once it reaches zero or
        // below.
        if (--pub.pendingPrepareCount > 0) {
            return;
        }
        // The first pass only sizes the array and the second copies groups wrapper by wrapper:
        // with two wrappers holding 2 and 3 groups the result has 5 slots, the first wrapper's at
        // 0 and 1 and the second's at 2 to 4.
        int totalGroups = 0;
        for (hls.StreamWrapper stream : pub.wrappers) {
            stream.assertPrepared();
            totalGroups += stream.trackGroups.length;
        }
        final TrackGroupInfo[] groups = new TrackGroupInfo[totalGroups];
        int trackGroupCount = 0;
        for (hls.StreamWrapper stream : pub.wrappers) {
            stream.assertPrepared();
            int streamGroupCount = stream.trackGroups.length;
            for (int j = 0; j < streamGroupCount; j++) {
                stream.assertPrepared();
                groups[trackGroupCount++] = stream.trackGroups.get(j);
            }
        }
        // The merged list is stored on the period before onPrepared is called, so the callback can
        // read it.
        pub.trackGroups = new TrackGroupList(groups);
        pub.callback.onPrepared(pub);
    }

    @Override
    public long getOffset () {
        return 0;
    }

    @Override
    public long clampPosition (long position, long offset) {
        // Returns offset unchanged, whatever position is.
        return offset;
    }
}
