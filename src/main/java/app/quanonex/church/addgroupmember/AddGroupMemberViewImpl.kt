/*
 * Activity where the user builds a group's member list: a search view, a list of chosen members,
 * and a list of approved users to pick from. It reads all of its state from dataSource and sends
 * every user action to delegate: search text, user taps, member taps, back and finish. updateUI
 * re-reads the data source and refreshes the menu items, the info text, the spinner and both
 * lists. It runs at the end of onCreate and again once the menu exists, because the menu items are
 * null until onCreateOptionsMenu. The local groupMembers list mirrors dataSource.groupMembers()
 * and is only replaced during a diffed recycler update.
 */
package app.quanonex.church.addgroupmember

import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.core.view.isVisible
import androidx.transition.AutoTransition
import app.quanonex.church.R
import app.quanonex.church.common.extension.android.beginDelayedTransition
import app.quanonex.church.common.extension.json.getMoshi
import app.quanonex.church.common.ui.recyclerview.BetterDiffCallback
import app.quanonex.church.common.ui.recyclerview.BetterRecyclerView
import app.quanonex.church.common.ui.recyclerview.BetterViewHolder
import app.quanonex.church.common.ui.transition.ParallelAutoTransition
import app.quanonex.church.common.ui.transition.TransitionType
import app.quanonex.church.common.ui.transition.navigationIcon
import app.quanonex.church.common.ui.transition.reversed
import app.quanonex.church.databinding.ViewAddGroupMemberBinding
import app.quanonex.church.donkey.DonkeyBaseActivity
import app.quanonex.church.user.MinimalUser
import app.quanonex.church.user.approvedusers.ApprovedUserListViewModel
import app.quanonex.church.user.approvedusers.ApprovedUserViewModel

class AddGroupMemberViewImpl : DonkeyBaseActivity(), AddGroupMemberView,
    BetterRecyclerView.Delegate, BetterRecyclerView.DataSource {

    // region Properties

    override lateinit var delegate: AddGroupMemberView.Delegate
    override lateinit var dataSource: AddGroupMemberView.DataSource
    private lateinit var binding: ViewAddGroupMemberBinding
    /**
     * These stay null until onCreateOptionsMenu runs, so updateUI reaches them only through safe
     * calls.
     */
    private var searchMenuItem: MenuItem? = null
    private var finishMenuItem: MenuItem? = null
    private var activityIndicatorMenuItem: MenuItem? = null
    /**
     * A local snapshot that numberOfRows and prepareViewHolderForDisplay read; only
     * updateGroupMembersRecyclerView replaces its contents.
     */
    private val groupMembers: MutableList<MinimalUser> = mutableListOf()

    //endregion

    // region Getters / Setters

    private val transitionType: TransitionType
        get() = dataSource.transitionType()

    private val approvedUserListViewModels: List<ApprovedUserListViewModel>
        get() = dataSource.approvedUserListViewModels()

    private val canFinish: Boolean
        get() = dataSource.canFinish()

    private val canSearch: Boolean
        get() = dataSource.canSearch()

    private val hasApprovedUsers: Boolean
        get() {
            // Entries of other ApprovedUserListViewModel types do not count as approved users.
            return approvedUserListViewModels.any { it is ApprovedUserViewModel }
        }

    private val isCreatingGroupOrAddingGroupMembers: Boolean
        get() = dataSource.isCreatingGroupOrAddingGroupMembers()

    private val isLoading: Boolean
        get() = dataSource.isLoading()

    private val isNewStartGroup: Boolean
        get() = dataSource.isNewStartGroup()

    /**
     * The getter has a side effect: it removes the "parameters" extra after reading it, so a
     * second read returns null. It also returns null when the intent is null, the extra is missing
     * or the JSON fails to parse, in which case only the stack trace is printed.
     */
    override val parameters: AddGroupMemberParameters?
        get() {
            return intent?.let { safeIntent ->
                val jsonString: String? = safeIntent.extras?.getString("parameters")
                val parameters: AddGroupMemberParameters? = jsonString?.let { safeJsonString ->
                    try {
                        getMoshi().adapter(AddGroupMemberParameters::class.java).fromJson(safeJsonString)
                    } catch (exception: Exception) {
                        exception.printStackTrace()
                        null
                    }
                }
                // The extra is removed even when parsing failed.
                safeIntent.removeExtra("parameters")
                return@let parameters
            }
        }

    // endregion

    // region Functions

    override fun onCreate() {
        super.onCreate()
        // The binding must be assigned before any other step, because the toolbar, the listeners
        // and updateUI all use it.
        binding = ViewAddGroupMemberBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initialiseToolbar(
            transitionType.navigationIcon(),
            getString(R.string.component_title_selectMembers)
        )
        binding.searchView.apply {
            setOnTextChangedListener { query -> delegate.onSearchQueryChanged(query) }
            determineAnimationCenter(this@AddGroupMemberViewImpl, R.id.menu_selectGroup_search)
        }
        binding.groupMembersRecyclerView.apply {
            setDataSource(this@AddGroupMemberViewImpl)
            setDelegate(this@AddGroupMemberViewImpl)
            // On every layout change, the member list animates and scrolls to its last row; when
            // the list is empty, the position passed is -1.
            addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
                beginDelayedTransition(
                    this,
                    AutoTransition()
                )
                scrollToPosition(groupMembers.size - 1)
            }
        }
        binding.addGroupMemberApprovedUsersRecyclerView.apply {
            addAlternativeToolbars(binding.searchView, binding.groupMembersContainer)
            setShowElevationWhenScrollViewIsBelowToolbar(true)
            // The row reports a wrapper, so its inner user is passed on to the delegate.
            setOnUserClickListener { user -> delegate.onUserSelected(user.user) }
        }
        // The first refresh is not animated and the menu items are still null here, so only the
        // views update.
        updateUI(false)
    }

    override fun navigateBack() {
        // The screen closes with the reverse of the transition it opened with.
        finish(this.transitionType.reversed())
    }

    override fun onBackButtonClicked() {
        // Back first closes an open search view; only when search is hidden does the delegate
        // handle it.
        if (binding.searchView.isVisible) {
            binding.searchView.hide()
        } else {
            delegate.onBackButtonClicked()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_select_group_members, menu)
        searchMenuItem = menu.findItem(R.id.menu_selectGroup_search)
        finishMenuItem = menu.findItem(R.id.menu_selectGroup_finish)
        activityIndicatorMenuItem = menu.findItem(R.id.menu_toolbar_activityIndicator)
        // The indicator item shows a spinner layout; updateUI toggles its visibility against the
        // finish item.
        activityIndicatorMenuItem?.setActionView(R.layout.activity_indicator)
        // The refresh runs again so the newly found items get their enabled and visible state.
        updateUI(false)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The toolbar home button goes straight to the delegate and skips the search-view
            // check in onBackButtonClicked.
            android.R.id.home -> delegate.onBackButtonClicked()
            R.id.menu_selectGroup_search -> binding.searchView.show()
            R.id.menu_selectGroup_finish -> delegate.onFinishButtonClicked()
        }
        // The superclass result is returned even for the items handled above.
        return super.onOptionsItemSelected(item)
    }

    override fun numberOfRows(recyclerView: BetterRecyclerView): Int {
        return groupMembers.size
    }

    override fun viewTypeForRow(recyclerView: BetterRecyclerView, position: Int): Int {
        // Every row uses the same layout, so there is a single view type.
        return R.layout.row_easy_add_group_member_group_member
    }

    override fun viewHolderForItemView(
        recyclerView: BetterRecyclerView,
        itemView: View,
        viewType: Int
    ): BetterViewHolder {
        return GroupMemberRowViewHolder(itemView)
    }

    override fun prepareViewHolderForDisplay(
        recyclerView: BetterRecyclerView,
        viewHolder: BetterViewHolder,
        position: Int
    ) {
        // getOrNull skips positions outside the local snapshot.
        val groupMember = groupMembers.getOrNull(position) ?: return
        when (viewHolder) {
            is GroupMemberRowViewHolder -> {
                viewHolder.updateWith(groupMember)
            }
        }
    }

    override fun onRowSelected(
        recyclerView: BetterRecyclerView,
        viewHolder: BetterViewHolder,
        position: Int
    ) {
        val groupMember = groupMembers.getOrNull(position) ?: return
        // Tapping a chosen member asks the delegate to remove that member.
        delegate.onDeleteGroupMemberSelected(groupMember)
    }

    private fun updateGroupMembersRecyclerView() {
        val updatedGroupMembers = dataSource.groupMembers()
        // An empty result resets the recycler directly. Otherwise the diff compares a copy of the
        // old snapshot with the new list, and the local list is swapped inside the prepared
        // callback.
        when {
            updatedGroupMembers.isEmpty() -> binding.groupMembersRecyclerView.reset()
            else -> binding.groupMembersRecyclerView.notifyDataSetChanged(
                DiffCallback(groupMembers.toList(), updatedGroupMembers),
                prepared = { groupMembers.run { clear(); addAll(updatedGroupMembers) } }
            )
        }
        // The member container is hidden whenever there are no members.
        binding.groupMembersContainer.isVisible = updatedGroupMembers.isNotEmpty()
    }

    override fun updateUI(animated: Boolean) {
        if (animated) {
            // The member list and the approved-user rows are excluded from this transition.
            val transition = ParallelAutoTransition().apply {
                excludeTarget(binding.groupMembersRecyclerView, true)
                excludeChildren(binding.addGroupMemberApprovedUsersRecyclerView, true)
            }
            beginDelayedTransition(this, transition)
        }
        searchMenuItem?.isEnabled = canSearch
        finishMenuItem?.isEnabled = canFinish
        // The finish item and the activity indicator are always shown one at a time, switched by
        // the same flag.
        finishMenuItem?.isVisible = !isCreatingGroupOrAddingGroupMembers
        activityIndicatorMenuItem?.isVisible = isCreatingGroupOrAddingGroupMembers
        // The first matching case wins. For example, with no start group, not every approved user
        // added, loading false and no approved users, the text becomes the prompt to create new
        // users.
        binding.addGroupMemberInfoTextView.text = when {
            isNewStartGroup -> getString(R.string.component_addMember_addOwner_instructions)
            dataSource.hasAddedAllApprovedUsers() -> {
                getString(R.string.component_addMember_noRemainingApprovedUsers)
            }
            isLoading || hasApprovedUsers -> ""
            else -> getString(R.string.component_addMember_createNewUsersToAdd)
        }
        // The info text is hidden while loading, and the spinner shows only while loading and no
        // approved users are listed yet.
        binding.addGroupMemberInfoTextView.isVisible = !isLoading
        binding.addGroupMemberActivityIndicator.isVisible = isLoading && !hasApprovedUsers
        updateGroupMembersRecyclerView()
        // The approved-user list gets the full list together with the current filter.
        binding.addGroupMemberApprovedUsersRecyclerView.notifyDataChanged(
            dataSource.approvedUserListViewModels(),
            dataSource.usersFilter()
        )
    }

    // endregion

    // region Subclasses

    class DiffCallback(
        oldList: List<MinimalUser>,
        newList: List<MinimalUser>
    ) : BetterDiffCallback<MinimalUser>(oldList, newList) {

        /**
         * Rows match by id; two out-of-range positions both yield null and therefore count as the
         * same.
         */
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val oldGroupMember = oldList.getOrNull(oldItemPosition)
            val newGroupMember = newList.getOrNull(newItemPosition)
            return oldGroupMember?.id == newGroupMember?.id
        }

        /**
         * Contents are compared with MinimalUser's equals.
         */
        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val oldGroupMember = oldList.getOrNull(oldItemPosition)
            val newGroupMember = newList.getOrNull(newItemPosition)
            return oldGroupMember == newGroupMember
        }
    }

    // endregion
}
