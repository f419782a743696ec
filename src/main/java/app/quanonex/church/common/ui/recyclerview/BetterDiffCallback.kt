package app.quanonex.church.common.ui.recyclerview

import androidx.recyclerview.widget.DiffUtil

/**
 * A diff between two snapshots of a list; subclasses say which items and contents match.
 */
abstract class BetterDiffCallback<T>(val oldList: List<T>, val newList: List<T>) : DiffUtil.Callback() {

    override fun getOldListSize(): Int = oldList.size

    override fun getNewListSize(): Int = newList.size
}
