// Stand-in for a Predicate.
package app.menu;

public interface ItemFilter {
    boolean test(Object obj);
}
