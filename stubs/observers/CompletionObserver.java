// Stand-in for RxJava's CompletableObserver: onSubscribe, onComplete and onError under the app's names.
package observers;

import subscriptions.Subscription;

public interface CompletionObserver {
    void onError(Throwable throwable);

    void refresh();

    void addListener(Subscription subscription);
}
