package text

// Stands in for Media3's Cue: a piece of subtitle text and the line it is placed on. A line of
// -Float.MAX_VALUE means unset; line type 1 counts lines.
class Cue(val text: CharSequence?, val line: Float = -Float.MAX_VALUE, val lineType: Int = Int.MIN_VALUE) {

    fun buildUpon(): Builder = Builder(text, line, lineType)

    class Builder(var text: CharSequence?, var line: Float, var lineType: Int) {
        fun build(): Cue = Cue(text, line, lineType)
    }
}
