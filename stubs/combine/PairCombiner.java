// Stand-in for RxJava's BiFunction, the zip step that pairs a name with its item.
package combine;

public interface PairCombiner {
}
