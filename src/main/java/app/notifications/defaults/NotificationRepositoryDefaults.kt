/*
 * Forwards each call, with default arguments filled in, to the given store after casting it to
 * NotificationRepository, returning the repository's result unchanged.
 */
package app.notifications.defaults

import app.notifications.defaults.NotificationRepository

/**
 * Default-argument entry points for [NotificationStore] calls, delegating to the
 * concrete [NotificationRepository].
 */
object NotificationRepositoryDefaults {

    /**
     * The cast throws ClassCastException when store is not a NotificationRepository; a null
     * excludeIds is forwarded as is.
     */
    @JvmStatic
    suspend fun listNotificationsForOutstanding(
        store: NotificationStore,
        excludeIds: List<Int>? = null,
    ): Any? =
        (store as NotificationRepository).listNotificationsForOutstanding(excludeIds)

    /**
     * Unless given, groupKey is null and clearGroup is true.
     */
    @JvmStatic
    suspend fun markAsConsumed(
        store: NotificationStore,
        notificationId: Int,
        dismissed: Boolean,
        groupKey: String? = null,
        clearGroup: Boolean = true,
    ): Any? =
        (store as NotificationRepository).markAsConsumed(notificationId, dismissed, groupKey, clearGroup)
}
