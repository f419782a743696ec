/*
 * Turns each PostLike into a row holding its user and the name of its like type, then passes the
 * rows to the shared sheet's diff with the loading indicator hidden.
 */
package app.quanonex.church.post.likerssheet

import android.app.Activity
import app.quanonex.church.main.giving.selectaction.SelectGivingActionFunction
import app.quanonex.church.post.PostLike

class PostLikesSheet(activity: Activity) : UsersSheet(activity) {

    companion object {
        @JvmStatic
        fun updateItems(sheet: PostLikesSheet, items: List<*>): Any? {
            // Entries that are not Row are dropped, so a mixed list shrinks instead of failing.
            sheet.rows.clear()
            sheet.rows.addAll(items.filterIsInstance<Row>())
            return Unit
        }
    }

    fun notifyDataChanged(likes: List<PostLike>) {
        val newRows = likes.map { Row(it.user, it.type.name) }
        notifyRowsChanged(newRows, false) { SelectGivingActionFunction(this, newRows, 4).invoke() }
    }
}
