/*
 * Drives a screen that either creates a group (no group passed in) or edits an existing one. It
 * holds the draft name, description, start and restricted flags and picked image, which the view
 * reads through DataSource; the view reports input through Delegate. Each input callback stores
 * the value and calls notifyDataChanged so the view re-reads state such as canContinue and
 * canFinish. In create mode the draft is passed on to the add-member page; in edit mode it is sent
 * to GroupRepository.updateGroup and the result goes back through navigateBack. The draft is saved
 * to and restored from a BetterBundle under matching string keys, using Moshi JSON for types the
 * bundle cannot hold directly.
 */
package app.quanonex.church.group.edit

import android.net.Uri
import android.os.Parcelable
import app.quanonex.church.addgroupmember.AddGroupMemberParameters
import app.quanonex.church.api.group.UpdateGroupBody
import app.quanonex.church.choosemedia.ChooseMediaParameters
import app.quanonex.church.common.BetterBundle
import app.quanonex.church.common.extension.core.isNotNullOrBlank
import app.quanonex.church.common.extension.core.launchWithSupervisorScope
import app.quanonex.church.common.extension.json.getMoshi
import app.quanonex.church.common.ui.transition.TransitionType
import app.quanonex.church.donkey.DonkeyController
import app.quanonex.church.group.adminsettings.GroupAdminSettingsParameters
import app.quanonex.church.model.DonkeyError
import app.quanonex.church.model.Group
import app.quanonex.church.model.Image
import app.quanonex.church.model.LocalImage
import app.quanonex.church.model.SignedInUser
import app.quanonex.church.model.isStart
import app.quanonex.church.repository.GroupRepository
import app.quanonex.church.repository.SessionRepository
import kotlinx.coroutines.Dispatchers

/**
 * The controller is its own view's data source and delegate; both are set in init, so the view can
 * call back into it from then on.
 */
class CreateOrEditGroupController(
    private val view: CreateOrEditGroupView,
    private val groupRepository: GroupRepository,
    sessionRepository: SessionRepository,
) :
    DonkeyController(
        view,
        sessionRepository,
    ),
    CreateOrEditGroupView.DataSource,
    CreateOrEditGroupView.Delegate
{

    // Parameters may be null, in which case the transition falls back to MODAL_PUSH and group
    // stays null, meaning create mode.
    private val parameters = view.getParameters()

    private var transitionType: TransitionType = parameters?.transitionType
        ?: TransitionType.MODAL_PUSH

    // Setting a group copies its start and restricted flags; setting null leaves the current flags
    // as they are rather than resetting them.
    private var group: Group? = null
        set(value) {
            field = value
            isStart = value?.isStart ?: isStart
            isRestricted = value?.isRestricted ?: isRestricted
        }

    private var name: String? = null

    private var description: String? = null

    private var isStart: Boolean = false

    private var isRestricted: Boolean = false

    private var edittedImage: LocalImage? = null

    private var edittedCroppedImage: Uri? = null

    private var isUpdating = false

    // This character limit is also given to the view through maxLengthDescription().
    private val maxLengthDescription = 320

    // Continue applies only when creating and finish only when editing, so at most one of them is
    // true; both also need a non-blank name and a valid description.
    private val canContinue: Boolean
        get() = !isEditing &&
            name.isNotNullOrBlank() &&
            hasValidDescription

    private val canEditAdminSettings: Boolean
        get() = signedInUser?.canCreateOrEditRestrictedGroups == true || signedInUser?.canCreateOrEditStartGroups == true

    private val canFinish: Boolean
        get() = isEditing &&
            name.isNotNullOrBlank() &&
            hasValidDescription

    // A null description counts as valid; otherwise a 320-character description passes and one of
    // 321 characters fails.
    private val hasValidDescription: Boolean
        get() = description?.length?.let { it <= maxLengthDescription } ?: true

    private val isEditing: Boolean
        get() = group != null

    private val signedInUser: SignedInUser?
        get() = sessionRepository.signedInUser

    init {
        view.dataSource = this
        view.delegate = this

        // Assigning in init runs the custom setter, so a passed-in group seeds isStart and
        // isRestricted; an initializer at the declaration would bypass the setter.
        group = parameters?.group
    }

    private fun continueIfPossible() {
        if (!canContinue) return

        navigateToAddGroupMemberPage()
    }

    private fun finishIfPossible() {
        // canFinish is checked inside the coroutine, and no request is made unless a name is
        // present and the description is within the limit, nor while one is still running.
        launchWithSupervisorScope(Dispatchers.Main) {
            if (!canFinish || isUpdating) return@launchWithSupervisorScope
            // A null result means the request failed, and updateGroup has already reported the
            // error, so the screen stays open.
            val group = updateGroup() ?: return@launchWithSupervisorScope
            // Only the failure path clears the updating flag, so on success the flag is still set
            // when the screen navigates back with the updated group and any picked image.
            view.navigateBack(
                group,
                edittedImage,
                edittedCroppedImage,
            )
        }
    }

    private fun navigateBackIfPossible() {
        // Back is ignored while an update request is running.
        if (isUpdating) return

        view.navigateBack()
    }

    private fun navigateToAddGroupMemberPage() {
        // Returns without navigating if no name is held; canContinue already requires one.
        val name = name ?: return

        // The same PUSH transition goes into the next page's parameters and is used for this
        // navigation.
        val transitionType = TransitionType.PUSH
        view.navigateToAddGroupMemberPage(
            AddGroupMemberParameters(
                transitionType = transitionType,
                name = name,
                description = description,
                isStart = isStart,
                isRestricted = isRestricted,
                localImage = edittedImage,
                imageUri = edittedCroppedImage,
            ),
            transitionType = transitionType,
        )
    }

    private fun navigateToChooseMediaPage() {
        view.navigateToChooseMediaPage(
            ChooseMediaParameters(
                false,
                true,
                true,
            )
        )
    }

    private fun navigateToGroupAdminSettingsPageIfAllowed() {
        // Opens only for users with either the restricted-group or the start-group permission; for
        // other users the click does nothing.
        if (!canEditAdminSettings) return

        view.navigateToGroupAdminSettingsPage(
            GroupAdminSettingsParameters(
                group = group,
                isStart = isStart,
                isRestricted = isRestricted,
            )
        )
    }

    //region CreateOrEditGroupView.DataSource implementation

    override fun canContinue(): Boolean = canContinue

    override fun canEditAdminSettings(): Boolean = canEditAdminSettings

    override fun canFinish(): Boolean = canFinish

    override fun description(): String? = description

    // Returns only the group's stored image; a newly picked one is reported by selectedImage().
    override fun existingImage(): Image? = group?.image

    override fun isInEditMode(): Boolean = isEditing

    override fun isUpdating(): Boolean = isUpdating

    override fun maxLengthDescription(): Int = maxLengthDescription

    override fun name(): String? = name

    override fun selectedImage(): Uri? = edittedCroppedImage

    override fun transitionType(): TransitionType = transitionType

    //endregion

    //region CreateOrEditGroupView.Delegate implementation

    override fun onBackButtonClicked() {
        navigateBackIfPossible()
    }

    override fun onChooseGroupPictureButtonClicked() {
        navigateToChooseMediaPage()
    }

    override fun onContinueButtonClicked() {
        continueIfPossible()
    }

    override fun onDescriptionChanged(description: String) {
        this.description = description
        view.notifyDataChanged()
    }

    override fun onFinishButtonClicked() {
        finishIfPossible()
    }

    override fun onGroupAdminSettingsButtonClicked() {
        navigateToGroupAdminSettingsPageIfAllowed()
    }

    // Both flags are replaced by the values chosen on the admin settings page.
    override fun onGroupAdminSettingsChanged(isStart: Boolean, isRestricted: Boolean) {
        this.isStart = isStart
        this.isRestricted = isRestricted
        view.notifyDataChanged()
    }

    override fun onNameChanged(name: String) {
        this.name = name
        view.notifyDataChanged()
    }

    // Both the picked image and its cropped URI are kept; both are handed to the add-member page
    // or to navigateBack.
    override fun onPictureSelectedAndCropped(localImage: LocalImage, croppedImageUri: Uri) {
        this.edittedImage = localImage
        this.edittedCroppedImage = croppedImageUri
        view.notifyDataChanged()
    }

    //endregion

    //region Private functions

    private fun setUpdating(isUpdating: Boolean) {
        // Every change notifies the view so that it re-reads isUpdating() and the button states.
        this.isUpdating = isUpdating

        view.notifyDataChanged()
    }

    private suspend fun updateGroup(): Group? {
        // Returns null before touching the updating flag when not editing or when no name is set.
        val group = group ?: return null
        val name = name ?: return null
        // Setting the flag before the request makes repeated finish clicks and back clicks do
        // nothing until it fails or the screen closes.
        setUpdating(true)
        return try {
            val body = UpdateGroupBody(
                name = name,
                description = description,
                isRestricted = isRestricted,
                isStart = isStart,
            )
            groupRepository.updateGroup(group.id, body)
        } catch (exception: Exception) {
            // Any exception goes to the base controller's error handling, and the flag is cleared
            // so the user can try again.
            onErrorOccurred(DonkeyError(exception))
            setUpdating(false)
            null
        }
    }

    // Writes a value to the bundle: strings and booleans as such, parcelables as parcelables, anything else as JSON
    private inline fun <reified T : Any> BetterBundle.saveValue(key: String, value: T?) {
        when (value) {
            // A null value removes the key, so restoreValue returns null for it. String is matched
            // before CharSequence, so strings are read back with getString.
            null -> bundle.remove(key)
            is String -> bundle.putString(key, value)
            is Boolean -> bundle.putBoolean(key, value)
            is CharSequence -> bundle.putCharSequence(key, value)
            is Parcelable -> bundle.putParcelable(key, value)
            else -> bundle.putString(key, getMoshi().adapter(T::class.java).toJson(value))
        }
    }

    // Reads a value from the bundle by its type, falling back to JSON for types the bundle can't hold directly
    private inline fun <reified T : Any> BetterBundle.restoreValue(key: String): T? {
        // The key check comes first, so a missing entry gives null rather than the bundle's
        // default such as false or 0.
        if (!bundle.containsKey(key)) return null
        // Compares the exact requested class; types with no branch here, such as Group or
        // LocalImage in this controller, are read as JSON strings.
        return when (T::class) {
            Boolean::class -> bundle.getBoolean(key) as T
            Byte::class -> bundle.getByte(key) as T
            Char::class -> bundle.getChar(key) as T
            Short::class -> bundle.getShort(key) as T
            Int::class -> bundle.getInt(key) as T
            Long::class -> bundle.getLong(key) as T
            Float::class -> bundle.getFloat(key) as T
            Double::class -> bundle.getDouble(key) as T
            CharSequence::class -> bundle.getCharSequence(key) as T
            String::class -> bundle.getString(key) as T
            Parcelable::class -> bundle.getParcelable<Parcelable>(key) as T?
            Uri::class -> bundle.getParcelable<Uri>(key) as T?
            else -> {
                val string = bundle.getString(key, null) ?: return null
                try {
                    getMoshi().adapter(T::class.java).fromJson(string)
                } catch (exception: Exception) {
                    // Malformed JSON is logged and then rethrown, so restoring fails rather than
                    // quietly giving null.
                    exception.printStackTrace()
                    throw exception
                }
            }
        }
    }

    //endregion

    //region Lifecycle functions

    override fun onViewCreate() {
        super.onViewCreate()

        // Takes name and description from the group only when none is held yet, so values set
        // earlier are kept.
        name = name ?: group?.name
        description = description ?: group?.description
    }

    override fun onViewRestore(savedState: BetterBundle) {
        super.onViewRestore(savedState)

        // Keeps the current transition type when none was saved.
        transitionType = savedState.restoreValue<TransitionType>("transitionType") ?: transitionType
        // The group is restored before the flags because its setter copies the group's flags; the
        // saved flags then overwrite them.
        group = savedState.restoreValue<Group>("group")
        name = savedState.restoreValue<String>("name")
        description = savedState.restoreValue<String>("description")
        // Flags that were not saved default to false.
        isStart = savedState.restoreValue<Boolean>("isStart") ?: false
        isRestricted = savedState.restoreValue<Boolean>("isRestricted") ?: false
        edittedImage = savedState.restoreValue<LocalImage>("edittedImage")
        edittedCroppedImage = savedState.restoreValue<Uri>("edittedCroppedImage")
    }

    override fun onViewSave(state: BetterBundle) {
        super.onViewSave(state)

        // These keys must match the ones read in onViewRestore.
        state.saveValue("transitionType", transitionType)
        state.saveValue("group", group)
        state.saveValue("name", name)
        state.saveValue("description", description)
        state.saveValue("isStart", isStart)
        state.saveValue("isRestricted", isRestricted)
        state.saveValue("edittedImage", edittedImage)
        state.saveValue("edittedCroppedImage", edittedCroppedImage)
    }

    //endregion
}
