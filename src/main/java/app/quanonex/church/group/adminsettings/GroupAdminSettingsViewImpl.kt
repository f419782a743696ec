/*
 * Builds a settings screen of two switches in code, with no layout file, from JSON parameters.
 * Both switches share one listener. On every toggle it encodes both current states as
 * GroupAdminSettings and sets that JSON as the OK result under "updatedGroupAdminSettings", so the
 * latest toggle is the result. Back finishes with a pop transition.
 */
package app.quanonex.church.group.adminsettings

import android.app.Activity
import android.content.Intent
import android.widget.CompoundButton
import android.widget.LinearLayout
import app.quanonex.church.R
import app.quanonex.church.common.extension.json.moshi
import app.quanonex.church.common.ui.transition.TransitionType
import app.quanonex.church.donkey.DonkeyBaseActivity
import com.google.android.material.switchmaterial.SwitchMaterial

/**
 * Switches a group between start / not start and restricted / open. Every change is handed back
 * at once as the result, so leaving the screen keeps it.
 */
class GroupAdminSettingsViewImpl : DonkeyBaseActivity() {

    override fun onCreate() {
        super.onCreate()
        // Bad JSON is printed and treated as no parameters, so both switches start off.
        val parameters = intent?.extras?.getString("parameters")?.let {
            try {
                moshi.adapter(GroupAdminSettingsParameters::class.java).fromJson(it)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }
        intent?.removeExtra("parameters")

        val startSwitch = SwitchMaterial(this).apply {
            setText(R.string.group_admin_settings_start)
            // "== true" makes null parameters show as unchecked.
            isChecked = parameters?.isStart == true
        }
        val restrictedSwitch = SwitchMaterial(this).apply {
            setText(R.string.group_admin_settings_restricted)
            isChecked = parameters?.isRestricted == true
        }
        val onCheckedChanged = CompoundButton.OnCheckedChangeListener { _, _ ->
            val settings = GroupAdminSettings(isStart = startSwitch.isChecked, isRestricted = restrictedSwitch.isChecked)
            val json = moshi.adapter(GroupAdminSettings::class.java).toJson(settings)
            setResult(Activity.RESULT_OK, Intent().putExtra("updatedGroupAdminSettings", json))
        }
        // The listeners are attached after the initial states are set, so nothing is sent back
        // until a toggle; until then the result stays RESULT_CANCELED.
        startSwitch.setOnCheckedChangeListener(onCheckedChanged)
        restrictedSwitch.setOnCheckedChangeListener(onCheckedChanged)
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(startSwitch)
            addView(restrictedSwitch)
        })
    }

    override fun onBackButtonClicked() {
        finish(TransitionType.POP)
    }
}
