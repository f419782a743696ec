package app.quanonex.church.main.giving.history.taxoverview

import app.quanonex.church.databinding.ActivityGivingTaxOverviewBinding
import app.quanonex.church.donkey.DonkeyBaseActivity

class GivingTaxOverviewActivity : DonkeyBaseActivity() {

    private lateinit var binding: ActivityGivingTaxOverviewBinding

    override fun onCreate() {
        super.onCreate()
        binding = ActivityGivingTaxOverviewBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }
}
