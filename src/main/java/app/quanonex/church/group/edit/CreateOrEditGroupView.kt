/*
 * Declares the contract between a group create or edit screen and the code that drives it. The
 * screen reads everything it shows from DataSource, reports each user action through Delegate, and
 * is moved elsewhere with the navigate calls. Both properties are var, so they are assigned from
 * outside the screen. getParameters may return null, so callers must handle a screen opened
 * without parameters.
 */
package app.quanonex.church.group.edit

import android.net.Uri
import app.quanonex.church.addgroupmember.AddGroupMemberParameters
import app.quanonex.church.choosemedia.ChooseMediaParameters
import app.quanonex.church.common.ui.transition.TransitionType
import app.quanonex.church.donkey.DonkeyView
import app.quanonex.church.group.adminsettings.GroupAdminSettingsParameters
import app.quanonex.church.model.Group
import app.quanonex.church.model.Image
import app.quanonex.church.model.LocalImage

interface CreateOrEditGroupView : DonkeyView {

    /**
     * Every value the screen shows is pulled through these calls; image and text getters may
     * return null.
     */
    interface DataSource {
        fun canContinue(): Boolean
        fun canEditAdminSettings(): Boolean
        fun canFinish(): Boolean
        fun description(): String?
        fun existingImage(): Image?
        fun isInEditMode(): Boolean
        fun isUpdating(): Boolean
        fun maxLengthDescription(): Int
        fun name(): String?
        fun selectedImage(): Uri?
        fun transitionType(): TransitionType
    }

    /**
     * Each method reports one user action; text changes pass the full new text, not a difference.
     */
    interface Delegate {
        fun onBackButtonClicked()
        fun onChooseGroupPictureButtonClicked()
        fun onContinueButtonClicked()
        fun onDescriptionChanged(description: String)
        fun onFinishButtonClicked()
        fun onGroupAdminSettingsButtonClicked()
        /**
         * Reports both admin flags together in one call, so a receiver always gets them as a pair.
         */
        fun onGroupAdminSettingsChanged(isStart: Boolean, isRestricted: Boolean)
        fun onNameChanged(name: String)
        /**
         * Passes the chosen local image and the Uri of its cropped version at once.
         */
        fun onPictureSelectedAndCropped(localImage: LocalImage, croppedImage: Uri)
    }

    var dataSource: DataSource
    var delegate: Delegate

    fun getParameters(): CreateOrEditGroupParameters?

    fun navigateBack(updatedGroup: Group? = null, localImage: LocalImage? = null, croppedImage: Uri? = null)
    /**
     * The transition type travels beside the parameters object rather than inside it.
     */
    fun navigateToAddGroupMemberPage(parameters: AddGroupMemberParameters, transitionType: TransitionType)
    fun navigateToGroupAdminSettingsPage(parameters: GroupAdminSettingsParameters)
    fun navigateToChooseMediaPage(parameters: ChooseMediaParameters)
}
