/*
 * Reads and updates the notification table through its own EpisodeSeekProvider, so it uses the
 * same database file and schema. Listing returns rows that are neither opened nor dismissed,
 * newest first, minus any excluded ids; marking a row sets one flag on it and, when asked, on its
 * whole group.
 */
package app.notifications.defaults

import android.content.ContentValues
import android.content.Context
import app.database.EpisodeSeekProvider
import app.model.EpisodeItem2
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** [NotificationStore] on the "notification" table of the app's database. */
class NotificationRepository(context: Context) : NotificationStore {

    private val database = EpisodeSeekProvider(context)

    override fun listNotificationsForOutstanding(excludeIds: List<Int>?): List<EpisodeItem2> {
        val ids = excludeIds ?: emptyList()
        val where = StringBuilder("opened = 0 AND dismissed = 0")
        // Adds one ? per id, matched in order by args below; a null or empty list leaves only the
        // flag filter.
        if (ids.isNotEmpty()) {
            where.append(" AND id NOT IN (").append(ids.joinToString(",") { "?" }).append(")")
        }
        val args = ids.map { it.toString() }.toTypedArray()
        val format = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US)
        val list = ArrayList<EpisodeItem2>()
        database.readableDatabase.query("notification", arrayOf("id", "title", "message", "created"),
            where.toString(), args, null, null, "created DESC").use { c ->
            while (c.moveToNext()) {
                // created is in seconds, so 1700000000 becomes 1700000000000 ms before being
                // formatted in the device's time zone.
                list.add(EpisodeItem2(c.getInt(0), c.getString(1), c.getString(2), format.format(Date(c.getLong(3) * 1000))))
            }
        }
        return list
    }

    override fun markAsConsumed(notificationId: Int, dismissed: Boolean, groupKey: String?, clearGroup: Boolean) {
        val values = ContentValues()
        // Sets dismissed when dismissed is true, otherwise opened; either flag removes the row
        // from the outstanding list.
        values.put(if (dismissed) "dismissed" else "opened", 1)
        val db = database.writableDatabase
        db.update("notification", values, "id = ?", arrayOf(notificationId.toString()))
        // Without a groupKey the group is the notification's own.
        val group = groupKey ?: db.query("notification", arrayOf("group_id"), "id = ?", arrayOf(notificationId.toString()),
            null, null, null).use { c -> if (c.moveToFirst()) c.getString(0) else null }
        if (clearGroup && group != null) {
            // Puts the same flag on every row of the group, including the one already updated. If
            // the row has no group_id or no longer exists, nothing more changes.
            db.update("notification", values, "group_id = ?", arrayOf(group))
        }
    }
}
