// Stand-in for a two-value holder (a Pair) of the merged provider factories.
package datasource;

public final class DataSourceFactoryWrapper {
    public final Object first;
    public final Object second;

    public DataSourceFactoryWrapper(Object first, Object second) {
        this.first = first;
        this.second = second;
    }
}
