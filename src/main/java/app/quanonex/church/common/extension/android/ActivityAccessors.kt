package app.quanonex.church.common.extension.android

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.view.ViewGroup
import androidx.transition.Transition
import androidx.transition.TransitionManager
import app.quanonex.church.common.ui.transition.ActivityTransition
import app.quanonex.church.common.ui.transition.TransitionType
import kotlin.reflect.KClass

// The function forms of the properties in Activities.kt and Contexts.kt, which callers also use;
// they live in this file so their JVM names don't clash.

fun Activity.getStatusBarHeight(): Int = statusBarHeight

fun Activity.setUseFullscreen(fullscreen: Boolean) {
    useFullscreen = fullscreen
}

/**
 * The activity behind a context, unwrapping context wrappers; null for other contexts.
 */
fun Context.getActivity(): Activity? {
    var context: Context? = this
    while (context is ContextWrapper) {
        if (context is Activity) return context
        context = context.baseContext
    }
    return null
}

fun beginDelayedTransition(activity: Activity, transition: Transition) = activity.beginDelayedTransition(transition)

fun beginDelayedTransition(sceneRoot: ViewGroup, transition: Transition) {
    TransitionManager.beginDelayedTransition(sceneRoot, transition)
}

fun overridePendingTransition(activity: Activity, transition: ActivityTransition) = activity.overridePendingTransition(transition)

fun startActivity(activity: Activity, kClass: KClass<out Activity>, parameters: String, transitionType: TransitionType?) =
    activity.startActivity(kClass, parameters, transitionType)
