package app.quanonex.church.main.grouptabslayout

import android.widget.TextView
import app.quanonex.church.R
import app.quanonex.church.api.file.FileApiImpl
import app.quanonex.church.common.extension.glide.loadImageTransition
import app.quanonex.church.main.giving.transaction.start.StartTransactionFunction
import app.quanonex.church.model.Group
import app.quanonex.church.model.thumbnailKey
import com.bumptech.glide.load.engine.GlideException
import image.ImageTransition

/**
 * One group in the strip of group tabs.
 */
class GroupTabViewHolder(val itemView: TextView) {

    fun updateWith(group: Group, isSelected: Boolean) {
        itemView.text = group.name
        itemView.isSelected = isSelected
        itemView.setBackgroundResource(if (isSelected) R.color.primary else R.color.white)
        itemView.setTextColor(itemView.context.getColor(if (isSelected) R.color.white else R.color.dark_text))
        // The group's thumbnail shows before its name.
        group.thumbnailKey?.let {
            itemView.loadImageTransition(FileApiImpl.fileUrl(it), { transition: ImageTransition ->
                itemView.setCompoundDrawablesRelativeWithIntrinsicBounds(transition.drawable, null, null, null)
            }, StartTransactionFunction(this, 1))
        }
    }

    companion object {
        // The group's picture could not be loaded, so the tab shows its placeholder colour instead.
        @JvmStatic
        fun configure(holder: GroupTabViewHolder, value: GlideException): Any? {
            holder.itemView.setBackgroundResource(R.color.color_surface_blue)
            return Unit
        }
    }
}
