package source

// Stands in for Media3's ExtractorOutput, the receiver of what an extractor reads; the app only
// hands it to the chosen extractor.
interface ExtractorOutput
