// Stand-in for AndroidX SavedState's Recreator: the lifecycle observer that belongs to one owner.
package androidx.savedstate;

public final class Recreator {

    public final SavedStateRegistryOwner owner;

    public Recreator(SavedStateRegistryOwner owner) {
        this.owner = owner;
    }
}
