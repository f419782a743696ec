package app.quanonex.church.main

import app.quanonex.church.donkey.DonkeyView

interface MainView : DonkeyView {

    enum class Tab {
        MY_CHURCH,
        CALENDAR,
        GIVING,
    }
}
