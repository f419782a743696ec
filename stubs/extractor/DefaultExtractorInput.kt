package extractor

import upstream.DataReader
import java.io.EOFException

// Stands in for Media3's DefaultExtractorInput: peeked bytes are buffered; a length of -1 is unknown.
class DefaultExtractorInput(private val dataReader: DataReader, val position: Long, private val length: Long) {
    private var peekBuffer = ByteArray(0)
    private var peekBufferLength = 0
    var peekBufferPosition = 0

    fun peekFully(target: ByteArray, offset: Int, count: Int) {
        val end = peekBufferPosition + count
        // Checks the known length before reading; Media3 throws only when the reader reports end
        // of input.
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
