package text

// Stands in for Media3's Cue; a line of -Float.MAX_VALUE means unset.
class Cue(val text: CharSequence?, val line: Float = -Float.MAX_VALUE, val lineType: Int = Int.MIN_VALUE) {

    fun buildUpon(): Builder = Builder(text, line, lineType)

    class Builder(var text: CharSequence?, var line: Float, var lineType: Int) {
        fun build(): Cue = Cue(text, line, lineType)
    }
}
