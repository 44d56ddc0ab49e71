// Stand-in for AndroidX Lifecycle.State (obfuscated), in lifecycle order.
package androidx.lifecycle;

public enum m_2 {
    DESTROYED, INITIALIZED, CREATED, STARTED, RESUMED
}
