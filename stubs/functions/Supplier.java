// Stand-in for Guava's Supplier.
package functions;

public interface Supplier {
    Object get();
}
