package extractor

import source.ExtractorOutput

// Stands in for Media3's Extractor.
interface Extractor {
    fun sniff(input: DefaultExtractorInput): Boolean

    fun init(output: ExtractorOutput)
}
