// Stand-in for androidx.sqlite's SupportSQLiteOpenHelper.
package app.datasource;

public interface DataSourceInstance {
}
