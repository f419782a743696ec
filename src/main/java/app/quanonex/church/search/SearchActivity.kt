/*
 * Search screen: a form field whose text is passed on after each change, and a text view that
 * lists the results one per line. The static companion functions do the work. onQueryChanged
 * forwards a query to the delegate, updateItems replaces the items and rewrites the text, and
 * initializeLazyValue finds the results view.
 */
package app.quanonex.church.search

import android.text.InputType
import android.widget.TextView
import androidx.core.widget.doAfterTextChanged
import app.quanonex.church.R
import app.quanonex.church.donkey.DonkeyBaseActivity
import app.quanonex.church.donkey.showForm
import app.quanonex.church.main.giving.selectaction.SelectGivingActionFunction
import app.quanonex.church.main.giving.transaction.start.StartTransactionFunction

class SearchActivity : DonkeyBaseActivity(), SearchView {

    /**
     * SearchController's init sets this; reading it earlier throws.
     */
    override lateinit var delegate: SearchView.Delegate

    private val items = mutableListOf<Any?>()
    /**
     * The lookup waits until first use, after the page's views exist. requireViewById throws if
     * the view is missing.
     */
    private val resultsTextView by lazy { initializeLazyValue(this) as TextView }

    override fun onCreate() {
        super.onCreate()
        val onQueryChanged = StartTransactionFunction(this, 6)
        showForm(
            title = getString(R.string.search_title),
            text = null,
            hint = getString(R.string.search_title),
            inputType = InputType.TYPE_CLASS_TEXT,
            buttonTitle = null,
            secondaryButtonTitle = null,
            onClickListener = null,
        ).doAfterTextChanged { onQueryChanged.invoke(it.toString()) }
    }

    override fun notifyResultsChanged(results: List<String>) {
        SelectGivingActionFunction(this, results, 5).invoke()
    }

    companion object {
        @JvmStatic
        fun initializeLazyValue(activity: SearchActivity): Any? = activity.requireViewById<TextView>(R.id.pageTextView)

        @JvmStatic
        fun onQueryChanged(activity: SearchActivity, query: String): Any? {
            activity.delegate.onQueryChanged(query)
            return Unit
        }

        @JvmStatic
        fun updateItems(activity: SearchActivity, items: List<*>): Any? {
            activity.items.clear()
            activity.items.addAll(items)
            // An empty list clears the text. Each item is shown through its toString, so a null
            // item shows as "null".
            activity.resultsTextView.text = activity.items.joinToString("\n")
            return Unit
        }
    }
}
