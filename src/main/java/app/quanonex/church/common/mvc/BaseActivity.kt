/*
 * Defines the base class of the app's screens and the touch position it records. Each screen is
 * its own coroutine scope on the main thread, cancelled in onDestroy. startActivity can pass a
 * handler to the new screen: the handler goes into a process-wide map under a random key, and only
 * the key goes into the intent. The new screen's onCreate takes the handler back out of the map
 * and runs it, or else falls back to controllerFactory, before the subclass's onCreate().
 * Lifecycle and back events are forwarded to open hooks, and permission requests become a suspend
 * call.
 */
package app.quanonex.church.common.mvc

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.MotionEvent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import app.quanonex.church.common.extension.android.contentView
import app.quanonex.church.common.extension.android.getDescendants
import app.quanonex.church.common.extension.android.onUiThread
import app.quanonex.church.common.extension.android.overridePendingTransition
import app.quanonex.church.common.ui.transition.ActivityTransition
import app.quanonex.church.common.ui.transition.TransitionType
import app.quanonex.church.common.ui.transition.activityTransition
import app.quanonex.church.model.AndroidPermission
import app.viewaccess.ViewSupplier
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import java.util.UUID
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlin.reflect.KClass

/**
 * Raw screen coordinates in pixels, truncated to whole numbers.
 */
data class TouchPosition(val x: Int, val y: Int)

/**
 * Base of the app's screens. Before a screen's onCreate() runs, its controller is attached: by the
 * handler the screen was started with, or else by controllerFactory.
 */
abstract class BaseActivity : AppCompatActivity(), CoroutineScope {

    companion object {
        /**
         * Builds the controller of a screen that was started without a controller preparation handler.
         */
        var controllerFactory: ((BaseActivity) -> Unit)? = null

        private const val CONTROLLER_PREPARATION_HANDLER = "controllerPreparationHandler"
        /**
         * Shared by every screen in the process and held in memory only. An entry is removed when
         * the started screen reads it, so a second onCreate with the same intent finds no handler
         * and uses controllerFactory.
         */
        private val controllerPreparationHandlers = mutableMapOf<String, (Any) -> Unit>()

        /**
         * The toolbar of the screen's layout.
         */
        fun initializeLazyValue(activity: BaseActivity): Any? =
            activity.contentView.getDescendants().filterIsInstance<Toolbar>().firstOrNull()
    }

    /**
     * SupervisorJob keeps one failed child coroutine from cancelling the screen's other
     * coroutines.
     */
    override val coroutineContext: CoroutineContext = Dispatchers.Main + SupervisorJob()

    var lastTouchDownPosition = TouchPosition(0, 0)
        private set

    /**
     * Being lazy, the value is worked out once, on first read, and kept after that.
     */
    private val toolbar: Toolbar? by lazy { ViewSupplier(this, 4)() as Toolbar? }

    private var permissionContinuation: Continuation<Boolean>? = null
    /**
     * Registered while the activity is constructed, because the activity result API needs
     * registration before the activity starts. The continuation is cleared before it is resumed,
     * so it is never resumed twice.
     */
    private val permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        permissionContinuation?.also { permissionContinuation = null }?.resume(granted)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The handler is removed, not just read, so it runs once and the map doesn't keep it.
        val handler = intent?.getStringExtra(CONTROLLER_PREPARATION_HANDLER)?.let { controllerPreparationHandlers.remove(it) }
        // The controller is in place before the subclass hook on the next line runs.
        if (handler != null) handler(this) else controllerFactory?.invoke(this)
        onCreate()
    }

    /**
     * Runs once the controller is attached.
     */
    open fun onCreate() {}

    open fun updateUI(animated: Boolean) {}

    /**
     * Can be called from a background thread; the animated update always runs on the main thread.
     */
    open fun notifyDataChanged() = onUiThread { updateUI(true) }

    open fun onBackButtonClicked() = finish()

    open fun onAppear() {}

    open fun onDisappear() {}

    override fun onResume() {
        super.onResume()
        // Follows the system's onResume, so it runs each time the screen comes back to the
        // foreground, not only once.
        onAppear()
    }

    override fun onPause() {
        super.onPause()
        onDisappear()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels every coroutine launched in this scope, so no work keeps running for a destroyed
        // screen.
        cancel()
    }

    @Deprecated("Back goes through onBackButtonClicked")
    override fun onBackPressed() = onBackButtonClicked()

    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        if (event.actionMasked == MotionEvent.ACTION_DOWN) {
            // Only the down event is recorded. Raw coordinates are relative to the screen, not to
            // this window.
            lastTouchDownPosition = TouchPosition(event.rawX.toInt(), event.rawY.toInt())
        }
        return super.dispatchTouchEvent(event)
    }

    /**
     * Makes the layout's toolbar the action bar, with the home icon tinted in color.
     */
    fun initialiseToolbar(homeIconResourceId: Int, title: String? = null, color: Int? = null) {
        // If the layout has no toolbar, nothing is set up.
        val toolbar = toolbar ?: return
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // mutate keeps the tint from changing other users of the same drawable resource.
        val icon = ContextCompat.getDrawable(this, homeIconResourceId)?.mutate()
        // SRC_IN keeps the icon's shape and replaces its pixels with the color.
        if (color != null) icon?.setColorFilter(color, PorterDuff.Mode.SRC_IN)
        supportActionBar?.setHomeAsUpIndicator(icon)
        if (title != null) supportActionBar?.title = title
    }

    fun finish(transition: TransitionType) = finish(transition.activityTransition)

    fun finish(transition: ActivityTransition) {
        finish()
        overridePendingTransition(transition)
    }

    /**
     * The handler gets the new screen before its onCreate(), in place of controllerFactory.
     */
    fun startActivity(
        kClass: KClass<out Activity>,
        controllerPreparationHandler: ((Any) -> Unit)? = null,
        transition: ActivityTransition,
    ) {
        val intent = Intent(this, kClass.java)
        if (controllerPreparationHandler != null) {
            // A fresh random key keeps handlers for screens started close together apart.
            val key = UUID.randomUUID().toString()
            controllerPreparationHandlers[key] = controllerPreparationHandler
            intent.putExtra(CONTROLLER_PREPARATION_HANDLER, key)
        }
        startActivity(intent)
        overridePendingTransition(transition)
    }

    fun hasAndroidPermission(permission: AndroidPermission): Boolean =
        ContextCompat.checkSelfPermission(this, permission.value) == PackageManager.PERMISSION_GRANTED

    /**
     * Asks for the permission unless it is held; true when granted.
     */
    suspend fun requestPermission(permission: AndroidPermission): Boolean {
        // If the permission is already held, this returns at once without showing a request.
        if (hasAndroidPermission(permission)) return true
        return suspendCoroutine { continuation ->
            permissionContinuation = continuation
            permissionLauncher.launch(permission.value)
        }
    }
}
