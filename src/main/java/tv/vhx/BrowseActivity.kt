/*
 * On creation, asks UpdateAppVersionManager whether an update is available, and when its
 * shouldStartSession holds, starts a session whose dialog is attached to this activity.
 */
package tv.vhx

import android.app.Activity
import android.os.Bundle
import tv.vhx.notifications.NotificationViewHolder
import tv.vhx.notifications.update.UpdateAppVersionManager

class BrowseActivity: Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        UpdateAppVersionManager.checkUpdateAvailableAndThen {
            if (UpdateAppVersionManager.shouldStartSession) {
                UpdateAppVersionManager.startSession(NotificationViewHolder(this)) {}
            }
        }
    }

}
