// Stand-in for media3's Renderer.WakeupListener of the playback loop.
package renderer;

public final class WakeupListener {
    public final Owner owner = new Owner();

    // A woken loop runs again, so a sleep asked for earlier no longer applies.
    public void onWakeup() {
        owner.sleepRequested = false;
    }

    public static final class Owner {
        public boolean sleepRequested;
    }
}
