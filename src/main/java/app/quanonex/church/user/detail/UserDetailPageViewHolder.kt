/*
 * Binds one page of the user pager to a card showing a picture or initials, name, functions, about
 * text, contact buttons and two lists. The click and scroll listeners are kept in fields and
 * called from handlers set once in init, so the setters can be called before or after binding.
 * Both lists share a UserDetailRecyclerViews helper that is built lazily on first use. The bound
 * User is kept so the contact buttons can pass it to their listeners.
 */
package app.quanonex.church.user.detail

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.core.widget.NestedScrollView
import app.quanonex.church.R
import app.quanonex.church.common.extension.glide.loadImage
import app.quanonex.church.common.ui.BetterViewPager
import app.quanonex.church.common.ui.recyclerview.BetterRecyclerView
import app.quanonex.church.model.Group
import app.quanonex.church.model.Image
import app.quanonex.church.model.User
import app.quanonex.church.model.getProfileItems
import app.quanonex.church.model.url

class UserDetailPageViewHolder(itemView: View) : BetterViewPager.ViewHolder(itemView) {

    /**
     * requireViewById throws if the item layout lacks any of these ids, so a wrong layout fails
     * when the holder is built.
     */
    val cardView: View = itemView.requireViewById(R.id.cardView)
    private val scrollView: NestedScrollView = itemView.requireViewById(R.id.nestedScrollView)
    private val imageView: ImageView = itemView.requireViewById(R.id.imageView)
    private val initialsTextView: TextView = itemView.requireViewById(R.id.initialsTextView)
    private val nameTextView: TextView = itemView.requireViewById(R.id.titleTextView)
    private val functionsTextView: TextView = itemView.requireViewById(R.id.functionsTextView)
    private val aboutTextView: TextView = itemView.requireViewById(R.id.descriptionTextView)
    private val whatsAppButton: View = itemView.requireViewById(R.id.whatsAppButton)
    private val mailButton: View = itemView.requireViewById(R.id.mailButton)
    private val activityIndicator: View = itemView.requireViewById(R.id.activityIndicator)

    /**
     * Built by initializeLazyValue on first access, from either setOnGroupClickListener or
     * updateUserInfo.
     */
    private val recyclerViews by lazy { initializeLazyValue(this) as UserDetailRecyclerViews }

    /**
     * The user last bound by updateUserInfo. It is null while the page is loading, and then the
     * contact buttons do nothing.
     */
    private var user: User? = null
    private var onWhatsAppButtonClicked: ((User) -> Unit)? = null
    private var onMailButtonClicked: ((User) -> Unit)? = null
    private var onScrollChangeListener: ((Int) -> Unit)? = null

    init {
        // The listener is read at click time, so one set later still takes effect.
        whatsAppButton.setOnClickListener { user?.let { onWhatsAppButtonClicked?.invoke(it) } }
        mailButton.setOnClickListener { user?.let { onMailButtonClicked?.invoke(it) } }
        // Only the vertical offset is passed on.
        scrollView.setOnScrollChangeListener { _: NestedScrollView, _: Int, scrollY: Int, _: Int, _: Int ->
            onScrollChangeListener?.invoke(scrollY)
        }
    }

    fun setOnWhatsAppButtonClicked(listener: (User) -> Unit) {
        onWhatsAppButtonClicked = listener
    }

    fun setOnMailButtonClicked(listener: (User) -> Unit) {
        onMailButtonClicked = listener
    }

    fun setOnGroupClickListener(listener: (Group) -> Unit) {
        recyclerViews.setOnGroupClickListener(listener)
    }

    fun setOnScrollChangeListener(listener: (newScrollY: Int) -> Unit) {
        onScrollChangeListener = listener
    }

    fun updateWith(viewModel: UserDetailViewModel, isCurrentPage: Boolean) {
        updateImage(viewModel.image, viewModel.initials)
        updateNameFunctionsAndAbout(viewModel.name, viewModel.functions, viewModel.about)
        updateUserInfo(viewModel.isLoading, viewModel.user, viewModel.groups, false)
        // After binding, only the visible page reports its scroll offset.
        if (isCurrentPage) onPageSelected()
    }

    fun updateImage(image: Image?, initials: String?) {
        initialsTextView.text = initials
        // Initials show only when there is no image.
        initialsTextView.isVisible = image == null
        imageView.loadImage(source = image?.url, crossfade = true)
    }

    fun updateNameFunctionsAndAbout(name: String?, functions: List<String>, about: String?) {
        nameTextView.text = name
        // Joined with a bullet operator, so ["Elder", "Choir"] shows as "Elder ∙ Choir". An empty
        // list hides the line.
        functionsTextView.text = functions.joinToString(separator = " \u2219 ")
        functionsTextView.isVisible = functions.isNotEmpty()
        aboutTextView.text = about
        // A null or blank about text hides the view.
        aboutTextView.isVisible = !about.isNullOrBlank()
    }

    @Suppress("UNUSED_PARAMETER")
    fun updateUserInfo(isLoading: Boolean, user: User?, groups: List<Group>, hasMultiplePages: Boolean) {
        this.user = user
        activityIndicator.isVisible = isLoading
        // Each contact button shows only when the loaded user has that field; a null user hides
        // both.
        whatsAppButton.isVisible = user?.phoneNumber != null
        mailButton.isVisible = user?.email != null
        // A null user yields no profile items, so the item list is emptied while the page loads.
        recyclerViews.updateWith(items = user?.getProfileItems(itemView.context).orEmpty(), groups = groups)
    }

    // The screen places its arrows and status bar by the visible page's scroll offset.
    fun onPageScrollStateChanged() {
        onScrollChangeListener?.invoke(scrollView.scrollY)
    }

    /**
     * Makes the same report as onPageScrollStateChanged, here when the page becomes the current
     * one.
     */
    fun onPageSelected() {
        onScrollChangeListener?.invoke(scrollView.scrollY)
    }

    companion object {
        @JvmStatic
        fun initializeLazyValue(holder: UserDetailPageViewHolder): Any? {
            val itemsRecyclerView = holder.itemView.requireViewById<BetterRecyclerView>(R.id.itemsRecyclerView)
            val groupsRecyclerView = holder.itemView.requireViewById<BetterRecyclerView>(R.id.groupsRecyclerView)
            val recyclerViews = UserDetailRecyclerViews(holder.itemView.context, itemsRecyclerView, groupsRecyclerView)
            listOf(itemsRecyclerView, groupsRecyclerView).forEach {
                it.setDataSource(recyclerViews)
                it.setDelegate(recyclerViews)
            }
            return recyclerViews
        }
    }
}
