/*
 * Sets the contract between the profile screen and UserProfileController. The screen reads the
 * user and groups from DataSource and reports taps and results through Delegate, and the
 * controller sets itself as both. notifyImageChanged takes either a remote Image or a local Uri.
 * The controller passes the Uri right after a crop and the Image otherwise.
 */
package app.quanonex.church.user.profile

import android.net.Uri
import app.quanonex.church.choosemedia.ChooseMediaParameters
import app.quanonex.church.donkey.DonkeyView
import app.quanonex.church.model.Group
import app.quanonex.church.model.Image
import app.quanonex.church.model.LocalImage
import app.quanonex.church.model.UpdateUserProperties
import app.quanonex.church.model.User
import app.quanonex.church.user.editprofile.EditProfileParameters

interface UserProfileView : DonkeyView {

    interface DataSource {
        fun canSeeGroups(): Boolean
        fun groups(): List<Group>
        fun user(): User?
    }

    interface Delegate {
        fun onProfileEdited(user: UpdateUserProperties)
        fun onPictureSelectedAndCropped(image: LocalImage, croppedImage: Uri)
        fun onBackButtonClicked()
        fun onEditProfileButtonClicked()
        fun onChangeProfilePictureButtonClicked()
        fun onSettingsButtonClicked()
        fun onGroupSelected(group: Group)
    }

    var delegate: Delegate
    var dataSource: DataSource

    fun navigateBack()
    fun navigateToEditProfilePage(parameters: EditProfileParameters)
    /**
     * The handler receives the opened screen so that a controller can be attached to it.
     */
    fun navigateToGroupDetailsPage(controllerPreparationHandler: (Any) -> Unit)
    fun navigateToSettingsPage()
    fun navigateToChooseMediaPage(parameters: ChooseMediaParameters)
    fun notifyImageChanged(image: Image?, uri: Uri?)
}
