/*
 * Packs several unrelated roles into one class: the constructor fixes kind and fills the untyped
 * primary and secondary slots, and each method casts those slots to the types its role expects.
 * Roles include building asynchronous MediaCodec adapters and relaying client-transport events to
 * an InternalSubchannel through its SynchronizationContext. Others finish media-session playback
 * resumption, track SingleRequest objects, run a SavedStateRegistry, pick a Gson
 * ObjectConstructor, send TelemetryData over a Binder, drain task listeners and register a
 * noisy-audio receiver. The flag active means something different in each role. Calling a method
 * on an instance built for another role fails at its casts.
 */
package app.media;

import androidx.media3.exoplayer.mediacodec.AsynchronousMediaCodecAdapter;
import androidx.media3.exoplayer.mediacodec.AsynchronousMediaCodecBufferEnqueuer;
import androidx.media3.exoplayer.mediacodec.MediaCodecAdapter;
import androidx.media3.exoplayer.mediacodec.MediaCodecBufferEnqueuer;

import android.content.Context;
import android.content.IntentFilter;
import android.media.MediaCodec;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Parcel;
import android.os.Trace;

import channel.SubchannelInUseTask;
import androidx.savedstate.Recreator;

import app.core.util.Outlines;

import androidx.media3.common.MimeTypes;
import androidx.media3.common.PlaybackParameters;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.SortedMap;
import java.util.SortedSet;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.ConcurrentNavigableMap;
import java.util.concurrent.ScheduledFuture;

import rpcstatus.CallStatus;
import channel.SynchronizationContext;

import transport.MessageProducer;
import transport.ManagedClientTransport;
import channel.SubchannelTransportTask;
import channel.InternalSubchannel;

import androidx.media3.session.MediaSessionStub;
import androidx.media3.common.Format;
import com.google.gson.internal.ObjectConstructor;
import com.google.gson.reflect.TypeToken;
import constructors.EnumCollectionConstructor;
import constructors.FailingConstructor;
import constructors.QueueOrSortedMapConstructor;
import constructors.ListOrMapConstructor;
import constructors.SortedCollectionConstructor;
import constructors.ReflectiveConstructor;
import constructors.GsonReferences;
import constructors.RecordHelper;
import constructors.ReflectionHelper;
import channel.ChannelLogger;
import channel.InternalWithLogId;
import channel.SubchannelShutdownTask;
import transport.ConnectionClientTransport;
import functions.Supplier;
import functions.FutureCallback;
import androidx.savedstate.SavedStateRegistry;
import androidx.savedstate.SavedStateRegistryOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.Lifecycle;
import androidx.arch.core.internal.SafeIterableMap;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.internal.service.TelemetryLoggingClient;
import com.google.android.gms.common.internal.service.TelemetryServiceProxy;
import com.google.android.gms.common.internal.service.TelemetryCall;
import com.google.android.gms.internal.common.BaseProxy;
import com.google.android.gms.common.internal.TelemetryData;
import com.google.android.gms.internal.common.ParcelFlags;
import com.google.android.gms.common.Feature;
import request.Request;
import request.SingleRequest;
import request.Snapshots;
import androidx.media3.common.util.Util;
import android.util.Log;
import androidx.media3.datasource.DefaultDataSource;
import androidx.media3.datasource.DataSource;
import androidx.media3.session.MediaSession;
import androidx.media3.session.MediaSessionImpl;
import androidx.media3.session.MediaUtils;
import androidx.media3.exoplayer.AudioBecomingNoisyListener;
import androidx.media3.exoplayer.AudioBecomingNoisyReceiver;

/**
 * Implements four callback interfaces at once, but a callback only works when the slots hold the
 * objects that callback casts them to.
 */
public class ComponentHolder implements MediaCodecAdapter.Factory, ManagedClientTransport.Listener, MessageProducer, FutureCallback {
    // Selects which of the merged behaviours this instance implements.
    public final int kind;
    /**
     * Main input of the current role, for example a thread supplier, a controller, a transport, a
     * lifecycle owner, a request set, a Context or a lock object.
     */
    public Object primary;
    /**
     * Companion object of the current role, for example a second thread supplier, a session, the
     * parent subchannel, a registry, a pending list or a listener queue.
     */
    public Object secondary;
    /**
     * Per-role state flag, read as paused, registered, shutdown seen, draining, Unsafe allowed or
     * version check enabled, depending on kind.
     */
    public boolean active;

    /**
     * Kind 0 codec factory: the suppliers differ only in their second argument, 0 or 1; active
     * starts true so createAdapter applies its API-level check.
     */
    public ComponentHolder(int i) {
        this.kind = 0;
        this.primary = new AsynchronousMediaCodecAdapter.ThreadSupplier(i, 0);
        this.secondary = new AsynchronousMediaCodecAdapter.ThreadSupplier(i, 1);
        this.active = true;
    }

    /**
     * Interfaces also carry the abstract modifier, so the interface test must come first to get
     * the interface-specific message; any concrete class gives null.
     */
    public static String getInstantiationError(Class cls) {
        int modifiers = cls.getModifiers();
        if (Modifier.isInterface(modifiers)) {
            return "Interfaces can't be instantiated! Register an InstanceCreator or a TypeAdapter for this type. Interface name: ".concat(cls.getName());
        }
        if (Modifier.isAbstract(modifiers)) {
            return "Abstract classes can't be instantiated! Adjust the R8 configuration or register an InstanceCreator or a TypeAdapter for this type. Class name: " + cls.getName() + "\nSee " + GsonReferences.troubleshootingReference("r8-abstract-class");
        }
        return null;
    }

    private final void reportError(Throwable t) {
    }

    /**
     * Only kind 13 reacts to a failure; every other kind returns without doing anything.
     */
    @Override
    public void onFailure(Throwable throwable) {
        switch (this.kind) {
            case 13:
                // A missing callback implementation surfaces as UnsupportedOperationException and
                // is only warned about, with a hint; any other failure is logged as an error with
                // its message.
                if (throwable instanceof UnsupportedOperationException) {
                    Log.w("MediaSessionImpl", "UnsupportedOperationException: Make sure to implement MediaSession.Callback.onPlaybackResumption() if you add a media button receiver to your manifest or if you implement the recent media item contract with your MediaLibraryService.", throwable);
                }
                else {
                    Log.e("MediaSessionImpl", "Failure calling MediaSession.Callback.onPlaybackResumption(): " + throwable.getMessage(), throwable);
                }

                MediaSessionImpl session = (MediaSessionImpl) this.secondary;
                // Playback is still started after a failure, using whatever items the player
                // already holds.
                Util.handlePlayButtonAction(session.player);
                // Active decides whether session.endInteraction runs for the controller; onSuccess ends
                // the same way.
                if (this.active) {
                    session.endInteraction((MediaSession.ControllerInfo) this.primary);
                }
                return;
            default:
                return;
        }
    }

    /**
     * Logs READY at level 2, then queues SubchannelTransportTask mode 0 so the state change runs
     * in order with the subchannel's other queued work.
     */
    @Override
    public void transportReady() {
        InternalSubchannel parent = (InternalSubchannel) this.secondary;
        parent.channelLogger.log(2, "READY");
        SubchannelTransportTask next = new SubchannelTransportTask(this, 0);
        parent.syncContext.execute(next);
    }

    /**
     * A null task counts as removed and returns true; otherwise it returns true only if the
     * request was in the weak set or the pending list, and only then is it cleared.
     */
    public boolean removeTask(Request task) {
        if (task == null) {
            return true;
        }
        // Both removals run before the test, so a request held in both the set and the list leaves
        // both; with || inside one expression the second remove could be skipped.
        boolean remove = ((Set) this.primary).remove(task);
        boolean remove2 = ((ArrayList) this.secondary).remove(task);
        if (remove || remove2) {
            SingleRequest request = (SingleRequest) task;
            request.clear();
            return true;
        }
        return false;
    }

    /**
     * Kind 13 applies the result directly; any other kind defers the work to the session's
     * application handler.
     */
    @Override
    public void onSuccess(Object o) {
        int kind = this.kind;
        MediaSession.MediaItemsWithStartPosition result = (MediaSession.MediaItemsWithStartPosition) o;
        switch (kind) {
            case 13: {
                MediaSessionImpl session = (MediaSessionImpl) this.secondary;
                // The items and start position are set before the play action, so playback begins
                // from the resumed position rather than the old one.
                MediaUtils.setMediaItemsWithStartIndexAndPosition(session.player, result);
                Util.handlePlayButtonAction(session.player);
                if (this.active) {
                    session.endInteraction((MediaSession.ControllerInfo) this.primary);
                }
                return;
            }
            default: {
                // This branch expects secondary to be a MediaSessionStub, as set by the kind 14
                // constructor; the
                // work is posted to that session's handler.
                MediaSessionImpl session = ((MediaSessionStub) this.secondary).sessionImpl;
                Handler handler = session.applicationHandler;
                MediaSession.ControllerInfo controller;
                // The task carries this holder, the result, the active flag and the controller;
                // Util.postOrRun runs the InteractionTask at once when already on the handler's
                // thread and posts it otherwise.
                MediaSessionStub.PlaybackResumptionTask task = new MediaSessionStub.PlaybackResumptionTask(this, result, this.active, controller = (MediaSession.ControllerInfo) this.primary);
                Util.postOrRun(handler, new MediaSessionImpl.InteractionTask(session, controller, task));
                return;
            }
        }
    }

    /**
     * Creates the codec by name inside a trace section, picks a buffer enqueuer, wraps both in an
     * adapter, ends the section and initializes the adapter with the format, surface, crypto and
     * mode.
     */
    @Override
    public AsynchronousMediaCodecAdapter createAdapter(MediaCodecAdapter.Configuration request) throws IOException {
        MediaCodec mediaCodec;
        AsynchronousMediaCodecAdapter mediaCodecAdapter = null;
        mediaCodec = null;
        String s = request.codecInfo.name;
        try {
            // The trace section is named after the codec, so it reads "createCodec:" followed by
            // that name.
            Trace.beginSection("createCodec:" + s);
            mediaCodec = MediaCodec.createByCodecName(s);

            MediaCodecBufferEnqueuer syncCallbacks;
            int n;
            if (this.active) {
                Format format = request.format;
                int sdkInt = Util.SDK_INT;
                // From API 35 on this branch is always taken; on API 34 it is taken only when
                // MimeTypes.isVideo accepts the format's sample MIME type. Mode 4 is passed to
                // AsynchronousMediaCodecAdapter.initialize in that case and 0 in
                // every other case.
                if (sdkInt >= 34 && (sdkInt >= 35 || MimeTypes.isVideo(format.sampleMimeType))) {
                    n = 4;
                    // On this path a MultiTypeHandler wraps the codec, so the secondary supplier
                    // is not asked for a thread.
                    syncCallbacks = new app.media.glue.MultiTypeHandler(1, mediaCodec);
                } else {
                    syncCallbacks = new AsynchronousMediaCodecBufferEnqueuer(mediaCodec, (HandlerThread) ((Supplier) this.secondary).get());
                    n = 0;
                }
            } else {
                // With active false the SDK and MIME checks are skipped entirely, so the
                // thread-backed enqueuer and mode 0 are used on every API level.
                n = 0;
                syncCallbacks = new AsynchronousMediaCodecBufferEnqueuer(mediaCodec, (HandlerThread) ((Supplier) this.secondary).get());
            }

            // The adapter's own thread comes from primary, while the buffer enqueuers in the branches
            // above take theirs from secondary.
            mediaCodecAdapter = new AsynchronousMediaCodecAdapter(mediaCodec, (HandlerThread) ((Supplier) this.primary).get(), syncCallbacks);
            Trace.endSection();
            // Initialization runs after the trace section ends, so its time is not counted under
            // createCodec.
            AsynchronousMediaCodecAdapter.initialize(mediaCodecAdapter, request.mediaFormat, request.surface, request.crypto, n);
            return mediaCodecAdapter;
        } catch (Exception e) {
            // Once the adapter exists it is released instead of the raw codec it wraps; if only
            // the codec was created, the codec alone is released. The exception is then rethrown
            // unchanged.
            if (mediaCodecAdapter == null) {
                if (mediaCodec != null) {
                    mediaCodec.release();
                }
            } else {
                mediaCodecAdapter.release();
            }
            throw e;
        }
    }

    /**
     * Writes the interface token, a presence marker and the payload into a pooled Parcel, then
     * sends transaction code 1 with flag 1, the one-way Binder flag, so no reply Parcel is passed;
     * the completion is then set to null.
     */
    public void sendToRemote(Api.AnyClient client, TaskCompletionSource completion) {
        try {
            TelemetryCall settings = (TelemetryCall) ((ReflectiveConstructor) this.secondary).y;
            BaseProxy service = (TelemetryServiceProxy) ((TelemetryLoggingClient) client).getService();
            Parcel obtain = Parcel.obtain();
            obtain.writeInterfaceToken(service.descriptor);
            int i = ParcelFlags.WRITE_FLAGS;
            TelemetryData payload = (TelemetryData) settings.data;
            // A leading int of 0 marks a missing payload and 1 marks a payload that follows, so
            // the receiver can tell absence from an empty object.
            if (payload == null) {
                obtain.writeInt(0);
            }
            else {
                obtain.writeInt(1);
                payload.writeToParcel(obtain, 0);
            }
            try {
                // The Parcel is recycled in finally, so it goes back to the pool even when
                // transact throws.
                service.remote.transact(1, obtain, null, 1);
            }
            finally {
                obtain.recycle();
            }
            completion.setResult(null);
        }
        catch (Throwable thrown) {
            // Any failure, checked or not, leaves through sneakyThrow without wrapping, so the
            // completion is never set on that path.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Picks a constructor strategy in a fixed order: enum collections, then a usable no-args
     * constructor, then collection and map defaults, and last an Unsafe-based or failing
     * constructor.
     */
    public ObjectConstructor createInstanceCreator(TypeToken typeToken) {
        ObjectConstructor creator = null;
        Map map = (Map) this.primary;
        Type type = typeToken.getType();
        Outlines.ignore(map.get(type));
        Class cls = typeToken.getRawType();
        Outlines.ignore(map.get(cls));
        EnumCollectionConstructor enumCreator = null;
        // EnumSet is matched by assignability because its instances are subclasses; EnumMap is
        // matched only as the exact class. Mode 0 is used for sets and mode 1 for maps.
        if (EnumSet.class.isAssignableFrom(cls)) {
            enumCreator = new EnumCollectionConstructor(type, 0);
        } else if (cls == EnumMap.class) {
            enumCreator = new EnumCollectionConstructor(type, 1);
        }
        if (enumCreator != null) {
            return enumCreator;
        }

        GsonReferences.checkFilters((List) this.secondary);
        // Abstract types skip the constructor lookup; an interface carries the abstract modifier
        // too, so it also falls through to the later strategies.
        if (!Modifier.isAbstract(cls.getModifiers())) {
            Constructor declaredConstructor = null;
            try {
                // A null parameter-type array is treated as empty, so this finds the no-args
                // constructor whatever its visibility.
                declaredConstructor = cls.getDeclaredConstructor(null);
            } catch (NoSuchMethodException e) {
                // No no-args constructor; the other strategies below apply.
            }
            if (declaredConstructor != null) {
                RecordHelper reflectionHelper = ReflectionHelper.RECORD_HELPER;
                String s;
                try {
                    // If making the constructor accessible throws, the message is packed into a
                    // FailingConstructor instead of being thrown here, so the error is deferred
                    // rather than raised at lookup time.
                    declaredConstructor.setAccessible(true);
                    s = null;
                } catch (Exception e) {
                    s = "Failed making constructor '" + ReflectionHelper.constructorToString(declaredConstructor)
                            + "' accessible; either increase its visibility or write a custom InstanceCreator or TypeAdapter for its declaring type: "
                            + e.getMessage() + ReflectionHelper.inaccessibleNote(e);
                }
                // Handle no-args constructor
                creator = s != null ? new FailingConstructor(8, s, false) : new ReflectiveConstructor(29, declaredConstructor);
            }
        }

        // Collection/Map handling
        if (creator == null && Collection.class.isAssignableFrom(cls)) {
            if (SortedSet.class.isAssignableFrom(cls)) {
                creator = new SortedCollectionConstructor(19);
            } else if (Set.class.isAssignableFrom(cls)) {
                creator = new app.core.util.MediaStubs(19);
            } else if (Queue.class.isAssignableFrom(cls)) {
                creator = new QueueOrSortedMapConstructor(20);
            } else {
                creator = new ListOrMapConstructor(20);
            }
        } else if (creator == null && Map.class.isAssignableFrom(cls)) {
            // Concurrent navigable maps are tested before plain concurrent maps, then sorted maps.
            // Map<Integer, X> has a non-String first type argument and gets
            // ListOrMapConstructor(21); Map<String, X> or a raw Map gets
            // SortedCollectionConstructor(21).
            if (ConcurrentNavigableMap.class.isAssignableFrom(cls)) {
                creator = new SortedCollectionConstructor(20);
            } else if (ConcurrentMap.class.isAssignableFrom(cls)) {
                creator = new app.core.util.MediaStubs(20);
            } else if (SortedMap.class.isAssignableFrom(cls)) {
                creator = new QueueOrSortedMapConstructor(21);
            } else if (type instanceof ParameterizedType && !String.class.isAssignableFrom(
                    TypeToken.get(((ParameterizedType) type).getActualTypeArguments()[0]).getRawType())) {
                creator = new ListOrMapConstructor(21);
            } else {
                creator = new SortedCollectionConstructor(21);
            }
        }

        if (creator != null) {
            return creator;
        }

        // Last resort: interfaces and abstract classes get their specific message; other classes
        // get Unsafe allocation when active allows it, or a failing constructor explaining how to
        // proceed.
        String instantiationError = getInstantiationError(cls);
        if (instantiationError != null) {
            return new FailingConstructor(7, instantiationError, false);
        } else if (this.active) {
            return new ReflectiveConstructor(28, cls);
        } else {
            String str = "Unable to create instance of " + cls + "; usage of JDK Unsafe is disabled. Registering an InstanceCreator or a TypeAdapter for this type, adding a no-args constructor, or enabling usage of JDK Unsafe may fix this problem.";
            // The extra hint is added only when reflection reports no declared constructors at
            // all.
            if (cls.getDeclaredConstructors().length == 0) {
                str = app.text.Strings.concat(str, " Or adjust your R8 configuration to keep the no-args constructor of the class.");
            }
            return new FailingConstructor(6, str, false);
        }
    }

    /**
     * Must run while the owner's lifecycle is still INITIALIZED and only once per registry. It
     * adds the Recreator observer before the attach observer, marks the registry attached, and
     * sets active so performRestore2 will not attach again.
     */
    public void attachSavedStateRegistry() {
        SavedStateRegistryOwner owner = (SavedStateRegistryOwner) this.primary;
        LifecycleRegistry lifecycle = owner.getLifecycle();
        if (lifecycle.state != Lifecycle.State.INITIALIZED) {
            throw new IllegalStateException("Restarter must be created only during owner's initialization stage".toString());
        }
        lifecycle.addObserver(new Recreator(owner));
        SavedStateRegistry registry = (SavedStateRegistry) this.secondary;
        if (registry.attached) {
            throw new IllegalStateException("SavedStateRegistry was already attached.".toString());
        }
        lifecycle.addObserver(new SavedStateRegistry.AttachObserver(2, registry));
        registry.attached = true;
        this.active = true;
    }

    /**
     * Attaches on first use when needed, then records the nested bundle stored under the registry
     * key. A null bundle still marks the registry restored, with no restored state.
     */
    public void performRestore2(Bundle bundle) {
        if (!this.active) {
            attachSavedStateRegistry();
        }
        LifecycleRegistry lifecycle = ((SavedStateRegistryOwner) this.primary).getLifecycle();
        // Lifecycle states are ordered INITIALIZED, CREATED, STARTED, RESUMED, so a restore while
        // CREATED passes and one at STARTED or RESUMED throws.
        if (lifecycle.state.compareTo(Lifecycle.State.STARTED) >= 0) {
            throw new IllegalStateException(("performRestore cannot be called when owner is " + lifecycle.state).toString());
        }
        SavedStateRegistry registry = (SavedStateRegistry) this.secondary;
        if (!registry.attached) {
            throw new IllegalStateException("You must call performAttach() before calling performRestore(Bundle).".toString());
        }
        // Restoring twice is rejected, because a second restore would replace state that providers
        // may already have consumed.
        if (registry.restored) {
            throw new IllegalStateException("SavedStateRegistry was already restored.".toString());
        }
        registry.restoredState = bundle != null ? bundle.getBundle("androidx.lifecycle.BundlableSavedStateRegistry.key") : null;
        registry.restored = true;
    }

    @Override
    public void transportTerminated() {
        // Requires transportShutdown() to have run first, since it sets active.
        checks.Checks.checkState("transportShutdown() must be called before transportTerminated().", this.active);
        // Logs the termination, drops the transport's entry from channelz client sockets by its
        // log id, then queues an in-use false update before SubchannelTransportTask mode 1.
        InternalSubchannel parent = (InternalSubchannel) this.secondary;
        ChannelLogger logger = parent.channelLogger;
        InternalWithLogId transport = (ConnectionClientTransport) this.primary;
        logger.log(2, "{0} Terminated", transport.getLogId());
        InternalWithLogId removed = (InternalWithLogId) parent.channelz.clientSockets.remove(Long.valueOf(transport.getLogId().id));
        ManagedClientTransport clientTransport = (ManagedClientTransport) transport;
        SubchannelInUseTask inUseTask = new SubchannelInUseTask(parent, clientTransport, false);
        SynchronizationContext executor = parent.syncContext;
        // Both tasks go to the same SynchronizationContext, so the subchannel sees the transport
        // marked unused before the termination task runs.
        executor.execute(inUseTask);
        executor.execute(new SubchannelTransportTask(this, 1));
    }

    /**
     * Restored state that has not been consumed is copied first, then each provider's fresh bundle
     * is written under its key, so a provider replaces a restored entry with the same key.
     */
    public void saveState(Bundle bundle) {
        app.core.util.Preconditions.checkNotNull(bundle, "outBundle");
        SavedStateRegistry registry = (SavedStateRegistry) this.secondary;
        Bundle state = new Bundle();
        Bundle restored = (Bundle) registry.restoredState;
        if (restored != null) {
            state.putAll(restored);
        }
        SafeIterableMap providers = (SafeIterableMap) registry.components;
        SafeIterableMap.IteratorWithAdditions iterator = new SafeIterableMap.IteratorWithAdditions(providers);
        // Registering the iterator with the map lets the map adjust it if a provider is removed
        // while this loop is still running.
        providers.iterators.put(iterator, Boolean.FALSE);
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            state.putBundle((String) entry.getKey(), ((SavedStateRegistry.SavedStateProvider) entry.getValue()).saveState());
        }
        // Nothing is written when there is no restored state and no provider, so the caller's
        // bundle stays untouched.
        if (!state.isEmpty()) {
            bundle.putBundle("androidx.lifecycle.BundlableSavedStateRegistry.key", state);
        }
    }

    /**
     * Only requests that are neither complete nor cleared are touched. While paused (active), each
     * cleared request is kept in the secondary list; otherwise it is begun again at once.
     */
    public void cancelAll() {
        // Iterates a snapshot of the weak set, so clearing a request or adding it to the pending
        // list cannot disturb the collection being walked.
        for (Request task : (ArrayList<Request>) Snapshots.getSnapshot((Set) this.primary)) {
            SingleRequest request = (SingleRequest) task;
            if (!request.isComplete() && !request.isCleared()) {
                request.clear();
                if (!this.active) {
                    request.begin();
                }
                else {
                    ((ArrayList) this.secondary).add(request);
                }
            }
        }
    }

    /**
     * active tracks whether the receiver is registered. It registers only on enabled with nothing
     * registered, and unregisters only on disabled while registered; enabling twice or disabling
     * twice returns early, so the receiver is never registered or unregistered twice.
     */
    public void setNoisyReceiverRegistered(boolean enabled) {
        boolean registered;
        AudioBecomingNoisyReceiver receiver = (AudioBecomingNoisyReceiver) this.secondary;
        Context context = (Context) this.primary;
        if (enabled && !this.active) {
            context.registerReceiver(receiver, new IntentFilter("android.media.AUDIO_BECOMING_NOISY"));
            registered = true;
        }
        else {
            if (enabled || !this.active) {
                return;
            }
            context.unregisterReceiver(receiver);
            registered = false;
        }
        this.active = registered;
    }

    @Override
    public void transportShutdown(CallStatus status) {
        InternalSubchannel parent = (InternalSubchannel) this.secondary;
        parent.channelLogger.log(2, "{0} SHUTDOWN with {1}", ((ConnectionClientTransport) this.primary).getLogId(), InternalSubchannel.printShortStatus(status));
        // Set before queuing so the check in transportTerminated() passes whenever shutdown came first.
        this.active = true;
        SubchannelShutdownTask shutdownTask = new SubchannelShutdownTask(this, 19, status);
        parent.syncContext.execute(shutdownTask);
    }

    /**
     * Stores the future under the lock on primary, but only while active is false; once active is
     * set, the call is ignored.
     */
    public void setFuture(ScheduledFuture scheduledFuture) {
        synchronized (this.primary) {
            if (!this.active) {
                this.secondary = scheduledFuture;
            }
        }
    }

    /**
     * Creates the listener queue on first use; the lock on primary keeps this in step with
     * drainTasks.
     */
    public void addTask(OnCompleteListener listener) {
        synchronized (this.primary) {
            if (this.secondary == null) {
                this.secondary = new ArrayDeque<>();
            }
            ((ArrayDeque) this.secondary).add(listener);
        }
    }

    /**
     * active acts as a draining flag: only one thread drains at a time, and a second caller
     * returns at once, leaving its listeners to the thread already looping. With no queue yet,
     * nothing happens.
     */
    public void drainTasks(Task completedTask) {
        synchronized (this.primary) {
            if (this.secondary == null || this.active) {
                return;
            }
            this.active = true;
        }
        while (true) {
            OnCompleteListener listener;
            // The lock is held only while polling, so listeners run outside it and may add more
            // listeners; the flag is cleared under the same lock the empty poll used, so a
            // listener added later starts a fresh drain.
            synchronized (this.primary) {
                listener = (OnCompleteListener) ((ArrayDeque) this.secondary).poll();
                if (listener == null) {
                    this.active = false;
                    return;
                }
            }
            listener.onComplete(completedTask);
        }
    }

    @Override
    public InputStream next() {
        if (!this.active) {
            ((Runnable) this.primary).run();
            this.active = true;
        }
        return (InputStream) ((ArrayDeque) ((DefaultDataSource.Factory) ((DefaultDataSource.Factory) this.secondary).deframer).messages).poll();
    }

    @Override
    public String toString() {
        switch (this.kind) {
            case 2:
                // Kind 2 reports the size of the weak request set and shows active under the label
                // isPaused.
                return super.toString() + "{numRequests=" + ((Set) this.primary).size() + ", isPaused=" + this.active + "}";
            case 7:
                return ((Map) this.primary).toString();
            default:
                return super.toString();
        }
    }

    /**
     * Forwards the in-use flag to the subchannel as a SubchannelInUseTask on its
     * SynchronizationContext, keeping it in order with the other transport events.
     */
    @Override
    public void transportInUse(boolean inUse) {
        ManagedClientTransport clientTransport = (ManagedClientTransport) (ConnectionClientTransport) this.primary;
        InternalSubchannel parent = (InternalSubchannel) this.secondary;
        SubchannelInUseTask inUseTask = new SubchannelInUseTask(parent, clientTransport, inUse);
        parent.syncContext.execute(inUseTask);
    }

    /**
     * The byte argument only selects this overload. Kind 3 gets a fresh lock object, kind 12
     * leaves both slots null, and any other kind gets a weak request set plus a pending list.
     */
    public ComponentHolder(int i, byte marker) {
        this.kind = i;
        switch (i) {
            case 3:
                this.primary = new Object();
                return;
            case 12:
                return;
            default:
                // The set is backed by WeakHashMap, so a request with no other strong reference
                // can drop out without removeTask, and numRequests can shrink by itself.
                this.primary = Collections.newSetFromMap(new WeakHashMap<>());
                this.secondary = new ArrayList<>();
                return;
        }
    }

    /**
     * Kind 4 owns a fresh registry; active stays false until attachSavedStateRegistry runs.
     */
    public ComponentHolder(SavedStateRegistryOwner owner) {
        this.kind = 4;
        this.primary = owner;
        this.secondary = new SavedStateRegistry();
    }

    public ComponentHolder(ReflectiveConstructor source, Feature[] features, boolean enabled) {
        // Kind 6 has active true only when a features array is given and enabled is true; a null
        // array forces it false.
        this.kind = 6;
        this.secondary = source;
        this.primary = features;
        this.active = features != null && enabled;
    }

    public ComponentHolder(Context context, Handler handler, AudioBecomingNoisyListener listener) {
        this.kind = 11;
        // The application context is kept instead of the given one, and the receiver is built with
        // this holder, the handler and the listener.
        this.primary = context.getApplicationContext();
        this.secondary = new AudioBecomingNoisyReceiver(this, handler, listener);
    }

    public ComponentHolder(Object obj) {
        this.kind = 10;
        this.primary = obj;
    }

    /**
     * Kind comes from the caller, and active starts false; transport listeners rely on that until
     * transportShutdown sets it.
     */
    public ComponentHolder(Object obj, int i, Object obj2) {
        this.kind = i;
        this.secondary = obj;
        this.active = false;
        this.primary = obj2;
    }

    public ComponentHolder(String first, String second, boolean active) {
        // Kind 5 stores the two strings and the flag as given.
        this.kind = 5;
        this.primary = first;
        this.secondary = second;
        this.active = active;
    }

    public ComponentHolder(Map map, boolean z, List list) {
        // Kind 7 keeps the map in primary, which toString prints, the flag in active, and the list
        // in secondary, which createInstanceCreator passes to checkFilters.
        this.kind = 7;
        this.primary = map;
        this.active = z;
        this.secondary = list;
    }

    public ComponentHolder(DataSource.Factory source) {
        // Kind 1 keeps the data source factory in primary and a fresh MediaStubs(18) in secondary.
        this.kind = 1;
        this.primary = source;
        this.secondary = new app.core.util.MediaStubs(18);
    }

    public ComponentHolder(MediaSessionImpl session, MediaSession.ControllerInfo controller, boolean active, PlaybackParameters unused) {
        // Kind 13 keeps the session and controller for the success and failure callbacks; active
        // decides whether the controller's interaction is ended.
        this.kind = 13;
        this.secondary = session;
        this.primary = controller;
        this.active = active;
    }

    public ComponentHolder(MediaSessionStub l, MediaSession.ControllerInfo controller, boolean active) {
        // Kind 14 keeps the stub whose session handler the default branch of onSuccess posts to.
        this.kind = 14;
        this.secondary = l;
        this.primary = controller;
        this.active = active;
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked under erasure, so the original Throwable escapes as it is;
        // the RuntimeException return type only lets callers write throw before the call.
        throw (T) thrown;
    }
}
