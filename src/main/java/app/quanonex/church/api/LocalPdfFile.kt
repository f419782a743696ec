/*
 * A PDF on disk paired with its thumbnail file.
 */
package app.quanonex.church.api

import java.io.File

data class LocalPdfFile(val file: File, val thumbnail: File)
