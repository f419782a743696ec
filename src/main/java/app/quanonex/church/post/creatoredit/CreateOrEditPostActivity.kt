package app.quanonex.church.post.creatoredit

import app.quanonex.church.R
import app.quanonex.church.donkey.DonkeyBaseActivity
import app.quanonex.church.donkey.readParameters
import app.quanonex.church.donkey.showPage

/**
 * The post composer, in its plainest form: it shows the message it was opened with.
 */
class CreateOrEditPostActivity : DonkeyBaseActivity() {

    var parameters: CreateOrEditPostParameters? = null
        private set

    override fun onCreate() {
        super.onCreate()
        parameters = readParameters()
        showPage(getString(R.string.create_post_title), parameters?.message)
    }
}
