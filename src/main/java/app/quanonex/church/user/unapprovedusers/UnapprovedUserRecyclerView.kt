/*
 * A separate list type for unapproved users that adds nothing to ApprovedUserRecyclerView.
 */
package app.quanonex.church.user.unapprovedusers

import android.content.Context
import android.util.AttributeSet
import app.quanonex.church.user.approvedusers.ApprovedUserRecyclerView

class UnapprovedUserRecyclerView(context: Context, attrs: AttributeSet?) : ApprovedUserRecyclerView(context, attrs)
