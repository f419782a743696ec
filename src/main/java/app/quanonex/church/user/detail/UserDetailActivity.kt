/*
 * Shows a swipeable pager of user detail pages and relays the user's actions to a delegate, with
 * all content coming from a data source. Each `updateUI` call, and each return of the pager to
 * idle, pulls a new view-model list from the data source. `DiffUtilCallback` diffs that list
 * against the local `viewModels` copy, and a changed page is rebound through the payload overload
 * of `prepareViewHolderForDisplay`. Once the first layout pass has run, the status bar, buttons
 * and page arrows are positioned, and the arrows animate in. The arrows hide after a debounce, and
 * `hasFinishedHiddingArrowAnimation` keeps them hidden from then on. Block and delete
 * confirmations suspend the caller until the dialog or sheet resumes its continuation.
 */
package app.quanonex.church.user.detail

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnticipateInterpolator
import android.view.animation.OvershootInterpolator
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import app.quanonex.church.R
import app.quanonex.church.common.extension.android.animation.addOnAnimationEndListener
import app.quanonex.church.common.extension.android.dp
import app.quanonex.church.common.extension.android.doOnLayout
import app.quanonex.church.common.extension.android.getActivity
import app.quanonex.church.common.extension.android.getLayoutHeight
import app.quanonex.church.common.extension.android.getLocationOnScreen
import app.quanonex.church.common.extension.android.getStatusBarHeight
import app.quanonex.church.common.extension.android.color
import app.quanonex.church.common.extension.android.onUiThread
import app.quanonex.church.common.extension.android.setLayoutHeight
import app.quanonex.church.common.extension.android.setMarginTop
import app.quanonex.church.common.extension.android.setUseFullscreen
import app.quanonex.church.common.extension.android.setUseTintForLightStatusBar
import app.quanonex.church.common.extension.core.debounceHandler
import app.quanonex.church.common.extension.json.getMoshi
import app.quanonex.church.common.ui.BetterViewPager
import app.quanonex.church.common.ui.Dialogs
import app.quanonex.church.common.ui.recyclerview.BetterDiffCallback
import app.quanonex.church.common.ui.transition.ModalPopActivityTransition
import app.quanonex.church.common.ui.transition.ModalPushActivityTransition
import app.quanonex.church.common.ui.transition.PopActivityTransition
import app.quanonex.church.databinding.ActivityUserDetailBinding
import app.quanonex.church.donkey.DonkeyBaseActivity
import app.quanonex.church.model.Change
import app.quanonex.church.model.User
import app.quanonex.church.model.getName
import app.quanonex.church.reportugc.ReportUGCViewImpl
import app.quanonex.church.user.DeleteUserSheet
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class UserDetailActivity :
    DonkeyBaseActivity(),
    BetterViewPager.DataSource,
    BetterViewPager.Delegate,
    UserDetailView {

    override lateinit var dataSource: UserDetailView.DataSource
    override lateinit var delegate: UserDetailView.Delegate

    private lateinit var binding: ActivityUserDetailBinding

    private var blockMenuItem: MenuItem? = null
    private var deleteMenuItem: MenuItem? = null
    private var reportMenuItem: MenuItem? = null

    /**
     * Local mirror of the data source's list, read by the pager callbacks. It is replaced only
     * inside the `notifyDataSetChanged` block, so it matches what the pager last applied.
     */
    private val viewModels = mutableListOf<UserDetailViewModel>()

    /**
     * Compares two view-model lists for the pager. Items are the same page when their `userId`
     * matches and have the same content when they are equal. The payload carries both versions so
     * the view holder can redraw only the fields that changed.
     */
    class DiffUtilCallback(
        private val oldItems: List<UserDetailViewModel>,
        private val newItems: List<UserDetailViewModel>,
    ) : BetterDiffCallback<UserDetailViewModel>(oldItems, newItems) {
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            // An out-of-range index gives null on that side, so two out-of-range positions compare
            // as the same item.
            return oldItems.getOrNull(oldItemPosition)?.userId == newItems.getOrNull(newItemPosition)?.userId
        }

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return oldItems.getOrNull(oldItemPosition) == newItems.getOrNull(newItemPosition)
        }

        override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any? {
            // Returns no payload when either index is out of range.
            val oldItem = oldItems.getOrNull(oldItemPosition) ?: return null
            val newItem = newItems.getOrNull(newItemPosition) ?: return null
            return Change(oldItem, newItem)
        }
    }

    override fun getParameters(): UserDetailParameters? {
        // Parses the JSON "parameters" extra with Moshi. A parse failure is printed and leaves the
        // result null. The extra is removed after reading, so a second call on the same intent
        // returns null.
        val intent = intent ?: return null
        val json = intent.extras?.getString("parameters")
        var parameters: UserDetailParameters? = null
        if (json != null) {
            try {
                parameters = getMoshi().adapter(UserDetailParameters::class.java).fromJson(json)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        intent.removeExtra("parameters")
        return parameters
    }

    override fun onCreate() {
        super.onCreate()

        binding = ActivityUserDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The navigation icon depends on the data source, so `dataSource` must be set before
        // `onCreate` runs. A modal screen shows a close icon, and a pushed one shows a back arrow.
        initialiseToolbar(
            if (isDisplayedModal()) R.drawable.ic_close_24 else R.drawable.ic_arrow_back_24,
            "",
            color(R.color.white),
        )
        setUseFullscreen(true)
        setUseTintForLightStatusBar(false)

        // Each arrow tap restarts the debounced hide and moves the pager by one page.
        // `onPageSelected` then handles the page change.
        binding.leftArrowImageView.setOnClickListener {
            debounceHideArrowsAnimation()
            binding.viewPager.onUiThread {
                val viewPager = binding.viewPager
                viewPager.currentPage = viewPager.currentPage - 1
            }
        }

        binding.rightArrowImageView.setOnClickListener {
            debounceHideArrowsAnimation()
            binding.viewPager.onUiThread {
                val viewPager = binding.viewPager
                viewPager.currentPage = viewPager.currentPage + 1
            }
        }

        binding.viewPager.pageMargin = dp(8)
        binding.viewPager.dataSource = this
        binding.viewPager.delegate = this

        // Runs after the first layout pass, once the status bar and toolbar have measurable
        // heights.
        doOnLayout {
            // Falls back to 0 when no activity is found, so nothing is shifted.
            val statusBarHeight = getActivity()?.getStatusBarHeight() ?: 0

            binding.statusBarView.setLayoutHeight(statusBarHeight)

            // Push the top elements below the status bar
            binding.backButtonWhiteCircleView.let { backButtonView ->
                val lp = backButtonView.layoutParams as? ViewGroup.MarginLayoutParams
                backButtonView.setMarginTop((lp?.topMargin ?: 0) + statusBarHeight)
            }

            binding.moreButtonWhiteCircleView.let { moreButtonView ->
                val lp = moreButtonView.layoutParams as? ViewGroup.MarginLayoutParams
                moreButtonView.setMarginTop((lp?.topMargin ?: 0) + statusBarHeight)
            }

            // The toolbar only gets the status bar height and does not add its existing top
            // margin, unlike the two circle buttons above.
            binding.toolbar.setMarginTop(statusBarHeight)

            // Centres the arrows vertically between the toolbar and a fixed avatar offset. For
            // example, at 1 px per dp, with a 24 px drawable, a 24 px status bar and a 56 px
            // toolbar: avatarBottom is 371, arrowY is 12 + 60 = 72, and topOfAvatar is 395. The
            // margin is then (395 + 56) / 2 − 72 = 225 − 72 = 153, using integer division.
            val avatarBottom = dp(395) - dp(24)
            val arrowY = binding.leftArrowImageView.drawable.intrinsicHeight / 2 + dp(120) / 2

            val topOfAvatar = avatarBottom + statusBarHeight
            val arrowTopMargin = ((topOfAvatar + binding.toolbar.getLayoutHeight()) / 2) - arrowY

            binding.leftArrowImageView.setMarginTop(arrowTopMargin)
            binding.rightArrowImageView.setMarginTop(arrowTopMargin)

            updateStatusBar()
            startShowArrowsAnimation()
        }

        // The menu items are still null here, so only the pager, the indicator and the sheet take
        // effect. `onCreateOptionsMenu` calls `updateUI` again to apply the menu visibility.
        updateUI(false)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_user, menu)
        reportMenuItem = menu.findItem(R.id.reportMenuItem)
        blockMenuItem = menu.findItem(R.id.blockMenuItem)
        deleteMenuItem = menu.findItem(R.id.deleteMenuItem)
        updateUI(false)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The click is passed to the delegate, and the superclass call still runs for every
            // item.
            android.R.id.home -> delegate.onBackButtonClicked()
            R.id.reportMenuItem -> delegate.onReportUserButtonClicked()
            R.id.blockMenuItem -> delegate.onBlockUserButtonClicked()
            R.id.deleteMenuItem -> delegate.onDeleteUserButtonClicked()
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onPageScrollStateChanged(viewPager: BetterViewPager, state: Int) {
        // Checks the pager's own idle flag instead of the `state` argument. While the pager is
        // scrolling, `updateViewPagerIfPossible` skips its work, and this call applies those
        // skipped changes once the pager is idle.
        if (binding.viewPager.isScrollStateIdle) {
            binding.viewPager.onUiThread {
                updateViewPagerIfPossible()
                updateToolbar()
                updateStatusBar()

                val currentViewHolder = getCurrentViewHolder()
                currentViewHolder?.onPageScrollStateChanged()
            }
        }
    }

    override fun onPageSelected(viewPager: BetterViewPager, position: Int) {
        // `currentIndex` is -1 when the data source has no selected model or it is not in the
        // list.
        val currentIndex = viewModels.indexOfFirst { it.userId == dataSource.selectedViewModel()?.userId }

        // The pager can report the page that is already selected, for example after a programmatic
        // scroll. Returning early keeps the delegate from being notified twice.
        if (currentIndex == position) {
            return
        }

        val newViewModel = viewModels.getOrNull(position) ?: return

        delegate.onUserSelected(newViewModel)

        updateStatusBar()
        updateArrows(position)

        val currentViewHolder = getCurrentViewHolder()
        currentViewHolder?.onPageSelected()
    }

    override fun viewTypeForPageAt(viewPager: BetterViewPager, position: Int): Int {
        return R.layout.view_holder_user_detail_page
    }

    override fun viewHolderForItemView(
        viewPager: BetterViewPager,
        itemView: View,
        viewType: Int,
    ): UserDetailPageViewHolder {
        return UserDetailPageViewHolder(itemView)
    }

    override fun numberOfPages(viewPager: BetterViewPager): Int {
        return viewModels.size
    }

    override fun prepareViewHolderForDisplay(
        viewPager: BetterViewPager,
        viewHolder: BetterViewPager.ViewHolder,
        position: Int,
        payloads: MutableList<Any>,
    ) {
        // Only the first payload is read. Each group of fields is redrawn only if one of its
        // values changed; for example, if only `about` differs, just `updateNameFunctionsAndAbout`
        // runs. The last argument tells the holder whether more than one page exists.
        val payload = payloads.first() as Change<*>
        val oldViewModel = payload.oldData as UserDetailViewModel
        val newViewModel = payload.newData as UserDetailViewModel
        val pageViewHolder = viewHolder as UserDetailPageViewHolder
        if (oldViewModel.image != newViewModel.image || oldViewModel.initials != newViewModel.initials) {
            pageViewHolder.updateImage(newViewModel.image, newViewModel.initials)
        }
        if (oldViewModel.name != newViewModel.name || oldViewModel.functions != newViewModel.functions || oldViewModel.about != newViewModel.about) {
            pageViewHolder.updateNameFunctionsAndAbout(newViewModel.name, newViewModel.functions, newViewModel.about)
        }
        if (oldViewModel.isLoading != newViewModel.isLoading || oldViewModel.user != newViewModel.user || oldViewModel.groups != newViewModel.groups) {
            pageViewHolder.updateUserInfo(newViewModel.isLoading, newViewModel.user, newViewModel.groups, numberOfPages(binding.viewPager) > 1)
        }
    }

    /**
     * Full bind: sets up the delegate callbacks and the scroll listener, then binds the model. The
     * second argument tells the holder whether it is the current page.
     */
    override fun prepareViewHolderForDisplay(viewPager: BetterViewPager, viewHolder: BetterViewPager.ViewHolder, position: Int) {
        val viewModel = viewModels.getOrNull(position) ?: return
        val pageViewHolder = viewHolder as UserDetailPageViewHolder
        pageViewHolder.setOnWhatsAppButtonClicked(delegate::onWhatsAppButtonClicked)
        pageViewHolder.setOnMailButtonClicked(delegate::onMailButtonClicked)
        pageViewHolder.setOnGroupClickListener(delegate::onGroupClicked)
        // Scrolling a page's content records its offset and updates the arrows' vertical offset
        // and the status bar background.
        pageViewHolder.setOnScrollChangeListener { newScrollY ->
            this.newScrollY = newScrollY
            updateArrowsTranslationY()
            updateStatusBar()
        }
        pageViewHolder.updateWith(viewModel, viewPager.currentPage == position)
    }

    override fun prepareViewHolderForReuse(viewPager: BetterViewPager, viewHolder: BetterViewPager.ViewHolder) {
        // A recycled holder starts at the top, so the stored scroll offset is cleared.
        newScrollY = 0
    }

    override fun onBackButtonClicked() {
        delegate.onBackButtonClicked()
    }

    override fun navigateBack() {
        // The exit transition matches the way the screen was shown: modal pop for modal screens,
        // normal pop otherwise.
        val transition = if (isDisplayedModal()) ModalPopActivityTransition else PopActivityTransition
        finish(transition)
    }

    override fun navigateToReportUGCPage(controllerPreparationHandler: (Any) -> Unit) {
        startActivity(ReportUGCViewImpl::class, controllerPreparationHandler, ModalPushActivityTransition)
    }

    override suspend fun confirmDeleteUser(): Boolean = showDeleteUserSheet()

    override suspend fun confirmBlockUser(user: User): Boolean = showConfirmBlockUserDialog(user)

    // region UI

    private fun updateToolbar() {
        val canDeleteUser = dataSource.canDeleteUser()
        val canReportUser = dataSource.canReportUser()

        reportMenuItem?.isVisible = canReportUser
        // Block visibility follows the report permission; there is no separate block check.
        blockMenuItem?.isVisible = canReportUser
        deleteMenuItem?.isVisible = canDeleteUser

        // The "more" button is hidden only when neither delete nor report is allowed.
        binding.moreButtonWhiteCircleView.visibility = if (canDeleteUser || canReportUser) View.VISIBLE else View.GONE
    }

    private fun updateStatusBar() {
        val currentViewHolder = getCurrentViewHolder() ?: return

        // The status bar turns solid once the current card's top reaches its bottom edge. For
        // example, with a 72 px status bar, a card at screen y = 40 gives the solid colour, and a
        // card at y = 200 keeps the toolbar drawable.
        val scrollAmount = binding.statusBarView.getLayoutHeight()
        val backgroundY = currentViewHolder.cardView.getLocationOnScreen()[1]
        val isOverlapped = backgroundY <= scrollAmount
        binding.statusBarView.setBackgroundResource(if (isOverlapped) R.color.user_detail_status_bar else R.drawable.bg_toolbar)
    }

    override fun updateUI(animated: Boolean) {
        binding.blockingActivityIndicator.root.visibility = if (dataSource.isDeletingUser()) View.VISIBLE else View.GONE

        updateViewPagerIfPossible()
        updateToolbar()
        updateDeleteUserSheet()
    }

    /**
     * Changes are not applied mid-scroll; `onPageScrollStateChanged` applies them once the pager
     * is idle.
     */
    private fun updateViewPagerIfPossible() {
        if (!binding.viewPager.isScrollStateIdle) {
            return
        }

        val newViewModels = dataSource.viewModels()
        val selectedViewModel = dataSource.selectedViewModel()

        // A single page turns off the overscroll effect.
        binding.viewPager.overScrollMode = if (newViewModels.size == 1) {
            View.OVER_SCROLL_NEVER
        } else {
            View.OVER_SCROLL_ALWAYS
        }

        // The old list is copied so the callback still sees it while `viewModels` is cleared and
        // refilled.
        val diffUtilCallback = DiffUtilCallback(viewModels.toList(), newViewModels)
        binding.viewPager.notifyDataSetChanged(diffUtilCallback) {
            viewModels.clear()
            viewModels.addAll(newViewModels)
        }
        if (selectedViewModel != null) {
            val index = newViewModels.indexOf(selectedViewModel)
            // Jumps to the selected page without animation only the first time a selection is
            // present. After that the pager's own position is kept.
            if (!isPageInitialised) {
                binding.viewPager.scrollToPageAtIndex(index, false)
            }

            isPageInitialised = true
        }
    }

    /**
     * Set once a selected model has been seen, so the initial jump happens only once.
     */
    private var isPageInitialised = false

    /**
     * Created on first use: by `updateDeleteUserSheet` when the data source supplies a model, or
     * by the delete confirmation.
     */
    private val deleteUserSheet by lazy { DeleteUserSheet(this) }

    private fun updateDeleteUserSheet() {
        val viewModel = dataSource.deleteUserViewModel() ?: return
        deleteUserSheet.updateWith(viewModel)
    }

    // endregion

    // region animations

    private fun getArrowButtons(): List<AppCompatImageView> {
        return listOf(binding.leftArrowImageView, binding.rightArrowImageView)
    }

    /**
     * Once set by the hide animation, `updateArrows` keeps both arrows at alpha 0 for the rest of
     * the screen's life.
     */
    private var hasFinishedHiddingArrowAnimation = false

    private var newScrollY = 0

    private fun updateArrows(position: Int) {
        // An arrow is hidden at its edge of the list. For example, with 3 pages at position 0, the
        // left arrow is 0 and the right is 1; at position 2 it is the reverse.
        binding.leftArrowImageView.alpha = if (hasFinishedHiddingArrowAnimation || position <= 0) 0f else 1f
        binding.rightArrowImageView.alpha = if (hasFinishedHiddingArrowAnimation || position >= viewModels.size - 1) 0f else 1f
    }

    private fun updateArrowsTranslationY() {
        // Returns early unless both arrows are fully transparent.
        if (getArrowButtons().any { it.alpha > 0f }) {
            // Don't allow translation while they're visible
            return
        }

        getArrowButtons()
            .forEach { imageView ->
                imageView.translationY = if (newScrollY == 0) 0f else -newScrollY.toFloat()
            }
    }

    /**
     * The arrow starts half of 56 dp outward (left arrow to the left, right arrow to the right)
     * and overshoots back into place. It fades in over 250 ms after a 300 ms delay, and the slide
     * also starts after 300 ms.
     */
    private fun showArrowAnimations(arrow: ImageView): List<ValueAnimator> {
        val translationX =
            if (binding.leftArrowImageView == arrow) {
                -(arrow.dp(56.0f))
            } else {
                arrow.dp(56.0f)
            }
        val baseTranslation = translationX / 2
        arrow.translationX = baseTranslation
        val alphaAnimation =
            ObjectAnimator.ofFloat(arrow, View.ALPHA, 0f, 1f).apply {
                startDelay = 300L
                duration = 250L
            }
        val translationAnimation =
            ObjectAnimator.ofFloat(arrow, View.TRANSLATION_X, baseTranslation, 0f).apply {
                startDelay = 300L
                duration = 500L
                interpolator = OvershootInterpolator()
            }.also {
                // Snaps the arrow to 0 in case the overshoot ended away from its resting place.
                it.addOnAnimationEndListener { arrow.translationX = 0f }
            }
        return listOf(alphaAnimation, translationAnimation)
    }

    /**
     * Reverse of the show animation: the arrow pulls back, then slides half of 56 dp outward. It
     * fades out over 250 ms after a 250 ms delay.
     */
    private fun hideArrowAnimations(arrow: ImageView): List<ValueAnimator> {
        val translationX =
            if (binding.leftArrowImageView == arrow) {
                -(arrow.dp(56.0f))
            } else {
                arrow.dp(56.0f)
            }
        val baseTranslation = translationX / 2
        val alphaAnimation =
            ObjectAnimator.ofFloat(arrow, View.ALPHA, 1f, 0f).apply {
                startDelay = 250L
                duration = 250L
            }
        val translationAnimation =
            ObjectAnimator.ofFloat(arrow, View.TRANSLATION_X, 0f, baseTranslation).apply {
                startDelay = 0L
                duration = 500L
                interpolator = AnticipateInterpolator(3.0f)
            }.also {
                // Puts the arrow back at its resting X once it is invisible, so later offsets
                // start from 0.
                it.addOnAnimationEndListener { arrow.translationX = 0f }
            }
        return listOf(alphaAnimation, translationAnimation)
    }

    /**
     * Arrow taps and the end of the show animation both call this. The `debounceHandler` extension
     * receives a 2000 ms window and the activity, and its action starts the hide animation.
     */
    private val debounceHideArrowsAnimation: () -> Unit =
        debounceHandler(2_000L, this) { startHideArrowsAnimation() }

    private fun startHideArrowsAnimation() {
        val animations =
            listOfNotNull(
                if (binding.leftArrowImageView.alpha == 1F) {
                    hideArrowAnimations(binding.leftArrowImageView)
                } else {
                    null
                },
                if (binding.rightArrowImageView.alpha == 1f) {
                    hideArrowAnimations(binding.rightArrowImageView)
                } else {
                    null
                },
            ).flatten()
        val animatorSet =
            AnimatorSet().also {
                // When the set ends, the flag is set and the vertical offset is applied, because
                // it was skipped while the arrows were visible.
                it.addOnAnimationEndListener {
                    hasFinishedHiddingArrowAnimation = true
                    updateArrowsTranslationY()
                }
            }
        animatorSet.playTogether(animations)
        animatorSet.start()
    }

    private fun startShowArrowsAnimation() {
        // Uses the pager's current page, so an arrow at the edge of the list is not shown.
        val currentPage = binding.viewPager.currentPage

        val animations =
            listOfNotNull(
                if (currentPage > 0) {
                    showArrowAnimations(binding.leftArrowImageView)
                } else {
                    null
                },
                if (currentPage < viewModels.size - 1) {
                    showArrowAnimations(binding.rightArrowImageView)
                } else {
                    null
                },
            ).flatten()
        val animatorSet =
            AnimatorSet().also {
                // After the arrows finish appearing, the debounced hide is scheduled.
                it.addOnAnimationEndListener {
                    debounceHideArrowsAnimation()
                }
            }
        animatorSet.playTogether(animations)
        animatorSet.start()
    }

    // endregion

    // region Helper methods

    private fun getCurrentViewHolder(): UserDetailPageViewHolder? {
        // Null when the pager has no current holder or it is another type. Callers then skip their
        // updates.
        return binding.viewPager.currentViewHolder as? UserDetailPageViewHolder
    }

    private suspend fun showConfirmBlockUserDialog(user: User): Boolean {
        // Suspends until the user taps one of the dialog's buttons. Positive resumes with true and
        // negative with false, and the dialog is shown through `onUiThread`.
        return suspendCoroutine { continuation ->
            onUiThread {
                Dialogs.confirmation(
                    context = this@UserDetailActivity,
                    title = getString(R.string.block_user_title),
                    message = getString(R.string.block_user_content, user.getName()),
                    positiveButtonText = getString(R.string.block_user_confirm),
                    negativeButtonText = getString(R.string.forms_cancel),
                    positiveHandler = { continuation.resume(true) },
                    negativeHandler = { continuation.resume(false) },
                ).show()
            }
        }
    }

    private suspend fun showDeleteUserSheet(): Boolean {
        return suspendCoroutine { continuation ->
            onUiThread {
                // The sheet receives the continuation and decides when to resume it and with which
                // answer.
                deleteUserSheet.showAndWaitForConfirmation(continuation)
            }
        }
    }

    private fun isDisplayedModal(): Boolean {
        return dataSource.isDisplayedModal()
    }

    // endregion

    companion object {
        // Swaps the pages' backing list, as the prepared step of a pager update.
        @JvmStatic
        fun updateItems(activity: UserDetailActivity, items: List<*>): Any? {
            activity.viewModels.clear()
            activity.viewModels.addAll(items.filterIsInstance<UserDetailViewModel>())
            return Unit
        }
    }
}
