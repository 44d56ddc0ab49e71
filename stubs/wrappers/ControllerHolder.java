// Stand-in for RxJava's inner completable observer state: the downstream observer and the set of
// subscriptions it shares.
package wrappers;

public final class ControllerHolder {
    public Object observer;
    public Object subscriptions;
}
