package app.quanonex.church.api.session

interface SessionApi {
    suspend fun signIn(email: String, password: String): SignInResponse
    suspend fun signOut()
    fun setAccessToken(accessToken: String?)
}
