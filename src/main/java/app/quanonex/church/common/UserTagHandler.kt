package app.quanonex.church.common

import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.StyleSpan
import app.quanonex.church.user.MinimalUser

/**
 * A user tag reads "@Name" on screen and "[@Name](user:id)" in markdown.
 */
object UserTagHandler {

    private val tagPattern = Regex("""\[(@[^\]]+)]\(${UserTagSpan.SCHEME}([^)\s]+)\)""")

    fun tagMarkdown(user: MinimalUser): String = "[@${user.name}](${UserTagSpan.SCHEME}${user.id})"

    fun taggedUsers(markdown: String): List<MinimalUser> = tagPattern.findAll(markdown)
        .map { MinimalUser(id = it.groupValues[2], name = it.groupValues[1].removePrefix("@")) }
        .distinct()
        .toList()

    /**
     * The markdown with its tags shown as "@Name" spans; other markup stays as typed.
     */
    fun toSpannable(markdown: String): SpannableStringBuilder {
        val builder = SpannableStringBuilder(markdown)
        tagPattern.findAll(markdown).toList().asReversed().forEach { match ->
            val label = match.groupValues[1]
            builder.replace(match.range.first, match.range.last + 1, label)
            builder.setSpan(UserTagSpan(match.groupValues[2]), match.range.first, match.range.first + label.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return builder
    }

    /**
     * The message with the tag spans of text written back as tag markup.
     */
    fun toMarkdown(text: CharSequence?, message: String): String {
        if (text !is Spanned || text.toString() != message) return message
        val builder = StringBuilder(message)
        text.getSpans(0, text.length, UserTagSpan::class.java)
            .sortedByDescending { text.getSpanStart(it) }
            .forEach { span ->
                val start = text.getSpanStart(span)
                val end = text.getSpanEnd(span)
                if (end > start) builder.replace(start, end, "[${message.substring(start, end)}](${UserTagSpan.SCHEME}${span.userId})")
            }
        return builder.toString()
    }
}

/**
 * Marks a tagged user's name in a text.
 */
class UserTagSpan(val userId: String) : StyleSpan(Typeface.BOLD) {
    companion object {
        const val SCHEME = "user:"
    }
}
