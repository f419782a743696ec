/*
 * Shows the Discover groups in a vertical RecyclerView built in code. The controller replaces
 * groups and notifies the view. The adapter reads the current groups on every call, so
 * notifyDataSetChanged in updateUI is all a refresh needs. Tapping a row opens that group's detail
 * page with a push transition.
 */
package app.quanonex.church.discover

import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.quanonex.church.R
import app.quanonex.church.common.ui.transition.TransitionType
import app.quanonex.church.discover.viewholders.DiscoverGroupViewHolder
import app.quanonex.church.discover.viewholders.FeaturedGroupRowViewHolder
import app.quanonex.church.donkey.DonkeyBaseActivity
import app.quanonex.church.group.detail.GroupDetailParameters
import app.quanonex.church.model.Group

class DiscoverViewImpl : DonkeyBaseActivity() {

    var groups = emptyList<Group>()

    /**
     * Built on first use, which happens in onCreate when it is set on the RecyclerView.
     */
    private val adapter by lazy {
        @Suppress("UNCHECKED_CAST")
        initializeLazyValue(this) as RecyclerView.Adapter<DiscoverGroupViewHolder>
    }

    override fun onCreate() {
        super.onCreate()
        setContentView(RecyclerView(this).also {
            it.layoutManager = LinearLayoutManager(this)
            it.adapter = adapter
        })
    }

    override fun updateUI(animated: Boolean) {
        adapter.notifyDataSetChanged()
    }

    companion object {
        @JvmStatic
        fun onGroupSelected(view: DiscoverViewImpl, group: Group): Any? {
            view.navigateToGroupDetailPage(GroupDetailParameters(group = group), TransitionType.PUSH, null)
            return Unit
        }

        @JvmStatic
        fun initializeLazyValue(view: DiscoverViewImpl): Any? = object : RecyclerView.Adapter<DiscoverGroupViewHolder>() {
            override fun getItemCount() = view.groups.size

            // Only position 0 gets view type 1, the featured row. With three groups, position 0 is
            // featured and positions 1 and 2 are plain; an empty list shows no rows.
            override fun getItemViewType(position: Int) = if (position == 0) 1 else 0

            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DiscoverGroupViewHolder {
                // Both view types inflate the same square row layout; only the holder class
                // differs.
                val itemView = view.layoutInflater.inflate(R.layout.row_image_with_text_square, parent, false)
                return if (viewType == 1) FeaturedGroupRowViewHolder(itemView) else DiscoverGroupViewHolder(itemView)
            }

            override fun onBindViewHolder(holder: DiscoverGroupViewHolder, position: Int) {
                holder.updateWith(view.groups[position]) { onGroupSelected(view, it) }
            }
        }
    }
}
