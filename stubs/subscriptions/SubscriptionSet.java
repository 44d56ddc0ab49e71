// Stand-in for RxJava's CompositeDisposable: the subscriptions it holds.
package subscriptions;

import java.util.HashSet;
import java.util.Set;

public final class SubscriptionSet {
    private final Set<Subscription> subscriptions = new HashSet<>();

    public synchronized boolean add(Subscription subscription) {
        return subscriptions.add(subscription);
    }
}
