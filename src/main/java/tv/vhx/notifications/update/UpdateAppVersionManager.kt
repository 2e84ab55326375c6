/*
 * Decides whether to show an in-app notice that a newer app version exists, and runs that notice.
 * checkUpdateAvailableAndThen asks the Play update service, caches the answer in
 * hasUpdateAvailable, then runs the callback; shouldStartSession can only be true after a
 * successful check. A session shows a title and one button that opens the store page, while
 * dismissing stores the current version code so the notice stays hidden for that version.
 */
package tv.vhx.notifications.update

import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.model.UpdateAvailability
import tv.vhx.R
import tv.vhx.VHXApplication
import tv.vhx.notifications.AbstractNotificationManager
import tv.vhx.notifications.NotificationSession
import tv.vhx.notifications.NotificationViewHolder

object UpdateAppVersionManager: AbstractNotificationManager() {

    /**
     * Null until a check succeeds; null and false both keep shouldStartSession false.
     */
    private var hasUpdateAvailable: Boolean? = null

    override fun startSession(
        notificationViewHolder: NotificationViewHolder,
        onSessionFinished: () -> Unit
    ): NotificationSession {
        return UpdateVersionSession(notificationViewHolder, onSessionFinished)
    }

    override val shouldStartSession: Boolean
        get() {
            return hasUpdateAvailable == true && !ignoreUpdatesForCurrentVersion
        }

    // Updates are ignored per version code; 0 clears the ignored version
    private var ignoreUpdatesForCurrentVersion: Boolean
        get() {
            return VHXApplication.preferences.shouldIgnoreUpdatesFor(VHXApplication.versionCode)
        }
        set(value) {
            VHXApplication.preferences.ignoreUpdatesFor(if (value) { VHXApplication.versionCode } else { 0 })
        }

    fun checkUpdateAvailableAndThen(afterCheck: () -> Unit): Any {
        if (ignoreUpdatesForCurrentVersion) {
            // No query is made here, so hasUpdateAvailable keeps its previous value.
            return afterCheck()
        }

        // The callback runs on failure or success, but a failure leaves hasUpdateAvailable
        // unchanged.
        return AppUpdateManagerFactory.create(VHXApplication.context).appUpdateInfo.addOnFailureListener {
            afterCheck()
        }.addOnSuccessListener { info: AppUpdateInfo ->
            val result = info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
            hasUpdateAvailable = result
            if (result) {
                ignoreUpdatesForCurrentVersion = false
            }

            afterCheck()
        }
    }

    class UpdateVersionSession(notificationViewHolder: NotificationViewHolder, onSessionFinished: () -> Unit): NotificationSession(notificationViewHolder, onSessionFinished) {

        /**
         * Starts as soon as it is built, so startSession returns an already running session.
         */
        init {
            start()
        }

        override fun bindViewHolder(notificationViewHolder: NotificationViewHolder) {
            notificationViewHolder.setTitle(VHXApplication.getString(R.string.browse_notification_upgrade_notice_text))
            notificationViewHolder.setPositiveButtonTitle(VHXApplication.getString(R.string.browse_notification_upgrade_notice_button))
            notificationViewHolder.setNegativeButtonTitle(null) // Hide button
        }

        override fun handleAction(action: NotificationViewHolder.Action) {
            when (action) {
                NotificationViewHolder.Action.POSITIVE -> {
                    VHXApplication.openAppPageOnAppStore()
                }
                // Both cases store the current version code, so the notice stays hidden until the
                // version code changes.
                NotificationViewHolder.Action.NEGATIVE, NotificationViewHolder.Action.DISMISS -> ignoreUpdatesForCurrentVersion = true
                else -> { /* Ignore */ }
            }
            // Every action, including ignored ones, ends the session.
            finishSession()
        }

    }

}
