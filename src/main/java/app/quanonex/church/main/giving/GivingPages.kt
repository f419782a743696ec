package app.quanonex.church.main.giving

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import app.quanonex.church.R
import app.quanonex.church.common.extension.core.formatAsCurrency
import com.google.android.material.button.MaterialButton

private const val ITEMS_TAG = "items"

// A typed amount may use a decimal comma or point.
fun String.toCents(): Long = replace(',', '.').toBigDecimalOrNull()?.movePointRight(2)?.toLong() ?: 0

fun Long.centsAsCurrency(): String = (this / 100f).formatAsCurrency()

// Replaces the buttons under a page's text (showPage) with one per item.
fun Activity.showItems(items: List<Pair<CharSequence, View.OnClickListener>>) {
    val page = requireViewById<View>(R.id.pageTextView).parent as ViewGroup
    val list = page.findViewWithTag<LinearLayout>(ITEMS_TAG) ?: LinearLayout(this).apply {
        orientation = LinearLayout.VERTICAL
        tag = ITEMS_TAG
        page.addView(this)
    }
    list.removeAllViews()
    for ((title, listener) in items) {
        list.addView(MaterialButton(this).apply {
            text = title
            setOnClickListener(listener)
        })
    }
}
