/*
 * Shows the given users as a full-screen list with no search field. The list is built by
 * initializeLazyValue the first time onCreate reads it, and updateUI refills it each time with an
 * empty filter.
 */
package app.quanonex.church.user.unapprovedusers

import app.quanonex.church.donkey.DonkeyBaseActivity
import app.quanonex.church.user.MinimalUser
import app.quanonex.church.user.approvedusers.ApprovedUserViewModel
import app.quanonex.church.user.list.UsersView

class UnapprovedUsersActivity : DonkeyBaseActivity(), UsersView {

    override var users = emptyList<MinimalUser>()

    private val recyclerView by lazy { initializeLazyValue(this) as UnapprovedUserRecyclerView }

    override fun onCreate() {
        super.onCreate()
        setContentView(recyclerView)
    }

    override fun updateUI(animated: Boolean) {
        recyclerView.notifyDataChanged(users.map { ApprovedUserViewModel(it) }, "")
    }

    companion object {
        @JvmStatic
        fun initializeLazyValue(activity: UnapprovedUsersActivity): Any? = UnapprovedUserRecyclerView(activity, null)
    }
}
