/*
 * The contract between the promote activity and its controller. The view pulls data through
 * DataSource, reports clicks to Delegate, and exposes its launch parameters and back navigation,
 * where null parameters mean no result is set.
 */
package app.quanonex.church.promote

import app.quanonex.church.donkey.DonkeyView
import app.quanonex.church.model.Group
import app.quanonex.church.post.content.PostContentViewModel

interface PromoteView : DonkeyView {

    interface DataSource {
        fun group(): Group?
        fun postContentViewModel(): PostContentViewModel?
        fun postMessage(): String?
    }

    interface Delegate {
        fun onBackButtonClicked()
        fun onShareButtonClicked()
        fun onSkipButtonClicked()
    }

    var dataSource: DataSource
    var delegate: Delegate

    val parameters: PromoteParameters?

    fun navigateBack(parameters: PromoteParameters? = null)
}
