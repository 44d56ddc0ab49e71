// Stand-in for AndroidX SavedState's Recreator: the lifecycle observer that belongs to one owner.
package androidx.savedstate;

import S1.e_2;

public final class Recreator {

    public final e_2 owner;

    public Recreator(e_2 owner) {
        this.owner = owner;
    }
}
