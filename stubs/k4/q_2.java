// Stand-in for Guava's Supplier.
package k4;

public interface q_2 {
    Object get();
}
