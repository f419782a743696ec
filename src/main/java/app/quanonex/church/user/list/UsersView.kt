/*
 * A screen holding a list of users that its controller assigns.
 */
package app.quanonex.church.user.list

import app.quanonex.church.donkey.DonkeyView
import app.quanonex.church.user.MinimalUser

interface UsersView : DonkeyView {
    var users: List<MinimalUser>
}
