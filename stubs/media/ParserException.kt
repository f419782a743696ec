package media

import java.io.IOException

// Stands in for Media3's ParserException: media data that could not be parsed.
class ParserException(
    message: String?,
    cause: Throwable?,
    val contentIsMalformed: Boolean,
    val dataType: Int,
) : IOException(message, cause)
