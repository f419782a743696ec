/*
 * Shows the app's version and a button that opens the app's system settings page.
 */
package app.quanonex.church.settings.information

import android.view.View
import app.quanonex.church.R
import app.quanonex.church.donkey.DonkeyBaseActivity
import app.quanonex.church.donkey.showPage
import app.quanonex.church.main.giving.transaction.start.StartTransactionFunction

class InformationViewImpl : DonkeyBaseActivity() {

    /**
     * Lazy, so the package lookup runs once, on first use in onCreate.
     */
    private val version by lazy { initializeLazyValue(this) as String }

    override fun onCreate() {
        super.onCreate()
        val onClick = StartTransactionFunction(this, 7)
        showPage(
            title = getString(R.string.information_title),
            text = getString(R.string.information_version, version),
            buttonTitle = getString(R.string.app_settings),
        ) { onClick.invoke(it) }
    }

    companion object {
        @JvmStatic
        fun initializeLazyValue(view: InformationViewImpl): Any? {
            val packageInfo = view.packageManager.getPackageInfo(view.packageName, 0)
            // For example, versionName "2.3" with versionCode 45 gives "2.3 (45)".
            return "${packageInfo.versionName} (${packageInfo.versionCode})"
        }

        @JvmStatic
        fun onViewClick(view: InformationViewImpl, v: View): Any? {
            // The clicked view is ignored, so any click reaches the settings page.
            view.navigateToAppSettingsPage()
            return Unit
        }
    }
}
