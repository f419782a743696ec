package app.quanonex.church.api.session

interface SessionApi {
    suspend fun signIn(email: String, password: String): SignInResponse
    fun setAccessToken(accessToken: String?)
}
