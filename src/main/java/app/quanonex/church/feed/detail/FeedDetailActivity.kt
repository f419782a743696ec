/*
 * Full-screen detail card for one post. onCreate inflates the binding, sets the title to the
 * post's group name and the description to its message, and the toolbar's close icon finishes with
 * a modal pop. A dispatcher gets the root view after its first layout. handleView sets the
 * status-bar spacer's height to the status bar's height.
 */
package app.quanonex.church.feed.detail

import android.view.View
import androidx.core.view.doOnLayout
import app.quanonex.church.R
import app.quanonex.church.common.extension.android.setLayoutHeight
import app.quanonex.church.common.extension.android.statusBarHeight
import app.quanonex.church.common.extension.android.useFullscreen
import app.quanonex.church.common.ui.transition.TransitionType
import app.quanonex.church.databinding.ActivityFeedDetailBinding
import app.quanonex.church.donkey.DonkeyBaseActivity
import dispatch.ActionDispatcher

class FeedDetailActivity : DonkeyBaseActivity(), FeedDetailView {

    override lateinit var dataSource: FeedDetailView.DataSource

    private lateinit var binding: ActivityFeedDetailBinding

    override fun onCreate() {
        super.onCreate()
        // Set before setContentView, so the content is drawn under the status bar.
        useFullscreen = true
        binding = ActivityFeedDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val onLayout = ActionDispatcher(this, 18)
        binding.root.doOnLayout { onLayout.invoke(it) }
        binding.toolbar.setNavigationIcon(R.drawable.ic_close_24)
        binding.toolbar.setNavigationOnClickListener { finish(TransitionType.MODAL_POP) }
        // dataSource is lateinit and must be assigned before this line, or reading it throws
        // UninitializedPropertyAccessException.
        val post = dataSource.post()
        binding.titleTextView.text = post.groupName
        binding.descriptionTextView.text = post.message
    }

    companion object {
        @JvmStatic
        fun handleView(activity: FeedDetailActivity, v: View): Any? {
            activity.binding.statusBarView.setLayoutHeight(activity.statusBarHeight)
            return Unit
        }
    }
}
