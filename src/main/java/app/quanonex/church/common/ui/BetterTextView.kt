/*
 * Keeps the last text given to setText as a plain source and rebuilds the shown text from it in
 * render. Links are found first, then markdown is turned into styled spans. Turning canClickLinks
 * on installs a movement method that records whether a touch went down on a link. The wrapped
 * click listeners read that flag and ignore taps on links. In onMeasure, text that runs past
 * maxLines is cut and given the ellipsis, then measured again.
 */
package app.quanonex.church.common.ui

import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.util.Linkify
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.transition.TransitionManager
import app.quanonex.church.common.extension.core.markdownToSpannable
import dispatch.ActionDispatcher

/**
 * A text view that can render markdown, mark links, let them be tapped, and end text cut off at
 * maxLines with its own ellipsis. Taps beside the links go to the click listeners.
 */
class BetterTextView @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null,
) : AppCompatTextView(context, attributeSet) {

    @set:JvmName("changeLinkifyEnabled")
    var linkifyEnabled = false
        set(value) {
            field = value
            render()
        }

    @set:JvmName("changeCanClickLinks")
    var canClickLinks = false
        set(value) {
            field = value
            // Without this movement method, links can't be tapped and isTouchOnLink is no longer
            // updated.
            movementMethod = if (value) linkMovementMethod else null
        }

    @set:JvmName("changeEllipsis")
    var ellipsis: String? = null
        set(value) {
            field = value
            // The ellipsis is only applied during measuring, so a new layout pass is requested.
            requestLayout()
        }

    @set:JvmName("changeEllipsisColor")
    var ellipsisColor: Int = currentTextColor
        set(value) {
            field = value
            requestLayout()
        }

    /**
     * Null until setText is called, which keeps render from doing anything before then.
     */
    private var source: String? = null
    private var canContainMarkdown = false
    private var isTouchOnLink = false

    private val linkMovementMethod = object : LinkMovementMethod() {
        override fun onTouchEvent(widget: TextView, buffer: Spannable, event: MotionEvent): Boolean {
            if (event.action == MotionEvent.ACTION_DOWN) {
                val offset = widget.getOffsetForPosition(event.x, event.y)
                // Set on each down event, before the click listener fires on release, so the
                // listener sees where the gesture began.
                isTouchOnLink = buffer.getSpans(offset, offset, ClickableSpan::class.java).isNotEmpty()
            }
            return super.onTouchEvent(widget, buffer, event)
        }
    }

    companion object {
        @JvmStatic
        fun onLongClickText(listener: OnLongClickListener, textView: TextView): Any = listener.onLongClick(textView)

        @JvmStatic
        fun onClickText(listener: OnClickListener, textView: TextView): Any = listener.onClick(textView)
    }

    fun setLinkifyEnabled(enabled: Boolean) {
        linkifyEnabled = enabled
    }

    fun setCanClickLinks(can: Boolean) {
        canClickLinks = can
    }

    fun setEllipsis(text: String) {
        ellipsis = text
    }

    fun setEllipsisColor(color: Int) {
        ellipsisColor = color
    }

    /**
     * With animate, the change of size is animated.
     */
    fun setText(text: String?, canContainMarkdown: Boolean = false, animate: Boolean = false) {
        // Started before the text changes, so the parent animates the size change that follows.
        if (animate) (parent as? ViewGroup)?.let { TransitionManager.beginDelayedTransition(it) }
        source = text
        this.canContainMarkdown = canContainMarkdown
        render()
    }

    override fun setOnClickListener(listener: OnClickListener?) {
        // The given listener is wrapped and runs only when the touch did not go down on a link.
        super.setOnClickListener(listener?.let { OnClickListener { if (!isTouchOnLink) ActionDispatcher(listener, 6)(this) } })
    }

    override fun setOnLongClickListener(listener: OnLongClickListener?) {
        // Returns false for a touch on a link, so the long press is not consumed.
        super.setOnLongClickListener(listener?.let { OnLongClickListener { !isTouchOnLink && ActionDispatcher(listener, 5)(this) as Boolean } })
    }

    private fun render() {
        val source = source ?: return
        var text = SpannableStringBuilder(source)
        // Linkify runs on the raw source, before markdown removes its markup.
        if (linkifyEnabled) Linkify.addLinks(text, Linkify.WEB_URLS or Linkify.EMAIL_ADDRESSES)
        if (canContainMarkdown) text = text.markdownToSpannable()
        super.setText(text, BufferType.SPANNABLE)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val ellipsis = ellipsis ?: return
        val layout = layout ?: return
        // Only text with more lines than a positive maxLines is cut. For example, maxLines 3 with
        // 5 lines passes, while 3 lines returns here.
        if (maxLines !in 1 until layout.lineCount) return
        // Cuts the last shown line so the ellipsis fits after it.
        val end = (layout.getLineEnd(maxLines - 1) - ellipsis.length - 1).coerceAtLeast(0)
        val truncated = SpannableStringBuilder(text, 0, end).trimEnd()
        // super.setText skips render, so source still holds the full text and a later render
        // restores it.
        super.setText(
            SpannableStringBuilder(truncated).append(" ").append(ellipsis, ForegroundColorSpan(ellipsisColor), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE),
            BufferType.SPANNABLE
        )
        // Measured again because the shorter text changes the layout.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }
}
