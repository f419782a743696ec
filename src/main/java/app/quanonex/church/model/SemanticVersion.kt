/*
 * Parses a dotted version into numbers and orders versions part by part.
 */
package app.quanonex.church.model

/**
 * A dotted version such as "14", "8.1.0" or "2.20.0"; missing parts count as 0.
 */
data class SemanticVersion(val version: String) : Comparable<SemanticVersion> {

    /**
     * Each part keeps only its leading digits, so "8.1.0-rc" gives 8, 1, 0. A part with no leading
     * digits, or one too big for Int, counts as 0.
     */
    private val parts = version.split(".").map { it.takeWhile(Char::isDigit).toIntOrNull() ?: 0 }

    override fun compareTo(other: SemanticVersion): Int {
        for (i in 0 until maxOf(parts.size, other.parts.size)) {
            val difference = parts.getOrElse(i) { 0 } - other.parts.getOrElse(i) { 0 }
            // Returns the first non-zero difference: "14" against "14.0.1" gives 0 - 1 = -1.
            if (difference != 0) return difference
        }
        return 0
    }
}
