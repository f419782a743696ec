package media

import java.io.IOException

// Stands in for Media3's ParserException: media data that could not be parsed.
class ParserException(
    message: String?,
    cause: Throwable?,
    contentIsMalformed: Boolean,
    dataType: Int,
) : IOException(message, cause)
