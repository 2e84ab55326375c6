/*
 * Drives one notification from start to finish. Subclasses call finishSession to hide the dialog
 * and fire the completion callback.
 */
package tv.vhx.notifications

abstract class NotificationSession(private val notificationViewHolder: NotificationViewHolder, private val onSessionFinished: () -> Unit) {

    fun start() {
        // Content must be bound before show, because show builds the dialog from whatever the
        // builder holds at that moment.
        bindViewHolder(notificationViewHolder)
        notificationViewHolder.onAction = ::handleAction
        notificationViewHolder.show()
    }

    fun finishSession() {
        notificationViewHolder.hide()
        onSessionFinished()
    }

    abstract fun bindViewHolder(notificationViewHolder: NotificationViewHolder)

    abstract fun handleAction(action: NotificationViewHolder.Action)

}
