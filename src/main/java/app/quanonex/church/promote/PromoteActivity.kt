/*
 * Shows a promotion screen for a group: a status-bar strip, a post preview with an optional
 * message, a group button, and share and skip buttons. The activity only renders. It pulls values
 * from dataSource and forwards clicks to delegate, and the controller assigns both. The launch
 * intent carries the parameters as JSON, and on leaving the activity returns them as JSON under
 * PROMOTE_PARAMETERS.
 */
package app.quanonex.church.promote

import android.app.Activity
import android.content.Intent
import android.view.View
import app.quanonex.church.R
import app.quanonex.church.common.extension.android.beginDelayedTransition
import app.quanonex.church.common.extension.android.color
import app.quanonex.church.common.extension.android.doOnLayout
import app.quanonex.church.common.extension.android.setLayoutHeight
import app.quanonex.church.common.extension.android.setMarginTop
import app.quanonex.church.common.extension.android.statusBarHeight
import app.quanonex.church.common.extension.android.useFullscreen
import app.quanonex.church.common.extension.core.isNotNullOrBlank
import app.quanonex.church.common.extension.json.moshi
import app.quanonex.church.common.ui.transition.ParallelAutoTransition
import app.quanonex.church.common.ui.transition.TransitionType
import app.quanonex.church.databinding.ActivityPromoteBinding
import app.quanonex.church.donkey.DonkeyBaseActivity

class PromoteActivity : DonkeyBaseActivity(), PromoteView {

    // Properties

    override lateinit var dataSource: PromoteView.DataSource
    /**
     * Both properties are lateinit. onCreate calls updateUI, which reads dataSource, so the
     * controller must assign them before onCreate runs or Kotlin throws.
     */
    override lateinit var delegate: PromoteView.Delegate

    /**
     * Inflated in onCreate. Any earlier access throws, and that includes applyStatusBarInset.
     */
    private lateinit var binding: ActivityPromoteBinding

    // Companion		

    companion object {
        /**
         * Key for the result extra. It is distinct from the "parameters" key that the launch
         * intent is read from.
         */
        const val PROMOTE_PARAMETERS = "promoteParameters"

        // The status bar strip takes the status bar's height and the content starts below it.
        @JvmStatic
        fun applyStatusBarInset(activity: PromoteActivity, view: View): Any? {
            val statusBarHeight = activity.statusBarHeight
            view.setLayoutHeight(statusBarHeight)
            activity.binding.container.setMarginTop(statusBarHeight)
            return Unit
        }
    }

    // Private methods		

    private fun updatePostContent() {
        // Without a view model nothing is updated here, not even the message view.
        val viewModel = dataSource.postContentViewModel() ?: return
        val message = dataSource.postMessage()
        // A null or blank message hides the text view with GONE, so it takes no space in the
        // layout.
        binding.postMessageTextView.visibility = if (message.isNotNullOrBlank()) View.VISIBLE else View.GONE
        binding.postMessageTextView.text = message
        binding.postContentView.updateWith(viewModel)
    }

    private fun updateSelectGroupButton() {
        // With no group the button is left showing whatever it last showed.
        val group = dataSource.group() ?: return
        binding.selectGroupButton.updateWith(group)
    }

    private fun updateShareButton() {
        binding.shareButton.text = getString(R.string.share)
    }

    // PromoteView		

    override val parameters: PromoteParameters?
        get() {
            // Reading this property consumes the extra. The removal below makes a second read
            // return null, so it must be read only once, which the controller does when it is
            // constructed.
            val string = intent?.extras?.getString("parameters")
            var parameters: PromoteParameters? = null
            string?.let {
                try {
                    parameters = moshi.adapter(PromoteParameters::class.java).fromJson(it)
                } catch (e: Exception) {
                    // Malformed JSON is logged and yields null instead of crashing.
                    e.printStackTrace()
                }
            }
            intent?.removeExtra("parameters")
            return parameters
        }

    override fun navigateBack(parameters: PromoteParameters?) {
        // With null parameters setResult is never called, so the caller gets Android's default
        // cancelled result.
        parameters?.let {
            val intent = Intent()
            val string = moshi.adapter(PromoteParameters::class.java).toJson(it)
            intent.putExtra(PROMOTE_PARAMETERS, string)
            setResult(Activity.RESULT_OK, intent)
        }
        finish(TransitionType.MODAL_POP)
    }

    override fun onBackButtonClicked() = delegate.onBackButtonClicked()

    override fun onCreate() {
        super.onCreate()
        useFullscreen = true
        binding = ActivityPromoteBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The status bar height is applied only after layout. It sets the strip's height and the
        // same value becomes the container's top margin, so content starts below the strip.
        doOnLayout {
            val statusBarHeight = statusBarHeight
            binding.statusBarView.setLayoutHeight(statusBarHeight)
            binding.container.setMarginTop(statusBarHeight)
        }
        binding.postMessageTextView.run {
            // Long messages are cut at six lines, ending in a "see more" suffix in the primary
            // colour.
            maxLines = 6
            setEllipsis(getString(R.string.see_more))
            setEllipsisColor(this@PromoteActivity.color(R.color.primary))
        }
        binding.shareButton.setOnClickListener { delegate.onShareButtonClicked() }
        binding.skipButton.setOnClickListener{ delegate.onSkipButtonClicked() }
        // The first fill is not animated.
        updateUI(false)
    }

    override fun updateUI(animated: Boolean) {
        // The transition must begin before the updates below, or they would not be animated.
        if (animated) beginDelayedTransition(ParallelAutoTransition())
        updateSelectGroupButton()
        updatePostContent()
        updateShareButton()
    }
}
