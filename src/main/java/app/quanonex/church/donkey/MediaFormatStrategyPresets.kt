package app.quanonex.church.donkey

import android.media.MediaCodecInfo
import android.media.MediaFormat

/**
 * Output formats for VideoCompressor.
 */
object MediaFormatStrategyPresets {

    /**
     * H.264 at 640x360, baseline profile, level 3.1: 1.5 Mbit/s, 30 frames per second and a key
     * frame every 3 seconds.
     */
    fun createExportPreset640x360Level31AVCProfile(): MediaFormat {
        return MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, 640, 360).apply {
            setInteger(MediaFormat.KEY_BIT_RATE, 1_500_000)
            setInteger(MediaFormat.KEY_FRAME_RATE, 30)
            setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 3)
            setInteger(MediaFormat.KEY_PROFILE, MediaCodecInfo.CodecProfileLevel.AVCProfileBaseline)
            setInteger(MediaFormat.KEY_LEVEL, MediaCodecInfo.CodecProfileLevel.AVCLevel31)
        }
    }
}
