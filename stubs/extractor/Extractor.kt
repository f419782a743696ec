package extractor

import source.ExtractorOutput

// Stands in for Media3's Extractor: sniff tells whether the stream is in the extractor's format.
interface Extractor {
    fun sniff(input: DefaultExtractorInput): Boolean

    fun init(output: ExtractorOutput)
}
