/*
 * Robolectric tests that launch BrowseActivity with the update manager factory shadowed so that it
 * returns a fake reporting an available update. They then inspect the dialog that appears.
 */
package tv.vhx

import android.app.AlertDialog
import android.content.Context
import com.google.android.play.core.appupdate.*
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.annotation.*
import org.robolectric.shadows.*

// The Play Store's stand-in
@Implements(AppUpdateManagerFactory::class)
object PlayStore {

    // Runs wherever AppUpdateManagerFactory.create would run, so every launch in these tests sees
    // the same available update.
    @JvmStatic @Implementation fun create(context: Context): AppUpdateManager = FakeAppUpdateManager(context).apply { setUpdateAvailable(16) }

}

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [PlayStore::class])
class BrowseActivityTest {

    /**
     * Idling the main looper lets the asynchronous update check finish. Returns null when no
     * dialog is currently showing.
     */
    private fun startNotice(): AlertDialog? {
        Robolectric.buildActivity(BrowseActivity::class.java).setup()
        ShadowLooper.idleMainLooper()
        return ShadowAlertDialog.getLatestAlertDialog()?.takeIf { it.isShowing }
    }

    @Test fun updateOpensTheAppStore() {
        val dialog = startNotice()!!
        assertEquals("A new version of the app is available", Shadows.shadowOf(dialog).title)
        assertFalse(dialog.getButton(AlertDialog.BUTTON_NEGATIVE).isShown)
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals("market://details?id=tv.vhx", Shadows.shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.dataString)
    }

    /**
     * Cancelling must stop the next launch from showing anything. After the installed version code
     * is lowered to 15, the notice must appear again.
     */
    @Test fun dismissIgnoresThisVersion() {
        startNotice()!!.cancel()
        ShadowLooper.idleMainLooper()
        assertNull(startNotice())
        Shadows.shadowOf(VHXApplication.context.packageManager).getInternalMutablePackageInfo("tv.vhx").versionCode = 15
        startNotice()!!
    }

}
