// Stand-in for Guava's FutureCallback (A on failure, a on success).
package p4;

public interface p_2 {
    void A(Throwable throwable);

    void a(Object result);
}
