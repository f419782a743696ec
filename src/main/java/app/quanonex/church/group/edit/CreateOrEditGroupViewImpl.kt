/*
 * Activity that shows the form for creating or editing a group, acting as a passive view that
 * reads all state from dataSource and forwards every user action to delegate. Both must be
 * assigned before onCreate() runs, because it reads them. Parameters arrive as Moshi JSON in the
 * launching intent and are consumed once. Results go back to the caller as JSON and Uri extras.
 * updateUI redraws the menu items, fields and image from the data source, and runs again once the
 * options menu exists.
 */
package app.quanonex.church.group.edit

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import app.quanonex.church.R
import app.quanonex.church.addgroupmember.AddGroupMemberParameters
import app.quanonex.church.addgroupmember.AddGroupMemberViewImpl
import app.quanonex.church.common.extension.android.beginDelayedTransition
import app.quanonex.church.common.extension.android.hideKeyboard
import app.quanonex.church.common.extension.android.overridePendingTransition
import app.quanonex.church.common.extension.android.putParameters
import app.quanonex.church.common.extension.android.startActivity
import app.quanonex.church.common.extension.glide.loadImage
import app.quanonex.church.common.extension.json.moshi
import app.quanonex.church.common.ui.transition.ParallelAutoTransition
import app.quanonex.church.common.ui.transition.PushActivityTransition
import app.quanonex.church.common.ui.transition.TransitionType
import app.quanonex.church.common.ui.transition.navigationIcon
import app.quanonex.church.common.ui.transition.reversed
import app.quanonex.church.cropphoto.CropImageItem
import app.quanonex.church.cropphoto.toCropImageItem
import app.quanonex.church.databinding.ViewCreateOrEditGroupBinding
import app.quanonex.church.donkey.media.DonkeyMediaActivity
import app.quanonex.church.group.adminsettings.GroupAdminSettings
import app.quanonex.church.group.adminsettings.GroupAdminSettingsParameters
import app.quanonex.church.group.adminsettings.GroupAdminSettingsViewImpl
import app.quanonex.church.model.Group
import app.quanonex.church.model.LocalImage
import app.quanonex.church.model.url

class CreateOrEditGroupViewImpl :
    DonkeyMediaActivity(), CreateOrEditGroupView {

    override lateinit var dataSource: CreateOrEditGroupView.DataSource
    override lateinit var delegate: CreateOrEditGroupView.Delegate

    private lateinit var binding: ViewCreateOrEditGroupBinding

    /**
     * These stay null until onCreateOptionsMenu runs. updateUI uses safe calls, so an earlier call
     * simply skips the menu state.
     */
    private var activityIndicatorMenuItem: MenuItem? = null
    private var continueMenuItem: MenuItem? = null
    private var finishMenuItem: MenuItem? = null

    /**
     * These are getters rather than stored values, so each access asks the data source again and
     * reflects its current state.
     */
    private val transitionType get() = dataSource.transitionType()
    private val isInEditMode get() = dataSource.isInEditMode()

    /**
     * Returns null when there is no intent, no "parameters" extra, or the JSON fails to parse.
     * Because the extra is removed afterwards, a second call also returns null.
     */
    override fun getParameters(): CreateOrEditGroupParameters? {
        val currentIntent = intent ?: return null
        val json = currentIntent.extras?.getString("parameters")
        val parameters = json?.let {
            try {
                moshi.adapter(CreateOrEditGroupParameters::class.java).fromJson(it)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }
        // Parameters are consumed once, so a recreated activity does not read them again
        currentIntent.removeExtra("parameters")
        return parameters
    }

    /**
     * Packs the outcome into a RESULT_OK intent for the activity that launched this one, then
     * closes with the mirror of the entry animation.
     */
    override fun navigateBack(
        updatedGroup: Group?,
        localImage: LocalImage?,
        croppedImage: Uri?,
    ) {
        hideKeyboard()
        val resultIntent = Intent()
        // When updatedGroup is null, this extra is stored as a null string.
        resultIntent.putExtra(
            UPDATED_GROUP,
            updatedGroup?.let {
                moshi.adapter(Group::class.java).toJson(it)
            }
        )
        // Unlike the group, a missing image is written as an empty string rather than null, so
        // readers must handle both forms per key.
        resultIntent.putExtra(
            UPDATED_IMAGE_ITEM,
            localImage?.toCropImageItem()?.let {
                moshi.adapter(CropImageItem::class.java).toJson(it)
            } ?: ""
        )
        resultIntent.putExtra(UPDATED_CROPPED_IMAGE, croppedImage)
        setResult(Activity.RESULT_OK, resultIntent)
        finish(transitionType.reversed())
    }

    override fun navigateToAddGroupMemberPage(
        parameters: AddGroupMemberParameters,
        transitionType: TransitionType,
    ) {
        // Started without a result callback, so nothing from that page flows back here directly.
        startActivity(
            this,
            AddGroupMemberViewImpl::class,
            moshi
                .adapter(AddGroupMemberParameters::class.java)
                .toJson(parameters),
            transitionType,
        )
    }

    override fun navigateToGroupAdminSettingsPage(
        parameters: GroupAdminSettingsParameters,
    ) {
        // Launched for result so that handleGroupAdminSettingsResult receives the edited settings.
        // The push transition is applied right after launch so it animates this navigation.
        groupAdminSettingsLauncher.launch(
            Intent(this, GroupAdminSettingsViewImpl::class.java)
                .putParameters(
                    moshi
                        .adapter(GroupAdminSettingsParameters::class.java)
                        .toJson(parameters)
                )
        )
        overridePendingTransition(this, PushActivityTransition)
    }

    private fun handleGroupAdminSettingsResult(
        result: ActivityResult,
    ) {
        // The result code is not examined. Any returned intent with a parsable
        // "updatedGroupAdminSettings" extra reaches the delegate, while malformed JSON is logged
        // and dropped.
        val data = result.data ?: return
        data.getStringExtra("updatedGroupAdminSettings")
            ?.let {
                try {
                    moshi.adapter(GroupAdminSettings::class.java).fromJson(it)
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
            }?.let {
                delegate.onGroupAdminSettingsChanged(it.isStart, it.isRestricted)
            }
    }

    /**
     * Registered in a property initializer, so registration happens while the activity is
     * constructed. The AndroidX result API requires this to happen before the activity is started.
     */
    private val groupAdminSettingsLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            handleGroupAdminSettingsResult(it)
        }

    override fun onBackButtonClicked() {
        delegate.onBackButtonClicked()
    }

    override fun onCreate() {
        super.onCreate()

        // The binding must exist before updateUI, which reads it.
        binding = ViewCreateOrEditGroupBinding.inflate(layoutInflater)
        setContentView(binding.root)

        initialiseToolbar(
            transitionType.navigationIcon(),
            getString(
                if (isInEditMode) {
                    R.string.screen_title_edit_group
                } else {
                    R.string.screen_title_create_group
                }
            )
        )

        binding.apply {
            groupPictureButton
                .setOnClickListener(::handleChoosePictureClick)
            groupNameTextField
                .setOnTextChangedListener(::handleNameChanged)
            groupDescriptionTextField
                .setOnTextChangedListener(::handleDescriptionChanged)
            // The description counter limit comes from the data source rather than the layout, so
            // it always matches the presenter's rule.
            groupDescriptionTextField
                .setCounterMaxLength(dataSource.maxLengthDescription())
            groupAdminSettingsItem
                .setOnClickListener(::handleAdminSettingsClick)
        }

        // No animation on first layout. Menu items are still null here, so only the fields and
        // image are filled.
        updateUI(animated = false)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_edit_user_profile, menu)
        continueMenuItem = menu.findItem(R.id.continue_menu_item)
        finishMenuItem = menu.findItem(R.id.finish_menu_item)
        activityIndicatorMenuItem = menu.findItem(R.id.activity_indicator_menu_item)
        activityIndicatorMenuItem?.setActionView(R.layout.view_menu_item_activity_indicator)
        // The menu can be created after onCreate, so its items need a refresh from the current
        // state.
        updateUI(animated = false)
        return true
    }

    /**
     * The delegate acts on the click, yet super's result is still returned, so the framework sees
     * its default handling.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> delegate.onBackButtonClicked()
            R.id.continue_menu_item -> delegate.onContinueButtonClicked()
            R.id.finish_menu_item -> delegate.onFinishButtonClicked()
        }
        return super.onOptionsItemSelected(item)
    }

    private fun handleNameChanged(name: String) {
        delegate.onNameChanged(name)
    }

    private fun handleDescriptionChanged(description: String) {
        delegate.onDescriptionChanged(description)
    }

    @Suppress("UNUSED_PARAMETER")
    private fun handleChoosePictureClick(view: View) {
        delegate.onChooseGroupPictureButtonClicked()
    }

    @Suppress("UNUSED_PARAMETER")
    private fun handleAdminSettingsClick(view: View) {
        delegate.onGroupAdminSettingsButtonClicked()
    }

    override fun onPictureSelectedAndCropped(localImage: LocalImage, croppedImage: Uri) {
        delegate
            .onPictureSelectedAndCropped(localImage = localImage, croppedImage = croppedImage)
    }

    override fun updateUI(animated: Boolean) {
        if (animated) {
            val transition = ParallelAutoTransition()
                .excludeTarget(binding.groupDescriptionTextField, true)
            beginDelayedTransition(transition)
        }

        val isUpdating = dataSource.isUpdating()
        continueMenuItem?.setEnabled(dataSource.canContinue())
        // Continue appears only when creating, and finish only when editing and not updating.
        // While updating, the spinner takes finish's place. For example, in edit mode with
        // isUpdating true, continue and finish are both hidden and only the indicator shows.
        continueMenuItem?.setVisible(!isInEditMode)
        finishMenuItem?.setEnabled(dataSource.canFinish())
        finishMenuItem?.setVisible(!isUpdating && isInEditMode)
        activityIndicatorMenuItem?.setVisible(isUpdating)

        updateImageView()
        // The fields are rewritten from the data source on every update, so the data source holds
        // the text and the view does not.
        binding.groupNameTextField.setText(dataSource.name())
        binding.groupDescriptionTextField.setText(dataSource.description())
        binding.groupAdminSettingsItem.visibility =
            if (dataSource.canEditAdminSettings()) {
                View.VISIBLE
            } else {
                View.GONE
            }
    }

    /**
     * A newly selected local image takes priority over the group's existing image. The "choose
     * picture" hint shows only when neither is present.
     */
    private fun updateImageView() {
        val selectedImage = dataSource.selectedImage()
        val existingImage = dataSource.existingImage()

        if (selectedImage != null) {
            loadImage(binding.groupPictureImageView, selectedImage)
        } else if (existingImage != null) {
            loadImage(binding.groupPictureImageView, existingImage.url)
        }

        binding.chooseGroupPictureTextView.visibility =
            if (selectedImage != null || existingImage != null) {
                View.GONE
            } else {
                View.VISIBLE
            }
    }

    /**
     * Keys for the result extras that navigateBack writes and the calling activity reads back.
     */
    companion object {
        const val UPDATED_GROUP = "updatedUserProperties"
        const val UPDATED_IMAGE_ITEM = "updatedImageItem"
        const val UPDATED_CROPPED_IMAGE = "updatedCroppedImage"
    }
}
