package app.notifications.defaults

import app.model.EpisodeItem2

/** The notifications that the app keeps in its database. */
interface NotificationStore {

    /** Notifications neither opened nor dismissed, newest first, leaving out [excludeIds]. */
    fun listNotificationsForOutstanding(excludeIds: List<Int>?): List<EpisodeItem2>

    /** Marks one notification opened (or dismissed) and, with [clearGroup], the rest of [groupKey]. */
    fun markAsConsumed(notificationId: Int, dismissed: Boolean, groupKey: String?, clearGroup: Boolean)
}
