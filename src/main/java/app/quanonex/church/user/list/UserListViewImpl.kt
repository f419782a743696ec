/*
 * Shows a searchable list of users built in code: a search field above an ApprovedUserRecyclerView
 * in a vertical layout. Users are set from outside through UsersView. Each updateUI maps them to
 * view models and passes the current filter along. Every edit of the search field goes through
 * onTextChanged, which stores the text and redraws.
 */
package app.quanonex.church.user.list

import android.widget.EditText
import android.widget.LinearLayout
import androidx.core.widget.doAfterTextChanged
import app.quanonex.church.R
import app.quanonex.church.donkey.DonkeyBaseActivity
import app.quanonex.church.user.MinimalUser
import app.quanonex.church.user.approvedusers.ApprovedUserRecyclerView
import app.quanonex.church.user.approvedusers.ApprovedUserViewModel

class UserListViewImpl : DonkeyBaseActivity(), UsersView {

    override var users = emptyList<MinimalUser>()
    /**
     * Passed unchanged to the list on every update; it stays empty until the user types.
     */
    private var filter = ""
    private lateinit var recyclerView: ApprovedUserRecyclerView

    override fun onCreate() {
        super.onCreate()
        recyclerView = ApprovedUserRecyclerView(this, null)
        val searchField = EditText(this).apply {
            setHint(R.string.menu_search)
            doAfterTextChanged { onTextChanged(this@UserListViewImpl, it.toString()) }
        }
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(searchField)
            addView(recyclerView)
        })
    }

    override fun updateUI(animated: Boolean) {
        recyclerView.notifyDataChanged(users.map { ApprovedUserViewModel(it) }, filter)
    }

    companion object {
        @JvmStatic
        fun onTextChanged(view: UserListViewImpl, text: String): Any? {
            view.filter = text
            view.updateUI(false)
            return Unit
        }
    }
}
