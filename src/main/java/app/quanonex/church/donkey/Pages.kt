package app.quanonex.church.donkey

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import app.quanonex.church.R
import app.quanonex.church.common.extension.android.startActivity
import app.quanonex.church.common.extension.json.moshi
import app.quanonex.church.common.ui.transition.NoActivityTransition
import app.quanonex.church.common.ui.transition.TransitionType
import com.google.android.material.appbar.MaterialToolbar
import kotlin.reflect.KClass

/**
 * Reads a screen's parameters from the "parameters" extra. The extra is removed, so a recreated
 * screen does not read it again; an empty string stands for no parameters.
 */
inline fun <reified T> Activity.readParameters(): T? {
    val json = intent?.getStringExtra("parameters")
    intent?.removeExtra("parameters")
    return json?.takeIf { it.isNotEmpty() }?.let { moshi.adapter(T::class.java).fromJson(it) }
}

/**
 * Shows a screen in its plainest form: a toolbar with the title and a back button, one text, and up
 * to two buttons. Both buttons share the listener, which tells them apart by id.
 */
fun Activity.showPage(
    title: CharSequence,
    text: CharSequence? = null,
    buttonTitle: CharSequence? = null,
    secondaryButtonTitle: CharSequence? = null,
    onClickListener: View.OnClickListener? = null,
): TextView {
    setContentView(R.layout.activity_page)
    requireViewById<MaterialToolbar>(R.id.pageToolbar).apply {
        this.title = title
        setNavigationIcon(R.drawable.ic_arrow_back_24)
        setNavigationOnClickListener { onBackPressed() }
    }
    for ((id, buttonText) in listOf(R.id.pageButton to buttonTitle, R.id.pageSecondaryButton to secondaryButtonTitle)) {
        requireViewById<TextView>(id).apply {
            this.text = buttonText
            visibility = if (buttonText == null) View.GONE else View.VISIBLE
            setOnClickListener(onClickListener)
        }
    }
    return requireViewById<TextView>(R.id.pageTextView).apply { this.text = text }
}

fun Activity.showForm(
    title: CharSequence,
    text: CharSequence?,
    hint: CharSequence,
    inputType: Int,
    buttonTitle: CharSequence?,
    secondaryButtonTitle: CharSequence?,
    onClickListener: View.OnClickListener?,
): EditText {
    showPage(title, text, buttonTitle, secondaryButtonTitle, onClickListener)
    return requireViewById<EditText>(R.id.pageEditText).apply {
        this.hint = hint
        this.inputType = inputType
        visibility = View.VISIBLE
    }
}

/**
 * Runs a request and gives back what it returned, or the exception it threw, so one result callback
 * handles both.
 */
suspend fun resultOf(request: suspend () -> Any?): Any? {
    return try {
        request()
    } catch (exception: Exception) {
        exception
    }
}

/**
 * Starts a screen as the only one of a new task, so Back cannot return to the screens before it.
 */
fun Activity.startOnNewTask(kClass: KClass<out Activity>) {
    startActivity(kClass, Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK, NoActivityTransition)
}

inline fun <reified T : Any> Activity.startPage(kClass: KClass<out Activity>, parameters: T) {
    startActivity(kClass, moshi.adapter(T::class.java).toJson(parameters), TransitionType.PUSH)
}
