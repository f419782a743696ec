package app.quanonex.church.main.giving.charity.detail

import android.widget.TextView
import app.quanonex.church.R
import app.quanonex.church.donkey.DonkeyBaseActivity
import app.quanonex.church.donkey.readParameters
import app.quanonex.church.donkey.showPage
import app.quanonex.church.donkey.startPage
import app.quanonex.church.main.giving.charity.CharityParameters
import app.quanonex.church.main.giving.charity.amount.CharityAmountViewImpl
import com.google.android.material.appbar.MaterialToolbar

class CharityDetailViewImpl : DonkeyBaseActivity(), CharityDetailView {

    override lateinit var dataSource: CharityDetailView.DataSource
    override lateinit var delegate: CharityDetailView.Delegate

    override val parameters: CharityParameters? by lazy { readParameters<CharityParameters>() }

    private lateinit var descriptionTextView: TextView

    override fun onCreate() {
        super.onCreate()
        descriptionTextView = showPage("", buttonTitle = getString(R.string.give_title)) { delegate.onGiveButtonClicked() }
        updateUI(false)
    }

    override fun updateUI(animated: Boolean) {
        val charity = dataSource.charity() ?: return
        requireViewById<MaterialToolbar>(R.id.pageToolbar).title = charity.name
        descriptionTextView.text = charity.description
    }

    override fun navigateToCharityAmountPage(parameters: CharityParameters) {
        startPage(CharityAmountViewImpl::class, parameters)
    }
}
