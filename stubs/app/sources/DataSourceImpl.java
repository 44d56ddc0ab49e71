// Stand-in for androidx.sqlite's FrameworkSQLiteOpenHelper.
package app.sources;

import android.content.Context;

import app.datasource.DataSourceInstance;
import app.factory.DataSourceFactoryWrapper;

/**
 * Only keeps its arguments; androidx.sqlite's helper also opens the database on request.
 */
public final class DataSourceImpl implements DataSourceInstance {
    public final Context context;
    public final String name;
    public final DataSourceFactoryWrapper callback;
    public final boolean useNoBackupDirectory;
    public final boolean allowDataLossOnRecovery;

    public DataSourceImpl(Context context, String name, DataSourceFactoryWrapper callback, boolean useNoBackupDirectory, boolean allowDataLossOnRecovery) {
        this.context = context;
        this.name = name;
        this.callback = callback;
        this.useNoBackupDirectory = useNoBackupDirectory;
        this.allowDataLossOnRecovery = allowDataLossOnRecovery;
    }
}
