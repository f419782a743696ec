package extractor

import source.ExtractorOutput

// Stands in for Media3's DefaultExtractorsFactory; its extractors recognise a format by its signature.
class DefaultExtractorsFactory {

    /**
     * File type 8 adds one extractor here; Media3 adds both its fragmented and plain MP4
     * extractors.
     */
    fun addExtractorsForFileType(fileType: Int, extractors: ArrayList<Extractor>) {
        if (fileType in EXTRACTORS.indices) {
            extractors.add(EXTRACTORS[fileType]())
        }
    }

    companion object {
        // By file type: 0 AC-3, 1 AC-4, 2 ADTS, 3 AMR, 4 FLAC, 5 FLV, 6 Matroska, 7 MP3, 8 MP4,
        // 9 Ogg, 10 PS, 11 TS, 12 WAV, 13 WebVTT, 14 JPEG, 15 MIDI, 16 AVI.
        private val EXTRACTORS = arrayOf(
            ::Ac3Extractor, ::Ac4Extractor, ::AdtsExtractor, ::AmrExtractor, ::FlacExtractor, ::FlvExtractor,
            ::MatroskaExtractor, ::Mp3Extractor, ::Mp4Extractor, ::OggExtractor, ::PsExtractor, ::TsExtractor,
            ::WavExtractor, ::WebvttExtractor, ::JpegExtractor, ::MidiExtractor, ::AviExtractor,
        )

        // Longer signatures first; WebVTT is tried only when named.
        @JvmField
        val FILE_TYPE_ORDER = intArrayOf(8, 12, 16, 6, 9, 4, 15, 3, 10, 5, 7, 14, 2, 0, 1, 11)
    }
}

/**
 * Matches one fixed byte string at one offset; Media3's extractors sniff further, such as MP3
 * frames without an ID3 tag.
 */
abstract class SignatureExtractor(private val offset: Int, signature: String) : Extractor {
    private val signature = signature.toByteArray(Charsets.ISO_8859_1)
    var output: ExtractorOutput? = null

    override fun sniff(input: DefaultExtractorInput): Boolean {
        val bytes = ByteArray(offset + signature.size)
        input.peekFully(bytes, 0, bytes.size)
        return bytes.copyOfRange(offset, bytes.size).contentEquals(signature)
    }

    override fun init(output: ExtractorOutput) {
        this.output = output
    }
}

class Ac3Extractor : SignatureExtractor(0, "\u000bw")
class Ac4Extractor : SignatureExtractor(0, "\u00ac@")
class AdtsExtractor : SignatureExtractor(0, "\u00ff\u00f1")
class AmrExtractor : SignatureExtractor(0, "#!AMR")
class FlacExtractor : SignatureExtractor(0, "fLaC")
class FlvExtractor : SignatureExtractor(0, "FLV")
class MatroskaExtractor : SignatureExtractor(0, "\u001aE\u00df\u00a3")
class Mp3Extractor : SignatureExtractor(0, "ID3")
class Mp4Extractor : SignatureExtractor(4, "ftyp")
class OggExtractor : SignatureExtractor(0, "OggS")
class PsExtractor : SignatureExtractor(0, "\u0000\u0000\u0001\u00ba")
class TsExtractor : SignatureExtractor(0, "G")
class WavExtractor : SignatureExtractor(8, "WAVE")
class WebvttExtractor : SignatureExtractor(0, "WEBVTT")
class JpegExtractor : SignatureExtractor(0, "\u00ff\u00d8")
class MidiExtractor : SignatureExtractor(0, "MThd")
class AviExtractor : SignatureExtractor(8, "AVI ")
