/*
 * Full-screen group detail. onCreate inflates the binding and makes the toolbar's close icon
 * finish with a modal pop. updateUI reads the group from dataSource on each call, so it can redraw
 * after the group changes; a null group clears both texts. applyStatusBarInsets sets the
 * status-bar spacer's height to the status bar's height.
 */
package app.quanonex.church.group.detail

import android.view.View
import androidx.core.view.doOnLayout
import app.quanonex.church.R
import app.quanonex.church.common.extension.android.setLayoutHeight
import app.quanonex.church.common.extension.android.statusBarHeight
import app.quanonex.church.common.extension.android.useFullscreen
import app.quanonex.church.common.ui.transition.TransitionType
import app.quanonex.church.databinding.ActivityGroupDetailBinding
import app.quanonex.church.donkey.DonkeyBaseActivity
import app.quanonex.church.donkey.readParameters
import dispatch.ActionDispatcher

class GroupDetailActivity : DonkeyBaseActivity(), GroupDetailView {

    override lateinit var dataSource: GroupDetailView.DataSource

    /**
     * lazy reads the extra once and keeps it; readParameters removes the extra, so a second read
     * would give null.
     */
    override val parameters: GroupDetailParameters? by lazy { readParameters<GroupDetailParameters>() }

    private lateinit var binding: ActivityGroupDetailBinding

    override fun onCreate() {
        super.onCreate()
        useFullscreen = true
        binding = ActivityGroupDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val onLayout = ActionDispatcher(this, 20)
        binding.root.doOnLayout { onLayout.invoke(it) }
        binding.toolbar.setNavigationIcon(R.drawable.ic_close_24)
        binding.toolbar.setNavigationOnClickListener { finish(TransitionType.MODAL_POP) }
        // The first draw, without animation; dataSource must already be set.
        updateUI(false)
    }

    override fun updateUI(animated: Boolean) {
        val group = dataSource.group()
        binding.titleTextView.text = group?.name
        binding.descriptionTextView.text = group?.description
    }

    companion object {
        // The page is drawn under the status bar; the bar's own view takes its height.
        @JvmStatic
        fun applyStatusBarInsets(activity: GroupDetailActivity, v: View): Any? {
            activity.binding.statusBarView.setLayoutHeight(activity.statusBarHeight)
            return Unit
        }
    }
}
