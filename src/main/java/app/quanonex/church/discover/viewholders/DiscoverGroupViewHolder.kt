/*
 * Shows one group's name and image in a Discover row and reports taps on it. Holders are reused
 * across rows, so updateWith stores the group and tap callback each time the holder is bound.
 * handleClick later reads them back.
 */
package app.quanonex.church.discover.viewholders

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.quanonex.church.R
import app.quanonex.church.common.extension.glide.loadImageTransition
import app.quanonex.church.common.ui.recyclerview.BetterViewHolder
import app.quanonex.church.model.Group
import app.quanonex.church.model.url
import dispatch.ActionDispatcher
import dispatch.ClickDispatcher
import image.ImageTransition

open class DiscoverGroupViewHolder(itemView: View) : BetterViewHolder(itemView) {

    private val imageView: ImageView = itemView.requireViewById(R.id.imageView)
    private val nameTextView: TextView = itemView.requireViewById(R.id.titleTextView)
    private var group: Group? = null
    private var onGroupClicked: ((Group) -> Unit)? = null

    init {
        // The dispatcher code depends on whether this holder is the featured subclass. The check
        // runs in the base init, where the runtime subclass is already known.
        itemView.setOnClickListener(ClickDispatcher(this, if (this is FeaturedGroupRowViewHolder) 18 else 17))
    }

    fun updateWith(group: Group, onGroupClicked: (Group) -> Unit) {
        this.group = group
        this.onGroupClicked = onGroupClicked
        nameTextView.text = group.name
        imageView.loadImageTransition(group.image?.url, ActionDispatcher(this, if (this is FeaturedGroupRowViewHolder) 14 else 13))
    }

    companion object {
        @JvmStatic
        fun configureImage(holder: DiscoverGroupViewHolder, transition: ImageTransition): Any? {
            holder.imageView.setImageDrawable(transition.drawable)
            return Unit
        }

        @JvmStatic
        fun handleClick(holder: DiscoverGroupViewHolder, v: View) {
            // Does nothing for a click that comes before the first updateWith, while group is
            // still null.
            holder.group?.let { holder.onGroupClicked?.invoke(it) }
        }
    }
}
