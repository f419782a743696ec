package app.quanonex.church.api.session

import app.quanonex.church.model.SignedInUser

/**
 * Signing in and the signed-in user's account.
 */
interface SessionApi {
    suspend fun signIn(email: String, password: String): SignInResponse
    suspend fun confirmAccount(email: String, code: String): SignInResponse
    suspend fun resendConfirmationEmail(email: String)
    suspend fun requestPasswordReset(email: String)
    suspend fun resetPassword(token: String, password: String)
    suspend fun getMe(): SignedInUser
    suspend fun createProfile(name: String): SignedInUser
    suspend fun deleteAccount(password: String)
    /**
     * action is enable (sends a code), confirm (with that code) or disable.
     */
    suspend fun updateTwoStepsVerification(action: String, code: String? = null)
    fun setAccessToken(accessToken: String?)
}
