// Stand-in for androidx.sqlite's SupportSQLiteOpenHelper.Callback.
package app.factory;

public class DataSourceFactoryWrapper {
}
