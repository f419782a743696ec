/*
 * Re-encodes the video track of a local file to a new size and format and writes it as an MP4 in
 * cacheDir; any first audio track is copied unchanged. compress opens a MediaExtractor, picks the
 * video track, and either copies the file as it is or hands over to transcode. transcode drives
 * extractor, decoder, scale and encoder in one polling loop. When the encoder reports its output
 * format, transcode adds the video track and then the audio track to the muxer, starts it, and
 * copies the whole audio track. The muxer must have all its tracks before start, and compress may
 * stop it only after transcode returns.
 */
package app.quanonex.church.donkey

import android.media.Image
import android.media.MediaCodec
import android.media.MediaCodecInfo
import android.media.MediaExtractor
import android.media.MediaFormat
import android.media.MediaMuxer
import android.net.Uri
import androidx.core.net.toFile
import java.io.File
import java.nio.ByteBuffer

class VideoCompressor {

    /**
     * Blocks until the video is written to cacheDir. onProgress gets the share of the video done so
     * far, from 0 to 1. With isMinBitRateEnabled, a video whose bit rate is already low is copied
     * instead.
     */
    fun compress(
        cacheDir: File,
        uri: Uri,
        newWidth: Int,
        newHeight: Int,
        isMinBitRateEnabled: Boolean,
        mediaFormat: MediaFormat,
        onProgress: (Float) -> Unit,
    ): File {
        // androidx toFile accepts only file-scheme URIs and throws IllegalArgumentException for
        // any other scheme.
        val input = uri.toFile()
        // The output is named after the input's base name, so "clip.mov" becomes "clip.mp4" in
        // cacheDir.
        val output = File(cacheDir, "${input.nameWithoutExtension}.mp4")
        val extractor = MediaExtractor().apply { setDataSource(input.path) }
        // track returns null when no MIME type starts with "video/", and the !! then throws.
        val videoTrack = track(extractor, "video/")!!
        val inputFormat = extractor.getTrackFormat(videoTrack)
        // A missing bit rate counts as Int.MAX_VALUE, so such a video is never copied and always
        // re-encoded.
        val bitRate = if (inputFormat.containsKey(MediaFormat.KEY_BIT_RATE)) inputFormat.getInteger(MediaFormat.KEY_BIT_RATE) else Int.MAX_VALUE
        // With the limit of 2_000_000, a 1_800_000 bit/s video is copied and a 2_500_000 bit/s
        // video is transcoded.
        if (isMinBitRateEnabled && bitRate <= MIN_BIT_RATE) {
            extractor.release()
            onProgress(1f)
            return input.copyTo(output, overwrite = true)
        }
        val muxer = MediaMuxer(output.path, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4)
        // apply changes the caller's MediaFormat itself: the given size overrides the preset's,
        // and the flexible YUV colour format lets scale write through getInputImage.
        transcode(extractor, videoTrack, mediaFormat.apply {
            setInteger(MediaFormat.KEY_WIDTH, newWidth)
            setInteger(MediaFormat.KEY_HEIGHT, newHeight)
            setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible)
        }, muxer, input, onProgress)
        // stop needs a started muxer, and only the format-change branch in transcode starts it.
        muxer.stop()
        muxer.release()
        extractor.release()
        // Reports 1 even when the last frame's timestamp is below the duration.
        onProgress(1f)
        return output
    }

    private fun transcode(extractor: MediaExtractor, videoTrack: Int, outputFormat: MediaFormat, muxer: MediaMuxer, input: File, onProgress: (Float) -> Unit) {
        val inputFormat = extractor.getTrackFormat(videoTrack)
        // The floor of 1 keeps the progress division from dividing by zero when the duration is 0.
        val durationUs = inputFormat.getLong(MediaFormat.KEY_DURATION).coerceAtLeast(1)
        inputFormat.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible)
        val decoder = MediaCodec.createDecoderByType(inputFormat.getString(MediaFormat.KEY_MIME)!!)
        // Without a surface, decoded frames come back as buffers that getOutputImage can read.
        decoder.configure(inputFormat, null, null, 0)
        val encoder = MediaCodec.createEncoderByType(outputFormat.getString(MediaFormat.KEY_MIME)!!)
        encoder.configure(outputFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE)
        decoder.start()
        encoder.start()
        // Only the video track is selected, so readSampleData below yields video samples only.
        extractor.selectTrack(videoTrack)
        val info = MediaCodec.BufferInfo()
        // The three flags close the stages in order: the extractor runs dry, then the decoder
        // emits end of stream, then the encoder does; the loop exits only on the last.
        var isInputDone = false
        var isDecodingDone = false
        var isEncodingDone = false
        // Stays -1 until the format change; MediaCodec reports INFO_OUTPUT_FORMAT_CHANGED before
        // its first data buffer, so writes never use -1.
        var outputTrack = -1
        while (!isEncodingDone) {
            if (!isInputDone) {
                val index = decoder.dequeueInputBuffer(TIMEOUT_US)
                if (index >= 0) {
                    val size = extractor.readSampleData(decoder.getInputBuffer(index)!!, 0)
                    // At the end readSampleData returns -1; an empty buffer flagged end of stream
                    // is queued, with its size and time clamped to 0.
                    isInputDone = size < 0
                    decoder.queueInputBuffer(index, 0, size.coerceAtLeast(0), extractor.sampleTime.coerceAtLeast(0), if (isInputDone) MediaCodec.BUFFER_FLAG_END_OF_STREAM else 0)
                    extractor.advance()
                }
            }
            if (!isDecodingDone) {
                val index = decoder.dequeueOutputBuffer(info, TIMEOUT_US)
                if (index >= 0) {
                    isDecodingDone = info.flags and MediaCodec.BUFFER_FLAG_END_OF_STREAM != 0
                    // A timeout of -1 waits for a free encoder buffer, so each decoded buffer gets
                    // exactly one encoder input.
                    val encoderIndex = encoder.dequeueInputBuffer(-1)
                    val frame = decoder.getOutputImage(index)
                    if (frame != null && info.size > 0) scale(frame, encoder.getInputImage(encoderIndex)!!)
                    // An empty or imageless decoder buffer, such as the end-of-stream one, becomes
                    // a zero-length encoder input that still carries the flag.
                    val size = if (frame != null && info.size > 0) encoder.getInputBuffer(encoderIndex)!!.limit() else 0
                    encoder.queueInputBuffer(encoderIndex, 0, size, info.presentationTimeUs, if (isDecodingDone) MediaCodec.BUFFER_FLAG_END_OF_STREAM else 0)
                    // The frame is read by scale before its buffer goes back to the decoder; false
                    // because nothing is rendered.
                    decoder.releaseOutputBuffer(index, false)
                    // A frame at 5_000_000 µs of a 10_000_000 µs video reports 0.5.
                    onProgress((info.presentationTimeUs.toFloat() / durationUs).coerceIn(0f, 1f))
                }
            }
            val index = encoder.dequeueOutputBuffer(info, TIMEOUT_US)
            if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                outputTrack = muxer.addTrack(encoder.outputFormat)
                // A second extractor reads the audio, so the video extractor's position is
                // untouched.
                val audioExtractor = MediaExtractor().apply { setDataSource(input.path) }
                val audioTrack = track(audioExtractor, "audio/")
                val audioOutputTrack = audioTrack?.let { muxer.addTrack(audioExtractor.getTrackFormat(it)) }
                muxer.start()
                // The whole audio track is written right after start, before any video sample.
                if (audioTrack != null && audioOutputTrack != null) copySamples(audioExtractor, audioTrack, muxer, audioOutputTrack)
                audioExtractor.release()
            } else if (index >= 0) {
                isEncodingDone = info.flags and MediaCodec.BUFFER_FLAG_END_OF_STREAM != 0
                // Codec-config buffers are skipped because that data is already in
                // encoder.outputFormat, which was given to addTrack.
                if (info.size > 0 && info.flags and MediaCodec.BUFFER_FLAG_CODEC_CONFIG == 0) {
                    muxer.writeSampleData(outputTrack, encoder.getOutputBuffer(index)!!, info)
                }
                encoder.releaseOutputBuffer(index, false)
            }
        }
        decoder.stop()
        decoder.release()
        encoder.stop()
        encoder.release()
    }

    /**
     * Copies every sample of one track unchanged; each sample must fit the 1 shl 20 =
     * 1_048_576-byte buffer.
     */
    private fun copySamples(extractor: MediaExtractor, track: Int, muxer: MediaMuxer, outputTrack: Int) {
        extractor.selectTrack(track)
        val buffer = ByteBuffer.allocate(1 shl 20)
        val info = MediaCodec.BufferInfo()
        while (true) {
            info.size = extractor.readSampleData(buffer, 0)
            if (info.size < 0) return
            info.presentationTimeUs = extractor.sampleTime
            // The extractor's sync flag becomes the key-frame flag that the muxer reads.
            info.flags = if (extractor.sampleFlags and MediaExtractor.SAMPLE_FLAG_SYNC != 0) MediaCodec.BUFFER_FLAG_KEY_FRAME else 0
            muxer.writeSampleData(outputTrack, buffer, info)
            extractor.advance()
        }
    }

    private fun track(extractor: MediaExtractor, mimePrefix: String): Int? {
        // Gives the first track whose MIME type starts with the prefix, so "video/avc" matches
        // "video/", or null when none does.
        return (0 until extractor.trackCount).firstOrNull {
            extractor.getTrackFormat(it).getString(MediaFormat.KEY_MIME)?.startsWith(mimePrefix) == true
        }
    }

    // Nearest-neighbour scaling of each of the three YUV planes.
    private fun scale(source: Image, target: Image) {
        for (plane in 0 until 3) {
            val from = source.planes[plane]
            val to = target.planes[plane]
            // The chroma planes are half size in each direction: a 640x360 target has 320x180
            // chroma planes.
            val divisor = if (plane == 0) 1 else 2
            val width = target.width / divisor
            val height = target.height / divisor
            for (y in 0 until height) {
                // Integer mapping: for a source 1080 rows tall and a target 360 rows tall, target
                // row 100 reads source row 100 * 1080 / 360 = 300.
                val sourceY = y * (source.height / divisor) / height
                for (x in 0 until width) {
                    val sourceX = x * (source.width / divisor) / width
                    // Absolute indexes built from rowStride and pixelStride handle padded rows and
                    // interleaved chroma, and leave the buffer positions alone.
                    to.buffer.put(y * to.rowStride + x * to.pixelStride, from.buffer.get(sourceY * from.rowStride + sourceX * from.pixelStride))
                }
            }
        }
    }

    private companion object {
        /**
         * 10_000 µs, so each dequeue waits at most 10 ms before the loop polls the next stage.
         */
        const val TIMEOUT_US = 10_000L
        // Videos at or below 2 Mbit/s are small enough already.
        const val MIN_BIT_RATE = 2_000_000
    }
}
