// Stand-in for androidx.sqlite's SupportSQLiteOpenHelper.Configuration.
package app.datasource;

import android.content.Context;

import app.factory.DataSourceFactoryWrapper;

public final class DataSourceParams {
    public final Context context;
    public final String name;
    public final DataSourceFactoryWrapper factory;
    public final boolean useCache;
    public final boolean useNetwork;

    public DataSourceParams(Context context, String name, DataSourceFactoryWrapper factory, boolean useCache, boolean useNetwork) {
        this.context = context;
        this.name = name;
        this.factory = factory;
        this.useCache = useCache;
        this.useNetwork = useNetwork;
    }
}
