package upstream

// Stands in for Media3's DataReader; read returns -1 at the end of the stream.
fun interface DataReader {
    fun read(buffer: ByteArray, offset: Int, length: Int): Int
}
