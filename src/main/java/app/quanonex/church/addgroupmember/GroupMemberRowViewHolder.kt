package app.quanonex.church.addgroupmember

import android.view.View
import android.widget.TextView
import app.quanonex.church.common.ui.recyclerview.BetterViewHolder
import app.quanonex.church.user.MinimalUser

// A chosen member in the strip above the list; tapping it takes the member off again.
class GroupMemberRowViewHolder(itemView: View) : BetterViewHolder(itemView) {

    fun updateWith(groupMember: MinimalUser) {
        (itemView as TextView).text = groupMember.name
    }
}
