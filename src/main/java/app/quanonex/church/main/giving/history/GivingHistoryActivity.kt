package app.quanonex.church.main.giving.history

import android.view.View
import app.quanonex.church.R
import app.quanonex.church.databinding.ActivityGivingHistoryBinding
import app.quanonex.church.donkey.DonkeyBaseActivity
import app.quanonex.church.donkey.readParameters

/**
 * The donation history in its plainest form: the empty state until donations are listed.
 */
class GivingHistoryActivity : DonkeyBaseActivity() {

    var parameters: GivingHistoryParameters? = null
        private set

    private lateinit var binding: ActivityGivingHistoryBinding

    override fun onCreate() {
        super.onCreate()
        parameters = readParameters()
        binding = ActivityGivingHistoryBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.givingHistoryEmptyStateContainer.visibility = View.VISIBLE
        binding.givingHistoryEmptyStateTitleTextView.setText(R.string.giving_history_empty)
    }
}
