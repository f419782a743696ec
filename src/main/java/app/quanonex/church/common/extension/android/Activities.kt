/*
 * Activity extensions for window setup, the keyboard, threading, transitions and starting other
 * screens. Most of them go through contentView, the android.R.id.content container. startActivity
 * packs JSON parameters into the intent through putParameters before it starts the screen and
 * applies its transition.
 */
package app.quanonex.church.common.extension.android

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.core.view.WindowCompat
import androidx.core.view.doOnLayout
import androidx.core.view.WindowInsetsControllerCompat
import androidx.transition.Transition
import androidx.transition.TransitionManager
import app.quanonex.church.common.ui.android.IntentFlagType
import app.quanonex.church.common.ui.transition.ActivityTransition
import app.quanonex.church.common.ui.transition.TransitionType
import app.quanonex.church.common.ui.transition.activityTransition
import kotlin.reflect.KClass

/**
 * The !! throws if the lookup returns null.
 */
val Activity.contentView: ViewGroup
    get() = findViewById<ViewGroup>(android.R.id.content)!!

val Activity.statusBarHeight: Int
    get() {
        // The system's own dimen is looked up by name; when it is not found the id is 0 and the
        // height is reported as 0.
        val id = resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) resources.getDimensionPixelSize(id) else 0
    }

/**
 * Draws the layout behind a transparent status bar.
 */
var Activity.useFullscreen: Boolean
    get() = !window.decorView.fitsSystemWindows && window.statusBarColor == android.graphics.Color.TRANSPARENT
    set(value) {
        WindowCompat.setDecorFitsSystemWindows(window, !value)
        // Turning this off makes the decor fit the system windows again but leaves the status bar
        // color unchanged.
        if (value) window.statusBarColor = android.graphics.Color.TRANSPARENT
    }

/**
 * With tint the status bar icons are dark, for light backgrounds.
 */
fun Activity.setUseTintForLightStatusBar(tint: Boolean) {
    WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightStatusBars = tint
}

fun Activity.hideKeyboard() {
    // With no focused view, the decor view's window token is used instead.
    val token = (currentFocus ?: window.decorView).windowToken
    (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(token, 0)
}

/**
 * Runs block at once on the main thread, else posts it there.
 */
fun Activity.onUiThread(block: () -> Unit) {
    if (Looper.myLooper() == Looper.getMainLooper()) block() else runOnUiThread(block)
}

fun Activity.doOnLayout(block: (View) -> Unit) {
    contentView.doOnLayout(block)
}

fun Activity.beginDelayedTransition(transition: Transition) {
    TransitionManager.beginDelayedTransition(contentView, transition)
}

fun Activity.overridePendingTransition(transition: ActivityTransition) {
    overridePendingTransition(transition.enterAnimation, transition.exitAnimation)
}

/**
 * Parameters travel as JSON in the "parameters" extra; an empty string sends none.
 */
fun Activity.startActivity(
    kClass: KClass<out Activity>,
    parameters: String = "",
    transitionType: TransitionType? = null,
    intentFlagType: IntentFlagType? = null,
) {
    val intent = Intent(this, kClass.java)
    if (parameters.isNotEmpty()) intent.putParameters(parameters)
    // Flags have to be added before the intent is started to take effect.
    intentFlagType?.let { intent.addFlags(it.flags) }
    startActivity(intent)
    // The animations are set right after startActivity, where overridePendingTransition applies to
    // the new screen; a null transitionType keeps the default animation.
    transitionType?.let { overridePendingTransition(it.activityTransition) }
}

fun Activity.startActivity(kClass: KClass<out Activity>, flags: Int, transition: ActivityTransition) {
    startActivity(Intent(this, kClass.java).addFlags(flags))
    overridePendingTransition(transition)
}
