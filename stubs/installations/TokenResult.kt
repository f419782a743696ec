// Firebase Installations' token result under the names this program imports, built by its builder.
package installations

typealias TokenResult = com.google.firebase.installations.remote.TokenResult
typealias ResponseCode = com.google.firebase.installations.remote.TokenResult.ResponseCode

fun TokenResult(token: String?, expirationTimestamp: Long?, responseCode: ResponseCode?): TokenResult {
    val builder = com.google.firebase.installations.remote.TokenResult.builder()
    token?.let { builder.setToken(it) }
    expirationTimestamp?.let { builder.setTokenExpirationTimestamp(it) }
    responseCode?.let { builder.setResponseCode(it) }
    return builder.build()
}
