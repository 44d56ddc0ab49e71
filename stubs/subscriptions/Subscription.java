// Stand-in for RxJava's Disposable.
package subscriptions;

public interface Subscription {
}
