// Stand-in for androidx.sqlite's SupportSQLiteOpenHelper.Factory.
package app.datasource;

public interface DataSourceProvider {
    DataSourceInstance createDataSource(DataSourceParams params);
}
