/*
 * Fills a group's posts page with one tappable row per post, each followed by one row per attached
 * PDF, and wires the create-post button. Row taps call the lambdas passed to updateWith; the
 * button calls the one set through setOnCreatePostClicked.
 */
package app.quanonex.church.main.mychurch

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.quanonex.church.R
import app.quanonex.church.model.RemotePdf
import app.quanonex.church.post.Post
import dispatch.ClickDispatcher

/**
 * A page with the posts of one group, each with its PDFs, and a button to write a new post.
 */
class PostsPageViewHolder(val itemView: View) {

    /**
     * Looked up on first use; requireViewById throws if the layout has no postsContainer.
     */
    private val postsContainer by lazy { initializeLazyValue(this) as LinearLayout }
    private var onCreatePostClicked: (() -> Unit)? = null

    init {
        itemView.requireViewById<View>(R.id.createPostButton).setOnClickListener(ClickDispatcher(this, 26))
    }

    fun setOnCreatePostClicked(listener: () -> Unit) {
        onCreatePostClicked = listener
    }

    fun updateWith(posts: List<Post>, onPostSelected: (Post) -> Unit, onPdfSelected: (RemotePdf) -> Unit) {
        // Every update rebuilds all rows: post A with two PDFs and post B with none give rows A,
        // pdf, pdf, B.
        postsContainer.removeAllViews()
        for (post in posts) {
            addRow(post.message) { onPostSelected(post) }
            post.pdfs.forEach { pdf -> addRow(pdf.name) { onPdfSelected(pdf) } }
        }
    }

    private fun addRow(text: String?, onClick: () -> Unit) {
        postsContainer.addView(TextView(itemView.context).apply {
            this.text = text
            setPadding(32, 24, 32, 24)
            setOnClickListener { onClick() }
        })
    }

    companion object {
        @JvmStatic
        fun initializeLazyValue(holder: PostsPageViewHolder): Any? = holder.itemView.requireViewById<LinearLayout>(R.id.postsContainer)

        /**
         * Does nothing until setOnCreatePostClicked has run.
         */
        @JvmStatic
        fun handleClick(holder: PostsPageViewHolder, v: View) {
            holder.onCreatePostClicked?.invoke()
        }
    }
}
