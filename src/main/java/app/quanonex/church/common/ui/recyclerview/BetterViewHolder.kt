package app.quanonex.church.common.ui.recyclerview

import android.view.View
import androidx.recyclerview.widget.RecyclerView

open class BetterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * Called when the row is recycled, before it shows another item.
     */
    open fun prepareForReuse() {}

    companion object {
        /**
         * A long click on a row, handed to listener; always consumed.
         */
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun onItemLongClicked(listener: Function1<*, *>, view: View): Boolean {
            (listener as (View) -> Any?)(view)
            return true
        }
    }
}
