/*
 * Shows a user's profile screen: a half-screen header image with a parallax scroll effect, the
 * user's name and functions, a collapsible about text, personal information items and a list of
 * groups. Every value is read from dataSource on demand, and clicks are forwarded to delegate,
 * which answers by calling the navigation methods, updateUI or notifyImageChanged. The
 * edit-profile page returns its results as JSON strings that are decoded with Moshi and passed
 * back to the delegate. onCreate must run before updateUI or updateImage, because it sets the
 * lateinit binding and userDetailRecyclerViews.
 */
package app.quanonex.church.user.profile

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import app.quanonex.church.R
import app.quanonex.church.api.file.FileApiImpl
import app.quanonex.church.common.extension.android.color
import app.quanonex.church.common.extension.android.beginDelayedTransition
import app.quanonex.church.common.extension.android.doOnLayout
import app.quanonex.church.common.extension.android.dp
import app.quanonex.church.common.extension.android.getActivity
import app.quanonex.church.common.extension.android.getLocationOnScreen
import app.quanonex.church.common.extension.android.getParcelableFromExtras
import app.quanonex.church.common.extension.android.getScreenHeightInPixels
import app.quanonex.church.common.extension.android.getStatusBarHeight
import app.quanonex.church.common.extension.android.onUiThread
import app.quanonex.church.common.extension.android.overridePendingTransition
import app.quanonex.church.common.extension.android.putParameters
import app.quanonex.church.common.extension.android.setLayoutHeight
import app.quanonex.church.common.extension.android.setMarginTop
import app.quanonex.church.common.extension.android.setUseFullscreen
import app.quanonex.church.common.extension.android.setUseTintForLightStatusBar
import app.quanonex.church.common.extension.android.startActivity
import app.quanonex.church.common.extension.glide.loadImage
import app.quanonex.church.common.extension.json.getMoshi
import app.quanonex.church.common.ui.transition.ModalPushActivityTransition
import app.quanonex.church.common.ui.transition.ParallelAutoTransition
import app.quanonex.church.common.ui.transition.TransitionType
import app.quanonex.church.cropphoto.CropImageItem
import app.quanonex.church.cropphoto.toLocalImage
import app.quanonex.church.databinding.ActivityUserProfileBinding
import app.quanonex.church.donkey.media.DonkeyMediaActivity
import app.quanonex.church.group.detail.GroupDetailActivity
import app.quanonex.church.model.Image
import app.quanonex.church.model.LocalImage
import app.quanonex.church.model.UpdateUserProperties
import app.quanonex.church.model.getName
import app.quanonex.church.model.getHasAbout
import app.quanonex.church.model.getHasFunctions
import app.quanonex.church.model.getProfileItems
import app.quanonex.church.settings.SettingsViewImpl
import app.quanonex.church.user.detail.UserDetailRecyclerViews
import app.quanonex.church.user.editprofile.EditProfileParameters
import app.quanonex.church.user.editprofile.EditProfileViewImpl

class UserProfileActivity: DonkeyMediaActivity(), UserProfileView {
    override lateinit var delegate: UserProfileView.Delegate
    override lateinit var dataSource: UserProfileView.DataSource

    private lateinit var binding: ActivityUserProfileBinding
    private lateinit var userDetailRecyclerViews: UserDetailRecyclerViews

    /**
     * Registered as a property initializer so it exists before the activity is started. If the
     * returned result carries no Intent, nothing is done.
     */
    private val editProfileLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        val data = result.data ?: return@registerForActivityResult


        val moshi = getMoshi()
        // A missing extra gives null, and malformed JSON is printed and swallowed as null, so a
        // bad profile payload only skips the profile update and the image part below is still
        // processed.
        val updateProperties = data.getStringExtra("updatedUserProperties")?.let { value ->
            try {
                moshi.adapter(UpdateUserProperties::class.java).fromJson(value)
            } catch (e: Exception) {
                e.printStackTrace()

                null
            }
        }

        if (updateProperties != null) {
            delegate.onProfileEdited(user = updateProperties)
        }


        val item = data.getStringExtra("updatedImageItem")?.let { itemValue ->
            try {
                moshi.adapter(CropImageItem::class.java).fromJson(itemValue)
            } catch (e: Exception) {
                e.printStackTrace()

                null
            }
        }

        // The picture update needs both a decoded crop item and the cropped Uri; if either is
        // missing, it is skipped silently.
        val image = item?.toLocalImage()
        val uri = data.getParcelableFromExtras(key = "updatedCroppedImage", kClass = Uri::class.java)
        if (image != null && uri != null) {
            delegate.onPictureSelectedAndCropped(image = image, croppedImage = uri)
        }
    }

    /**
     * These getters query dataSource again on every access, so each read reflects the current
     * state rather than a cached copy; user may be null.
     */
    private val canSeeGroups get() = dataSource.canSeeGroups()
    private val groups get() = dataSource.groups()
    private val hasGroups get() = groups.isNotEmpty()
    private val userName get() = user?.getName()

    private val user get() = dataSource.user()

    /**
     * User interactions.
     */

    private fun toggleDescriptionMaxLines() {
        // Without about text there is nothing to expand, so the toggle does nothing.
        val about = this.user?.about ?: return

        // Switches between collapsed and expanded: at Int.MAX_VALUE it becomes 4 lines, and at any
        // other value it becomes unlimited. Setting the text again with animate applies the change
        // visibly.
        binding.descriptionTextView.maxLines = if (binding.descriptionTextView.maxLines == Int.MAX_VALUE) 4 else Int.MAX_VALUE
        binding.descriptionTextView.setText(about, animate = true)
    }

    private fun updateImage(image: Image?, uri: Uri? = null) {
        // A local Uri (for example a freshly cropped picture) takes precedence; otherwise the
        // remote file URL is built from the image key, which is passed as null when there is no
        // image.
        when {
            uri != null -> {
                binding.imageView.loadImage(source = uri, crossfade = true)
            }
            else -> {
                binding.imageView.loadImage(source = FileApiImpl.fileUrl(key = image?.key), crossfade = true)
            }
        }
    }

    /**
     * Navigation.
     */

    override fun navigateBack() {
        finish(transition = TransitionType.MODAL_POP)
    }

    /**
     * The parameters travel as a JSON string, and whatever the edit page returns arrives in
     * editProfileLauncher. The transition override follows the launch so that it applies to this
     * start.
     */
    override fun navigateToEditProfilePage(parameters: EditProfileParameters) {
        editProfileLauncher.launch(
            Intent(this, EditProfileViewImpl::class.java).putParameters(
                getMoshi().adapter(EditProfileParameters::class.java).toJson(parameters)
            )
        )
        overridePendingTransition(ModalPushActivityTransition)
    }

    override fun navigateToGroupDetailsPage(controllerPreparationHandler: (Any) -> Unit) {
        this.startActivity(GroupDetailActivity::class, controllerPreparationHandler, ModalPushActivityTransition)
    }

    override fun navigateToSettingsPage() {
        this.startActivity(SettingsViewImpl::class, transition = ModalPushActivityTransition)
    }

    /**
     * Lifecycle.
     */

    override fun notifyImageChanged(image: Image?, uri: Uri?) {
        // May be called from any thread; the view update is moved onto the UI thread.
        onUiThread { this.updateImage(image, uri) }
    }

    /**
     * Pairs with onDisappear, which turns the tint back on when the screen goes away.
     */
    override fun onAppear() {
        super.onAppear()

        // Set tint for status bar.
        getActivity()?.setUseTintForLightStatusBar(tint = false)
    }

    override fun onBackButtonClicked() {
        delegate.onBackButtonClicked()
    }

    override fun onCreate() {
        super.onCreate()
        binding = ActivityUserProfileBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Configure toolbar.
        this.initialiseToolbar(
            homeIconResourceId = R.drawable.ic_arrow_left,
            color = color(R.color.color_surface_blue)
        )

        // Set fullscreen with transparent status bar.
        setUseFullscreen(fullscreen = true)
        setUseTintForLightStatusBar(tint = false)

        // Configure image view.
        binding.nestedScrollView.setOnScrollChangeListener { _, _ ->
            val statusBarPlusToolbarHeight = binding.statusBarView.height
            // Compares the card's on-screen Y with the statusBarView height, which doOnLayout sets
            // to the status bar height. Once the card reaches the status bar, the bar turns solid
            // white instead of using the profile background drawable.
            val isScrolledIntoViewOfCard = binding.cardView.getLocationOnScreen()[1] <= statusBarPlusToolbarHeight
            binding.statusBarView.setBackgroundResource(if (isScrolledIntoViewOfCard) R.color.white else R.drawable.profile_status_bar_background)

            // Parallax: the image moves up at half the scroll speed, so scrollY 200 gives
            // translationY -100.
            val imageViewTranslation = -0.5f * binding.nestedScrollView.scrollY
            binding.imageView.translationY = imageViewTranslation
        }

        // Configure description text view.
        binding.descriptionTextView.linkifyEnabled = true
        binding.descriptionTextView.canClickLinks = true
        binding.descriptionTextView.ellipsis = getString(R.string.edit_event_full_stop_ellipsis)
        binding.descriptionTextView.ellipsisColor = color(R.color.color_surface_blue)

        binding.descriptionTextView.setOnClickListener { toggleDescriptionMaxLines() }

        // Configure 'edit profile' button.
        binding.editProfileButton.setOnClickListener { delegate.onEditProfileButtonClicked() }

        // Configure 'change profile picture' button.
        binding.changeProfilePictureButton.setOnClickListener { delegate.onChangeProfilePictureButtonClicked() }

        // Configure 'settings' button.
        binding.settingsButton.setOnClickListener { delegate.onSettingsButtonClicked() }

        // Configure RecyclerView.
        userDetailRecyclerViews = UserDetailRecyclerViews(
            context = this,
            itemsRecyclerView = binding.itemsRecyclerView,
            groupsRecyclerView = binding.groupsRecyclerView
        )
        // Tapping a group is reported to the delegate, which decides on navigation through
        // navigateToGroupDetailsPage.
        userDetailRecyclerViews.setOnGroupClickListener { delegate.onGroupSelected(it) }
        binding.itemsRecyclerView.clipToOutline = true
        // The same UserDetailRecyclerViews object serves as data source and delegate for both
        // lists.
        binding.itemsRecyclerView.setDataSource(userDetailRecyclerViews)
        binding.itemsRecyclerView.setDelegate(userDetailRecyclerViews)
        binding.groupsRecyclerView.itemAnimator = null
        binding.groupsRecyclerView.setDataSource(userDetailRecyclerViews)
        binding.groupsRecyclerView.setDelegate(userDetailRecyclerViews)

        // Configure views after first layout pass.
        doOnLayout {
            // Update
            //  - status bar view height
            //  - back button margin top
            //  - toolbar margin top
            val statusBarHeight = getActivity()?.getStatusBarHeight() ?: 0

            binding.statusBarView.setLayoutHeight(height = statusBarHeight)

            val backButtonMarginTop = (binding.backButtonWhiteCircleView.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0
            // Adds the status bar height to the margin from the layout, so 16 px plus a 24 px
            // status bar gives 40 px. This keeps the button below the bar while fullscreen.
            binding.backButtonWhiteCircleView.setMarginTop(marginTop = backButtonMarginTop + statusBarHeight)

            binding.toolbar.setMarginTop(marginTop = statusBarHeight)

            // Update image view height.
            val imageViewHeight = (getScreenHeightInPixels() * 0.5).toInt()
            binding.imageView.setLayoutHeight(height = imageViewHeight)

            // The spacer is 32 dp shorter than the image, so content below it overlaps the image's
            // bottom edge; at 3x density that is 1000 - 96 = 904 px.
            val imageHeightViewHeight = imageViewHeight - dp(32)
            binding.imageHeightView.setLayoutHeight(height = imageHeightViewHeight)
        }

        // Load user details.
        this.updateUI(animated = false)

        // Load user image.
        val image = this.user?.image
        updateImage(image)
    }

    override fun onDisappear() {
        super.onDisappear()

        getActivity()?.setUseTintForLightStatusBar(tint = true)
    }

    /**
     * The toolbar's home arrow follows the same delegate path as the back button.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                delegate.onBackButtonClicked()

                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onPictureSelectedAndCropped(localImage: LocalImage, croppedImage: Uri) {
        this.delegate.onPictureSelectedAndCropped(image = localImage, croppedImage = croppedImage)
    }

    @SuppressLint("SetTextI18n")
    override fun updateUI(animated: Boolean) {
        // With no user, every view is left as it was.
        val user = this.user ?: return

        // Animate layout updates if necessary.
        if (animated) this.beginDelayedTransition(transition =
            ParallelAutoTransition()
                .excludeTarget(binding.itemsRecyclerView, true)
                .excludeTarget(binding.groupsRecyclerView, true)
        )

        // Update UI.
            binding.titleTextView.text = this.userName
            binding.functionsTextView.visibility = if (user.getHasFunctions()) View.VISIBLE else View.GONE
            // Functions are joined with a bullet, so ["Elder", "Choir"] becomes "Elder ∙ Choir".
            binding.functionsTextView.text = user.functions.joinToString(separator = " \u2219 ")

            binding.descriptionTextView.visibility = if (user.getHasAbout()) View.VISIBLE else View.GONE
            binding.descriptionTextView.text = user.about

            val profileItems = user.getProfileItems(context = this)
            // The heading is hidden when getProfileItems returns nothing for this user.
            binding.personalInformationTextView.visibility = if (profileItems.isNotEmpty()) View.VISIBLE else View.GONE

            // The groups section needs both the permission from dataSource and at least one group;
            // if either is missing, the title and list are hidden together.
            binding.memberOfTitleTextView.visibility = if (this.canSeeGroups && this.hasGroups) View.VISIBLE else View.GONE
            binding.groupsRecyclerView.visibility = if (this.canSeeGroups && this.hasGroups) View.VISIBLE else View.GONE

            // Update user detail recycler views.
            userDetailRecyclerViews.updateWith(items = profileItems, groups = groups)
        }
}
