package app.quanonex.church.user.unapprovedusers

import android.content.Context
import android.util.AttributeSet
import app.quanonex.church.user.approvedusers.ApprovedUserRecyclerView

/** Members waiting for approval, listed and swapped in like the approved ones. */
class UnapprovedUserRecyclerView(context: Context, attrs: AttributeSet?) : ApprovedUserRecyclerView(context, attrs)
