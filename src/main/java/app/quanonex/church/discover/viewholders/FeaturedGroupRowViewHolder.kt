/*
 * Marks the first Discover row; the base class branches on this type.
 */
package app.quanonex.church.discover.viewholders

import android.view.View

class FeaturedGroupRowViewHolder(itemView: View) : DiscoverGroupViewHolder(itemView)
