/*
 * Query text goes to the delegate, and matching names come back through notifyResultsChanged.
 */
package app.quanonex.church.search

import app.quanonex.church.donkey.DonkeyView

interface SearchView : DonkeyView {

    interface Delegate {
        fun onQueryChanged(query: String)
    }

    var delegate: Delegate

    fun notifyResultsChanged(results: List<String>)
}
