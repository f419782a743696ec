/*
 * Downloads a stored file's bytes by key. setAccessToken sets the token sent with the request.
 */
package app.quanonex.church.api.file

interface FileApi {
    suspend fun download(key: String): ByteArray
    fun setAccessToken(accessToken: String?)
}
