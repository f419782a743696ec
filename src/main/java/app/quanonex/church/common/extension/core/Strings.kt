package app.quanonex.church.common.extension.core

import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.StyleSpan
import android.text.style.URLSpan
import app.quanonex.church.common.UserTagSpan
import java.text.NumberFormat

fun CharSequence?.isNotNullOrBlank(): Boolean = !isNullOrBlank()

fun Float.formatAsCurrency(): String = NumberFormat.getCurrencyInstance().format(this)

fun String.stripMarkdown(): String = markdownToSpannable().toString()

// Inline markdown the app writes: links (a "user:" link is a user tag), bold, italics, headers.
private val markdownRules: List<Pair<Regex, (MatchResult) -> Any>> = listOf(
    Regex("""\[([^\]]*)]\(([^)\s]+)\)""") to { match ->
        val url = match.groupValues[2]
        if (url.startsWith(UserTagSpan.SCHEME)) UserTagSpan(url.removePrefix(UserTagSpan.SCHEME)) else URLSpan(url)
    },
    Regex("""\*\*(.+?)\*\*""") to { _ -> StyleSpan(Typeface.BOLD) },
    Regex("""(?<![*\w])[*_](.+?)[*_](?![*\w])""") to { _ -> StyleSpan(Typeface.ITALIC) },
    Regex("""(?m)^#{1,6} +(.*)$""") to { _ -> StyleSpan(Typeface.BOLD) },
)

/**
 * The text without its markup, the marked parts styled or linked.
 */
fun CharSequence.markdownToSpannable(): SpannableStringBuilder {
    val builder = SpannableStringBuilder(this)
    for ((regex, span) in markdownRules) {
        // From the last match back, so earlier match ranges stay valid.
        regex.findAll(builder.toString()).toList().asReversed().forEach { match ->
            val content = match.groupValues[1]
            builder.replace(match.range.first, match.range.last + 1, content)
            builder.setSpan(span(match), match.range.first, match.range.first + content.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }
    return builder
}
