package extractor

import upstream.DataReader
import java.io.EOFException

/**
 * Stands in for Media3's DefaultExtractorInput. Bytes peeked at are kept in a buffer, so after the
 * peek position is reset to 0 the next extractor sees the same bytes; position (the read position)
 * does not move while peeking. A length of -1 means unknown.
 */
class DefaultExtractorInput(private val dataReader: DataReader, val position: Long, private val length: Long) {
    private var peekBuffer = ByteArray(0)
    private var peekBufferLength = 0
    var peekBufferPosition = 0

    /** Copies count bytes from the peek position; EOFException when the stream ends first. */
    fun peekFully(target: ByteArray, offset: Int, count: Int) {
        val end = peekBufferPosition + count
        if (length != -1L && position + end > length) {
            throw EOFException()
        }
        if (end > peekBuffer.size) {
            peekBuffer = peekBuffer.copyOf(end)
        }
        while (peekBufferLength < end) {
            val read = dataReader.read(peekBuffer, peekBufferLength, end - peekBufferLength)
            if (read == -1) {
                throw EOFException()
            }
            peekBufferLength += read
        }
        System.arraycopy(peekBuffer, peekBufferPosition, target, offset, count)
        peekBufferPosition = end
    }
}
