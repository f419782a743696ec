package app.quanonex.church.main.grouptabslayout

import android.widget.TextView
import app.quanonex.church.R
import app.quanonex.church.model.Group

/**
 * One group in the strip of group tabs.
 */
class GroupTabViewHolder(val itemView: TextView) {

    fun updateWith(group: Group, isSelected: Boolean) {
        itemView.text = group.name
        itemView.isSelected = isSelected
        itemView.setBackgroundResource(if (isSelected) R.color.primary else R.color.white)
        itemView.setTextColor(itemView.context.getColor(if (isSelected) R.color.white else R.color.dark_text))
    }

    companion object {
        // The group's picture could not be loaded, so the tab shows its placeholder colour instead.
        @JvmStatic
        fun configure(holder: GroupTabViewHolder, value: S0.x_2): Any? {
            holder.itemView.setBackgroundResource(R.color.color_surface_blue)
            return Unit
        }
    }
}
