/*
 * Drives the signed-in user's own profile. When the view is created it loads the user and their
 * groups, then hands them to the view through DataSource. Profile edits and picture changes go to
 * the repository and replace the cached user. Every failure goes through handleException to
 * onErrorOccurred, and navigation taps just forward to the view. Everything depends on the
 * session's signed-in id, so with nobody signed in nothing loads and a picture change is ignored.
 */
package app.quanonex.church.user.profile

import android.net.Uri
import app.quanonex.church.choosemedia.ChooseMediaParameters
import app.quanonex.church.donkey.DonkeyController
import app.quanonex.church.group.detail.GroupDetailController
import app.quanonex.church.group.detail.GroupDetailView
import app.quanonex.church.model.DonkeyError
import app.quanonex.church.model.Group
import app.quanonex.church.model.LocalImage
import app.quanonex.church.model.UpdateUserProperties
import app.quanonex.church.model.User
import app.quanonex.church.repository.GroupRepository
import app.quanonex.church.repository.SessionRepository
import app.quanonex.church.repository.UserRepository
import app.quanonex.church.user.editprofile.EditProfileParameters
import kotlinx.coroutines.launch

class UserProfileController(
    private val view: UserProfileView,
    private val userRepository: UserRepository,
    private val groupRepository: GroupRepository,
    sessionRepository: SessionRepository,
) : DonkeyController(view, sessionRepository), UserProfileView.DataSource, UserProfileView.Delegate {

    /**
     * Null until the first load succeeds. While it is null, groups stay hidden and the edit button
     * does nothing.
     */
    private var user: User? = null
    private var groups = emptyList<Group>()

    /**
     * Read again on each use, so it follows the current session.
     */
    private val userId: String?
        get() = sessionRepository.signedInUser?._id

    init {
        view.dataSource = this
        view.delegate = this
    }

    override fun canSeeGroups() = user != null

    override fun groups() = groups

    override fun user() = user

    override fun onProfileEdited(user: UpdateUserProperties) {
        launch {
            try {
                // The user the repository returns replaces the cached one. On failure the old user
                // stays.
                this@UserProfileController.user = userRepository.updateUser(user)
                view.notifyDataChanged()
            } catch (exception: Exception) {
                handleException(this@UserProfileController, exception)
            }
        }
    }

    override fun onPictureSelectedAndCropped(image: LocalImage, croppedImage: Uri) {
        val userId = userId ?: return
        // The cropped picture shows at once, while it is uploaded.
        view.notifyImageChanged(null, croppedImage)
        launch {
            try {
                // Both files come from the same crop. If either conversion throws, nothing is
                // uploaded.
                val fullSizeImage = view.photoToFile(image, croppedImage)
                val thumbnailImage = view.photoToThumbnailFile(image, croppedImage)
                userRepository.updateImage(image, fullSizeImage, thumbnailImage)
                // Fetched again so the cached user carries the new image.
                user = userRepository.getUser(userId)
            } catch (exception: Exception) {
                handleException(this@UserProfileController, exception)
                // Goes back to the stored image, or to none if the user never loaded.
                view.notifyImageChanged(user?.image, null)
            }
        }
    }

    override fun onBackButtonClicked() {
        view.navigateBack()
    }

    override fun onEditProfileButtonClicked() {
        val user = user ?: return
        view.navigateToEditProfilePage(EditProfileParameters(user = user))
    }

    override fun onChangeProfilePictureButtonClicked() {
        view.navigateToChooseMediaPage(ChooseMediaParameters(false, true, true))
    }

    override fun onSettingsButtonClicked() {
        view.navigateToSettingsPage()
    }

    override fun onGroupSelected(group: Group) {
        // The handler gets the opened screen and attaches a GroupDetailController for the chosen
        // group.
        view.navigateToGroupDetailsPage { screen ->
            GroupDetailController(screen as GroupDetailView, group, groupRepository, sessionRepository)
        }
    }

    override fun onViewCreate() {
        super.onViewCreate()
        val userId = userId ?: return
        launch {
            try {
                user = userRepository.getUser(userId)
                // Groups are fetched only after the user, and the view is redrawn only when both
                // requests succeed.
                groups = groupRepository.getGroups(userId, isMember = true)
                view.notifyDataChanged()
                view.notifyImageChanged(user?.image, null)
            } catch (exception: Exception) {
                handleException(this@UserProfileController, exception)
            }
        }
    }

    companion object {
        @JvmStatic
        fun handleException(controller: UserProfileController, exception: Exception): Any? {
            controller.onErrorOccurred(DonkeyError(exception))
            return Unit
        }
    }
}
