/*
 * Contract for a notifier: it decides whether to show, then starts a session that reports when it
 * finishes.
 */
package tv.vhx.notifications

abstract class AbstractNotificationManager {

    abstract val shouldStartSession: Boolean

    abstract fun startSession(notificationViewHolder: NotificationViewHolder, onSessionFinished: () -> Unit): NotificationSession

}
