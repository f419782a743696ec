package source

// Stands in for Media3's ExtractorOutput.
interface ExtractorOutput
