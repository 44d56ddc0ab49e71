// Stand-in for an AndroidX lifecycle-observer lambda (obfuscated) bound to a saved-state registry.
package androidx.activity;

import S1.d_2;

public final class e_2 {

    public final int kind;
    public final d_2 registry;

    public e_2(int kind, d_2 registry) {
        this.kind = kind;
        this.registry = registry;
    }
}
