package app.quanonex.church.discover.viewholders

import android.view.View

/** The featured group, shown as the first row; it binds and reacts like any discovered group. */
class FeaturedGroupRowViewHolder(itemView: View) : DiscoverGroupViewHolder(itemView)
