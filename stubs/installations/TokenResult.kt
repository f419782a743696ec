// Firebase Installations' token result under the names this program imports; the library's own
// builder makes it (an unknown expiry stays the builder's 0).
package installations

typealias TokenResult = com.google.firebase.installations.remote.TokenResult
typealias ResponseCode = com.google.firebase.installations.remote.TokenResult.ResponseCode

fun TokenResult(token: String?, expirationTimestamp: Long?, responseCode: ResponseCode?): TokenResult {
    val builder = com.google.firebase.installations.remote.TokenResult.builder().setToken(token).setResponseCode(responseCode)
    if (expirationTimestamp != null) {
        builder.setTokenExpirationTimestamp(expirationTimestamp)
    }
    return builder.build()
}
