/*
 * One SQLite helper holds every table: six list tables from LISTS, two resume tables from SEEKS,
 * plus users and notification. Callers pass the table name as a string, so the list and seek
 * methods work on any table of the matching shape. put is the single write path for favourites and
 * recents, and loadList reads both back as SeriesListItem. Each call opens the database through
 * getReadableDatabase or getWritableDatabase, and cursors are closed by try-with-resources.
 */
package app.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

import app.model.ChannelItem;
import app.model.SeriesListItem;
import app.model.UserListItem;

/**
 * The app's database: favourites and recents (fav_/recent_ live, movie, series), resume positions
 * (epi_seek, movie_seek), saved accounts and notifications. Table names come from code; values
 * always go in as parameters.
 */
public final class EpisodeSeekProvider extends SQLiteOpenHelper {

    /**
     * These six tables share one shape, are created in onCreate and are emptied together by
     * removeAllData. Table names given to the favourite and recent methods must be one of these.
     */
    private static final String[] LISTS = {"fav_live", "recent_live", "fav_movie", "recent_movie", "fav_series", "recent_series"};
    /**
     * Resume tables keyed by the pair (id, title), so a single id can keep a separate position for
     * each title.
     */
    private static final String[] SEEKS = {"epi_seek", "movie_seek"};

    public EpisodeSeekProvider(Context context) {
        // The database is at version 1, so onCreate runs only on the first open of welmetro.db.
        super(context, "welmetro.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        for (String table : LISTS) {
            db.execSQL("CREATE TABLE " + table + " (id TEXT PRIMARY KEY, name TEXT, image TEXT, info TEXT, url TEXT, category TEXT, added INTEGER, time INTEGER)");
        }
        for (String table : SEEKS) {
            db.execSQL("CREATE TABLE " + table + " (id TEXT, title TEXT, seek INTEGER, PRIMARY KEY (id, title))");
        }
        db.execSQL("CREATE TABLE users (id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, username TEXT, password TEXT, url TEXT, type TEXT)");
        db.execSQL("CREATE TABLE notification (id INTEGER PRIMARY KEY, group_id TEXT, title TEXT, message TEXT, created INTEGER, opened INTEGER DEFAULT 0, dismissed INTEGER DEFAULT 0)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    // 0 when the item was never paused part way.
    public long getSeek(String table, String id, String title) {
        try (Cursor c = getReadableDatabase().rawQuery("SELECT seek FROM " + table + " WHERE id = ? AND title = ?", new String[]{id, title})) {
            return c.moveToFirst() ? c.getLong(0) : 0;
        }
    }

    public void addSeek(String table, String id, String title, long position) {
        ContentValues values = new ContentValues();
        values.put("id", id);
        values.put("title", title);
        values.put("seek", position);
        // CONFLICT_REPLACE on the (id, title) key overwrites the earlier position instead of
        // adding a row.
        getWritableDatabase().insertWithOnConflict(table, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void removeSeek(String table, String id, String title) {
        getWritableDatabase().delete(table, "id = ? AND title = ?", new String[]{id, title});
    }

    /**
     * Returns true when at least one row has this id; a query with no rows gives false.
     */
    public Boolean isFavorite(String table, String id) {
        try (Cursor c = getReadableDatabase().rawQuery("SELECT 1 FROM " + table + " WHERE id = ?", new String[]{id})) {
            return c.moveToFirst();
        }
    }

    public void addFavorite(String table, ChannelItem item) {
        // Channels carry no info or added time, and streamId is stored as url too. Limit 0 means
        // nothing is trimmed.
        put(table, item.streamId, item.name, item.imageUrl, "", item.streamId, item.categoryId, 0, 0);
    }

    public void addFavorite(String table, SeriesListItem item) {
        put(table, item.id, item.name, item.imageUrl, item.info, item.url, item.categoryId, item.added, 0);
    }

    public void removeFavorite(String table, String id) {
        getWritableDatabase().delete(table, "id = ?", new String[]{id});
    }

    // The newest entry goes first; entries past the limit are dropped.
    public void addRecent(String table, ChannelItem item, int limit) {
        put(table, item.streamId, item.name, item.imageUrl, "", item.streamId, item.categoryId, 0, limit);
    }

    public void addRecent(String table, SeriesListItem item, int limit) {
        put(table, item.id, item.name, item.imageUrl, item.info, item.url, item.categoryId, item.added, limit);
    }

    private void put(String table, String id, String name, String image, String info, String url, String category, long added, int limit) {
        ContentValues values = new ContentValues();
        values.put("id", id);
        values.put("name", name);
        values.put("image", image);
        values.put("info", info);
        values.put("url", url);
        values.put("category", category);
        values.put("added", added);
        // time is the moment of writing, not the item's added value. It sets the order in loadList
        // and decides which rows the trim keeps.
        values.put("time", System.currentTimeMillis());
        SQLiteDatabase db = getWritableDatabase();
        // Replacing on the id key means re-adding an existing item updates it with a fresh time,
        // which moves it to the front rather than duplicating it.
        db.insertWithOnConflict(table, null, values, SQLiteDatabase.CONFLICT_REPLACE);
        if (limit > 0) {
            // Keeps the limit newest rows by time. With limit 20 and 21 rows after the insert, the
            // oldest row is deleted; with limit 0, as favourites use, nothing is removed.
            db.execSQL("DELETE FROM " + table + " WHERE id NOT IN (SELECT id FROM " + table + " ORDER BY time DESC LIMIT ?)", new Object[]{limit});
        }
    }

    // Newest first, oldest first when reverse is set.
    public ArrayList<SeriesListItem> loadList(String table, boolean reverse) {
        ArrayList<SeriesListItem> list = new ArrayList<>();
        // Channel rows also come back as SeriesListItem, with url holding the stream id and added
        // set to 0.
        try (Cursor c = getReadableDatabase().rawQuery("SELECT id, name, image, info, url, category, added FROM " + table
                + " ORDER BY time " + (reverse ? "ASC" : "DESC"), null)) {
            while (c.moveToNext()) {
                list.add(new SeriesListItem(c.getString(0), c.getString(1), c.getString(2), c.getString(3), c.getString(4), c.getString(5), c.getLong(6)));
            }
        }
        return list;
    }

    public void addUser(UserListItem user) {
        ContentValues values = new ContentValues();
        values.put("name", user.name);
        values.put("username", user.username);
        values.put("password", user.password);
        values.put("url", user.url);
        values.put("type", user.type);
        // A plain insert with an autoincrement id, so saving the same account twice makes two
        // rows.
        getWritableDatabase().insert("users", null, values);
    }

    public ArrayList<UserListItem> loadUsers() {
        ArrayList<UserListItem> list = new ArrayList<>();
        // Ordering by id lists accounts in the order they were inserted; the integer id is read
        // back as a string.
        try (Cursor c = getReadableDatabase().rawQuery("SELECT id, name, username, password, url, type FROM users ORDER BY id", null)) {
            while (c.moveToNext()) {
                list.add(new UserListItem(c.getString(0), c.getString(1), c.getString(2), c.getString(3), c.getString(4), c.getString(5)));
            }
        }
        return list;
    }

    public void removeUser(String id) {
        getWritableDatabase().delete("users", "id = ?", new String[]{id});
    }

    // A new login starts without the favourites, recents and resume points of the last one.
    public void removeAllData() {
        // The users and notification tables stay as they are; only the list and seek tables are
        // emptied.
        SQLiteDatabase db = getWritableDatabase();
        for (String table : LISTS) db.delete(table, null, null);
        for (String table : SEEKS) db.delete(table, null, null);
    }
}
