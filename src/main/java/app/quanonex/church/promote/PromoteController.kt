/*
 * Drives the promote screen. It holds the PromoteParameters, answers the view's data requests from
 * them, and turns button clicks into navigation. The group, preview and message are recomputed
 * from parameters on every read, so replacing parameters in onViewRestore is enough to change what
 * the view shows. Parameters are saved as JSON under "parameters" in onViewSave and read back in
 * onViewRestore.
 */
package app.quanonex.church.promote

import android.content.res.Resources
import app.quanonex.church.common.BetterBundle
import app.quanonex.church.common.extension.json.moshi
import app.quanonex.church.donkey.DonkeyController
import app.quanonex.church.model.Group
import app.quanonex.church.post.content.PostContentViewModel
import app.quanonex.church.post.creatoredit.CreateOrEditPostParameters
import app.quanonex.church.repository.SessionRepository

class PromoteController(
    private val view: PromoteView,
    private val resources: Resources,
    sessionRepository: SessionRepository,
) : DonkeyController(view, sessionRepository), PromoteView.DataSource, PromoteView.Delegate {

    // Properties		

    private val currentGroup: Group?
        get() = parameters?.group

    private val currentPostContentViewModel: PostContentViewModel?
        get() = parameters?.toPostContentViewModel()

    private val currentPostMessage: String?
        get() = parameters?.getPromotionMessage(resources)

    /**
     * Taken once from the view, whose getter removes the intent extra. After that, the value
     * changes only through restore.
     */
    private var parameters: PromoteParameters? = view.parameters

    // Constructor		

    init {
        // Wired in init so the view can pull data and report clicks as soon as the controller
        // exists.
        view.dataSource = this
        view.delegate = this
    }

    // PromoteView.DataSource

    override fun group(): Group? = currentGroup

    override fun postContentViewModel(): PostContentViewModel? = currentPostContentViewModel

    override fun postMessage(): String? = currentPostMessage

    // PromoteView.Delegate		

    override fun onBackButtonClicked() {
        // Back and skip both return the unchanged parameters as the activity result.
        view.navigateBack(parameters)
    }

    override fun onShareButtonClicked() {
        // The shared event comes from the preview's converted event, not from the raw Event in
        // parameters.
        view.navigateToCreateOrEditPostPage(
            CreateOrEditPostParameters(
                group = currentGroup,
                message = currentPostMessage,
                sharedEvent = currentPostContentViewModel?.event,
            )
        )
    }

    override fun onSkipButtonClicked() {
        view.navigateBack(parameters)
    }

    // DonkeyController

    override fun onViewCreate() {
        super.onViewCreate()
        // PromoteParameters.group is non-null and toPostContentViewModel never returns null. So
        // this check passes only when parameters is null, and the screen then closes without a
        // result.
        if (currentGroup == null || currentPostContentViewModel == null) {
            view.navigateBack()
            return
        }
    }

    override fun onViewRestore(savedState: BetterBundle) {
        val bundle = savedState.bundle
        var restoredParameters: PromoteParameters? = null
        // A missing key or a null string leaves parameters null, which clears any earlier value.
        if (bundle.containsKey("parameters")) {
            val string = bundle.getString("parameters", null)
            if (string != null) {
                try {
                    restoredParameters = moshi.adapter(PromoteParameters::class.java).fromJson(string)
                } catch (e: Exception) {
                    e.printStackTrace()
                    // Unlike the activity's intent parsing, a bad saved string is rethrown after
                    // it is logged.
                    throw e
                }
            }
        }
        parameters = restoredParameters
    }

    override fun onViewSave(state: BetterBundle) {
        // The local copy lets the compiler smart-cast the mutable property.
        val parameters = parameters
        val bundle = state.bundle
        if (parameters == null) {
            // Removing the key makes a later restore yield null.
            bundle.remove("parameters")
        } else {
            bundle.putString("parameters", moshi.adapter(PromoteParameters::class.java).toJson(parameters))
        }
    }
}
