package app.quanonex.church.donkey

import android.os.Bundle
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.savedstate.SavedStateRegistryOwner
import app.quanonex.church.api.DonkeyApiException
import app.quanonex.church.common.BetterBundle
import app.quanonex.church.model.DonkeyError
import app.quanonex.church.model.InternetConnectionState
import app.quanonex.church.repository.SessionRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Base of every controller. It follows its screen's lifecycle: saved state is restored before
 * onViewCreate, and the coroutines it started end with the screen.
 */
abstract class DonkeyController(
    private val view: DonkeyView,
    protected val sessionRepository: SessionRepository,
) : CoroutineScope {

    // A failing child does not cancel its siblings.
    override val coroutineContext = SupervisorJob() + Dispatchers.Main

    init {
        (view as? LifecycleOwner)?.lifecycle?.addObserver(object : DefaultLifecycleObserver {
            override fun onCreate(owner: LifecycleOwner) {
                val registry = (owner as SavedStateRegistryOwner).savedStateRegistry
                registry.consumeRestoredStateForKey(SAVED_STATE_KEY)?.let { onViewRestore(BetterBundle(it)) }
                registry.registerSavedStateProvider(SAVED_STATE_KEY) {
                    BetterBundle(Bundle()).also { onViewSave(it) }.bundle
                }
                onViewCreate()
            }

            override fun onDestroy(owner: LifecycleOwner) {
                onViewDestroy()
            }
        })
    }

    open fun onViewCreate() {
        EventBus.getDefault().register(this)
    }

    open fun onViewDestroy() {
        EventBus.getDefault().unregister(this)
        cancel()
    }

    open fun onViewRestore(savedState: BetterBundle) {}

    open fun onViewSave(state: BetterBundle) {}

    // The connectivity state is posted sticky, so a new screen receives the current one at once.
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onInternetConnectionStateChanged(state: InternetConnectionState) {
        view.notifyInternetConnectionStateChanged(state == InternetConnectionState.CONNECTED)
    }

    fun onErrorOccurred(error: DonkeyError) {
        val exception = error.exception
        if (exception is DonkeyApiException) {
            handleApiException(exception, this)
        } else {
            view.notifyErrorOccurred(null, exception)
        }
    }

    companion object {
        private const val SAVED_STATE_KEY = "donkeyController"

        /**
         * A rejected session signs the user out here, and the screen then asks them to sign in
         * again. Every other API error is shown as it is.
         */
        @JvmStatic
        fun handleApiException(exception: DonkeyApiException, value: Any?): Any? {
            val controller = value as DonkeyController
            if (exception.statusCode == 401 && controller.sessionRepository.isSignedIn) {
                controller.sessionRepository.signOut()
                controller.view.notifySessionInvalidated()
            } else {
                controller.view.notifyErrorOccurred(exception.errorMessageType, exception)
            }
            return Unit
        }
    }
}
