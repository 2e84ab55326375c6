/*
 * Holds process-wide state in the companion object. onCreate fills context and preferences, so
 * reading either before the application has started throws, because both are lateinit. Preferences
 * keeps a single ignored version code.
 */
package tv.vhx

import android.app.Application
import android.content.Context
import android.content.Intent
import android.net.Uri

class VHXApplication: Application() {

    override fun onCreate() {
        super.onCreate()
        context = this
        preferences = Preferences(getSharedPreferences("vhx", MODE_PRIVATE))
    }

    class Preferences(private val sharedPreferences: android.content.SharedPreferences) {

        /**
         * An unset key reads as 0, so before anything is stored only a version code of 0 matches.
         */
        fun shouldIgnoreUpdatesFor(versionCode: Int) = sharedPreferences.getInt("ignoredVersionCode", 0) == versionCode

        fun ignoreUpdatesFor(versionCode: Int) = sharedPreferences.edit().putInt("ignoredVersionCode", versionCode).apply()

    }

    companion object {

        lateinit var context: Context
        lateinit var preferences: Preferences
        val versionCode get() = context.packageManager.getPackageInfo(context.packageName, 0).versionCode

        fun getString(resId: Int) = context.getString(resId)

        /**
         * FLAG_ACTIVITY_NEW_TASK is required because the application context, not an activity,
         * starts this intent.
         */
        fun openAppPageOnAppStore() {
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=${context.packageName}")).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }

    }

}
