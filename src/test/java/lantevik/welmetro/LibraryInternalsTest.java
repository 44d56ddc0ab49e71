/*
 * Robolectric tests that drive library classes directly through their fields and constructors: a
 * size-bounded resource cache, a key pool, a memory calculator, a request tracker, menu touch and
 * callback routing, coordinator window insets, saved-state restore and save, precondition
 * messages, delayed task kinds and type-based instance construction. Each test builds its own
 * objects, but several share process-wide state: the main looper, which tests idle by hand to run
 * posted work, and static fields such as the executor registry and the emoji instance, which the
 * tests reset before returning.
 */
package lantevik.welmetro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowInsets;

import androidx.appcompat.view.menu.ActionMenuItemView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import app.core.util.MediaStubs;
import app.core.util.Preconditions;
import app.measurement.BasePlayer;
import app.measurement.DelayedTask;
import app.media.ComponentHolder;
import app.memory.MemorySizeCalculator;
import app.memory.ResourceCache;
import app.menu.ActionMenuItemForwardingListener;
import app.menu.CascadingPopup;
import app.menu.MenuModel;
import app.menu.PopupHelper;
import app.menu.ShownMenu;
import app.menu.SubMenuModel;
import app.menu.TypedDelegate;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import androidx.savedstate.SavedStateRegistry;
import androidx.savedstate.SavedStateRegistryOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.Lifecycle;
import androidx.emoji2.text.EmojiCompat;
import androidx.fragment.app.FragmentMenuProvider;
import com.google.android.gms.internal.measurement.FlagVersion;
import request.SingleRequest;

/**
 * Robolectric supplies the application context, a controllable main looper and shadows such as the
 * ActivityManager low-RAM flag used below.
 */
@RunWith(RobolectricTestRunner.class)
public class LibraryInternalsTest {

    private static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Cached resource with a fixed size that only records whether recycle() was called, so a test
     * can see which evictions reached a recycler.
     */
    static final class Resource implements engine.CachedResource {
        final int size;
        boolean recycled;

        Resource(int size) {
            this.size = size;
        }

        @Override public int getSize() { return size; }
        @Override public void recycle() { recycled = true; }
    }

    @Test
    public void resourceCacheHandsEvictionsToTheRecycler() {
        // Capacity 10 in getSize() units. Trace: a(4) plus b(4) is 8, reading a makes b the least
        // recently used, and adding c(4) brings the total to 12, so b is evicted. With no listener
        // assigned, b stays unrecycled even after the looper runs.
        ResourceCache cache = new ResourceCache(10);
        engine.ResourceEngine engine = new engine.ResourceEngine();
        Resource first = new Resource(4);
        Resource second = new Resource(4);
        Resource third = new Resource(4);
        cache.put("a", first);
        cache.put("b", second);
        cache.get("a");
        cache.put("c", third);
        assertNull(cache.get("b"));
        assertSame(first, cache.get("a"));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(second.recycled);

        // Once the engine is the listener, evicted resources are recycled only after the main
        // looper is idled, as the check before the idle shows.
        cache.listener = engine;
        Resource huge = new Resource(10);
        // A resource as large as the whole capacity is not kept: get("d") returns null and it is
        // recycled. Adding e(4) then evicts c, the least recently used, while a survives because
        // it was read at the earlier get.
        cache.put("d", huge);
        cache.put("e", new Resource(4));
        assertFalse(huge.recycled);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(huge.recycled);
        assertTrue(third.recycled);
        assertFalse(first.recycled);
        assertNull(cache.get("d"));
    }

    /**
     * Player subclass with no-op overrides. The constructor argument selects the kind, and the
     * kind decides what store offerToPool uses.
     */
    static final class Pool extends BasePlayer implements LibraryCallsTest.NoPlayer {
        Pool(int kind) {
            super(kind);
        }

        @Override public void onQueueEmpty() { }
        @Override public void onQueueChanged() { }
        @Override public void sendPlaybackRequest(int index, int command, long positionMs, boolean repeat) { }
    }

    @Test
    public void keyPoolKeepsTwentyKeys() {
        // Kind 4 keeps at most 20 of the 25 keys offered. The first key offered is still at the
        // head of the deque, so the overflow does not push out the oldest key. Kind 3 fails on the
        // same call with a ClassCastException.
        Pool pool = new Pool(4);
        List<keys.PoolKey> offered = new ArrayList<>();
        for (int i = 0; i < 25; i++) {
            keys.PoolKey key = new keys.PoolKey() { };
            offered.add(key);
            pool.offerToPool(key);
        }
        java.util.ArrayDeque kept = (java.util.ArrayDeque) pool.store;
        assertEquals(20, kept.size());
        assertSame(offered.get(0), kept.poll());
        assertThrows(ClassCastException.class, () -> new Pool(3).offerToPool(offered.get(0)));
    }

    @Test
    public void memoryCalculatorDropsThePoolOnLowRam() {
        // The scale factor is 1 on a normal device and drops to 0 once the shadow reports a
        // low-RAM device.
        assertEquals(1f, new MemorySizeCalculator(context()).scaleFactor, 0f);
        ActivityManager am = (ActivityManager) context().getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(am).setIsLowRamDevice(true);
        assertEquals(0f, new MemorySizeCalculator(context()).scaleFactor, 0f);
    }

    @Test
    public void requestTrackerRemovesAndRestarts() {
        // Holder used as a request tracker: primary is the set of tracked requests and secondary
        // is the list of pending ones.
        ComponentHolder tracker = new ComponentHolder(2, (byte) 0);
        SingleRequest running = new SingleRequest();
        SingleRequest done = new SingleRequest();
        done.resource = "bitmap";
        SingleRequest absent = new SingleRequest();
        ((Set) tracker.primary).add(running);
        ((Set) tracker.primary).add(done);
        // The replaceAll strips the class-name-and-hash prefix, so only the counts are compared.
        assertEquals("{numRequests=2, isPaused=false}", tracker.toString().replaceAll(".*@[0-9a-f]+", ""));
        // While active is false, cancelAll leaves the running request uncleared and the finished
        // one complete.
        tracker.cancelAll();
        assertFalse(running.isCleared());
        assertTrue(done.isComplete());

        tracker.active = true;
        // With active set, cancelAll clears the running request and moves it to the pending list.
        tracker.cancelAll();
        assertTrue(running.isCleared());
        assertEquals(Arrays.asList(running), tracker.secondary);
        // removeTask returns true and clears the request if it was tracked. It returns false and
        // leaves an untracked request untouched, and it returns true for null. Removing running
        // also empties the pending list.
        assertTrue(tracker.removeTask(done));
        assertTrue(done.isCleared());
        assertFalse(tracker.removeTask(absent));
        assertFalse(absent.isCleared());
        assertTrue(tracker.removeTask(null));
        assertTrue(tracker.removeTask(running));
        assertTrue(((List) tracker.secondary).isEmpty());
    }

    /**
     * Dispatches one event at (1,1) whose down time equals its event time, and returns whether the
     * view handled it.
     */
    private static boolean touch(View view, int action) {
        long now = SystemClock.uptimeMillis();
        return view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 1, 1, 0));
    }

    @Test
    public void menuTouchesForwardToPopups() {
        widget.ActionPresenter presenter = new widget.ActionPresenter();
        presenter.actionButtonPopup = new PopupHelper();
        ActionMenuItemView item = new ActionMenuItemView(context(), null);
        item.J = new widget.ActionPopupCallback(presenter);
        item.E = new app.menu.MenuEntry();
        // Handler that opens the action-button popup and reports success only for the item's own
        // entry.
        item.H = entry -> {
            presenter.actionButtonPopup.show();
            return entry == item.E;
        };
        // The listener is not stored; constructing it is enough for it to receive the item's
        // touches.
        new ActionMenuItemForwardingListener(item);
        assertTrue(touch(item, MotionEvent.ACTION_DOWN));
        assertTrue(presenter.actionButtonPopup.isShowing());
        touch(item, MotionEvent.ACTION_UP);
        assertFalse(presenter.actionButtonPopup.isShowing());
        // Without the callback in J, forwarding cannot start.
        item.J = null;
        assertFalse(new ActionMenuItemForwardingListener(item).onForwardingStarted());

        presenter.overflowPopup = new PopupHelper();
        widget.OverflowButton overflow = new widget.OverflowButton(context(), presenter);
        ActionMenuItemForwardingListener forward = new ActionMenuItemForwardingListener(overflow, overflow);
        touch(overflow, MotionEvent.ACTION_DOWN);
        // The overflow popup opens only after the main looper runs, and onForwardingStopped
        // reports false before that.
        assertFalse(forward.onForwardingStopped());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(presenter.overflowPopup.isShowing());
        touch(overflow, MotionEvent.ACTION_UP);
        assertFalse(presenter.overflowPopup.isShowing());
    }

    @Test
    public void menuCallbacksReachTheirOwners() {
        CascadingPopup cascade = new CascadingPopup();
        MenuModel root = new MenuModel();
        MenuModel sub = new MenuModel();
        cascade.showingMenus.add(new ShownMenu(root));
        cascade.showingMenus.add(new ShownMenu(sub));
        // Hover delegate over a cascade that shows root and then sub.
        TypedDelegate hover = new TypedDelegate(0, cascade);
        hover.postDelayedCallback(root, new app.menu.MenuEntry());
        // The posted callback closes the sub menu after 200 ms: it is still open at 199 ms and
        // closed 1 ms later.
        shadowOf(Looper.getMainLooper()).idleFor(199, TimeUnit.MILLISECONDS);
        assertTrue(sub.open);
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.MILLISECONDS);
        assertFalse(sub.open);
        sub.open = true;
        hover.postDelayedCallback(root, new app.menu.MenuEntry());
        // Cancelling the pending callback for root keeps sub open well past the 200 ms delay.
        hover.cancelPending(root, null);
        shadowOf(Looper.getMainLooper()).idleFor(300, TimeUnit.MILLISECONDS);
        assertTrue(sub.open);

        androidx.appcompat.widget.ActionMenuView menuView = new androidx.appcompat.widget.ActionMenuView(context(), null);
        TypedDelegate selection = new TypedDelegate(0, menuView);
        // Selection returns false with no listener on the menu view, and also with a toolbar
        // listener that has no menu providers.
        assertFalse(selection.onMenuItemSelected(root, null));
        widget.ToolbarMenuListener toolbar = new widget.ToolbarMenuListener(new widget.ToolbarMenuListener.Toolbar());
        menuView.a0 = toolbar;
        assertFalse(selection.onMenuItemSelected(root, null));
        List<String> asked = new ArrayList<>();
        // The first provider records that it was asked and returns false; the second returns true.
        // Both are asked in order, and the overall result is true.
        toolbar.toolbar.menuHost.providers.add(new FragmentMenuProvider(() -> asked.add("first") && false));
        toolbar.toolbar.menuHost.providers.add(new FragmentMenuProvider(() -> asked.add("second")));
        assertTrue(selection.onMenuItemSelected(root, null));
        assertEquals(Arrays.asList("first", "second"), asked);

        widget.ActionPresenter presenter = new widget.ActionPresenter();
        presenter.menu = root;
        List<Object> heard = new ArrayList<>();
        // Each callback method records the menu it receives, so the order of the heard list shows
        // which calls were forwarded.
        presenter.callback = new app.menu.PresenterCallback() {
            @Override public void onTrackSelected(MenuModel menu, boolean closing) { heard.add(menu); }
            @Override public boolean isTrackAvailable(MenuModel menu) { return heard.add(menu); }
        };
        TypedDelegate presenterCallback = new TypedDelegate(0, presenter);
        SubMenuModel child = new SubMenuModel(root, "item");
        // The presenter's own root menu is not forwarded, so nothing is recorded for it. Calls for
        // the child sub-menu are forwarded, giving [child, child] after one availability check and
        // one selection. The root menu stays closed.
        assertFalse(presenterCallback.isTrackAvailable(root));
        assertTrue(presenterCallback.isTrackAvailable(child));
        presenterCallback.onTrackSelected(child, false);
        assertFalse(root.open);
        assertEquals(Arrays.asList(child, child), heard);
    }

    @Test
    public void coordinatorDrawsStatusBarOnlyWithTopInset() {
        CoordinatorLayout layout = new CoordinatorLayout(context(), null);
        layout.addView(new View(context()));
        // A 48-pixel top system inset turns on status-bar drawing, so the layout no longer skips
        // drawing and requests a layout.
        WindowInsets top = new WindowInsets.Builder().setSystemWindowInsets(android.graphics.Insets.of(0, 48, 0, 0)).build();
        layout.dispatchApplyWindowInsets(top);
        assertTrue(layout.mDrawStatusBarBackground);
        assertFalse(layout.willNotDraw());
        assertTrue(layout.isLayoutRequested());
        insets.Insets seen = layout.mLastInsets;
        // Dispatching equal insets again leaves the stored insets object the same instance.
        layout.dispatchApplyWindowInsets(top);
        assertSame(seen, layout.mLastInsets);
        // Empty insets turn status-bar drawing off again.
        layout.dispatchApplyWindowInsets(new WindowInsets.Builder().build());
        assertFalse(layout.mDrawStatusBarBackground);
        assertTrue(layout.willNotDraw());
    }

    @Test
    public void savedStateRestoresAndSaves() {
        LifecycleRegistry lifecycle = new LifecycleRegistry();
        // The owner lambda gives the holder the lifecycle it observes; the test sets that
        // lifecycle's state directly.
        ComponentHolder controller = new ComponentHolder((SavedStateRegistryOwner) () -> lifecycle);
        Bundle saved = new Bundle();
        Bundle entries = new Bundle();
        entries.putBundle("old", new Bundle());
        entries.putBundle("p", new Bundle());
        saved.putBundle("androidx.lifecycle.BundlableSavedStateRegistry.key", entries);
        // Restore reads the bundle stored under the registry key and adds two observers to the
        // lifecycle.
        controller.performRestore2(saved);
        SavedStateRegistry registry = (SavedStateRegistry) controller.secondary;
        assertSame(entries, registry.restoredState);
        assertEquals(2, lifecycle.observers.size());
        Bundle provided = new Bundle();
        provided.putInt("position", 7);
        // The registered provider's bundle replaces the restored "p" entry on save, while the
        // unclaimed "old" entry is carried through.
        registry.registerSavedStateProvider("p", () -> provided);
        Bundle out = new Bundle();
        controller.saveState(out);
        Bundle state = out.getBundle("androidx.lifecycle.BundlableSavedStateRegistry.key");
        assertEquals(7, state.getBundle("p").getInt("position"));
        assertTrue(state.containsKey("old"));

        // A second restore fails with the message checked below, and attaching the registry again
        // also throws.
        IllegalStateException again = assertThrows(IllegalStateException.class, () -> controller.performRestore2(null));
        assertEquals("SavedStateRegistry was already restored.", again.getMessage());
        assertThrows(IllegalStateException.class, controller::attachSavedStateRegistry);
        // Restoring when the lifecycle is already STARTED throws.
        lifecycle.state = Lifecycle.State.STARTED;
        ComponentHolder late = new ComponentHolder((SavedStateRegistryOwner) () -> lifecycle);
        assertThrows(IllegalStateException.class, () -> late.performRestore2(null));
        Bundle empty = new Bundle();
        // Saving with nothing restored and no providers writes nothing to the bundle. A null
        // output bundle gives a NullPointerException.
        new ComponentHolder((SavedStateRegistryOwner) () -> new LifecycleRegistry()).saveState(empty);
        assertTrue(empty.isEmpty());
        assertThrows(NullPointerException.class, () -> controller.saveState(null));
    }

    @Test
    public void preconditionsNameWhatFailed() {
        // checkNotNull uses the given name as the whole exception message; checkPositive builds
        // the "bits > 0 required but it was 0" text from the name and value.
        assertEquals("outBundle", assertThrows(NullPointerException.class, () -> Preconditions.checkNotNull(null, "outBundle")).getMessage());
        Preconditions.checkNotNull("x", "unused");
        Preconditions.checkPositive(1, "bits");
        assertEquals("bits > 0 required but it was 0",
                assertThrows(IllegalArgumentException.class, () -> Preconditions.checkPositive(0, "bits")).getMessage());
        assertEquals("EmptyRunnable", Preconditions.CUE_DECODER.toString());
    }

    @Test
    public void delayedTaskKinds() {
        // Each kind-0 run adds one to the global flag version, so two runs add 2.
        int before = FlagVersion.globalVersion.get();
        new DelayedTask(0).run();
        new DelayedTask(0).run();
        assertEquals(before + 2, FlagVersion.globalVersion.get());

        ScheduledThreadPoolExecutor live = new ScheduledThreadPoolExecutor(1);
        ScheduledThreadPoolExecutor stopped = new ScheduledThreadPoolExecutor(1);
        stopped.shutdown();
        // ScheduledThreadPoolExecutor keeps cancelled tasks in its queue by default, so the empty
        // queue after the kind-2 run shows the task was purged.
        live.schedule(() -> { }, 1, TimeUnit.HOURS).cancel(false);
        pools.ExecutorPools.EXECUTORS.put(live, live);
        pools.ExecutorPools.EXECUTORS.put(stopped, stopped);
        // Kind 2 drops shut-down executors from the registry and keeps the live one.
        new DelayedTask(2).run();
        assertEquals(Set.of(live), pools.ExecutorPools.EXECUTORS.keySet());
        assertTrue(live.getQueue().isEmpty());
        live.shutdown();
        // The registry is static, so it is emptied here to keep other tests from seeing these
        // executors.
        pools.ExecutorPools.EXECUTORS.clear();

        // Kind 3 does nothing when there is no emoji instance. Once one is set, it starts loading.
        // The static field is reset afterwards.
        new DelayedTask(3).run();
        EmojiCompat.sInstance = new EmojiCompat();
        new DelayedTask(3).run();
        assertTrue(EmojiCompat.sInstance.loaded);
        EmojiCompat.sInstance = null;
    }

    @Test
    public void mediaStubsConstructByType() throws Exception {
        // Kind 19 constructs a LinkedHashSet and kind 0 a ConcurrentHashMap.
        assertTrue(new MediaStubs(19).construct() instanceof LinkedHashSet);
        assertTrue(new MediaStubs(0).construct() instanceof ConcurrentHashMap);
        // Holder built from an empty map, a flag and an empty list. It serves as a constructor
        // factory: Set gives LinkedHashSet, ConcurrentMap gives ConcurrentHashMap, a concrete
        // class is instantiated directly, and an interface fails with a JsonIOException.
        ComponentHolder constructors = new ComponentHolder(new java.util.HashMap(), true, new ArrayList());
        assertTrue(create(constructors, new TypeToken<Set<String>>() { }.getType()) instanceof LinkedHashSet);
        assertTrue(create(constructors, new TypeToken<ConcurrentMap<String, Integer>>() { }.getType()) instanceof ConcurrentHashMap);
        assertTrue(create(constructors, ArrayList.class) instanceof ArrayList);
        com.google.gson.JsonIOException abstractType = assertThrows(com.google.gson.JsonIOException.class,
                () -> create(constructors, Runnable.class));
        assertTrue(abstractType.getMessage().startsWith("Interfaces can't be instantiated!"));
    }

    /**
     * Wraps the type in a TypeToken, asks the holder for a creator and builds one instance.
     */
    private static Object create(ComponentHolder constructors, Type type) {
        return constructors.createInstanceCreator(TypeToken.get(type)).construct();
    }
}
