// Stand-in for Guava's FutureCallback.
package functions;

public interface FutureCallback {
    void onFailure(Throwable throwable);

    void onSuccess(Object result);
}
