/*
 * Restores the saved user and token at construction and hands the token to every client. signIn
 * and confirmAccount go through start, which saves the token, hands it on and then keeps the user.
 * getMe and createProfile refresh only the stored user. signOut clears both keys, drops the user
 * and hands null to every client.
 */
package app.quanonex.church.repository

import android.content.SharedPreferences
import app.quanonex.church.api.BackendClient
import app.quanonex.church.api.session.SessionApi
import app.quanonex.church.api.session.SignInResponse
import app.quanonex.church.common.extension.json.moshi
import app.quanonex.church.model.SignedInUser

/**
 * The signed-in user and their access token, kept in the (encrypted) preferences so a session
 * outlives the process. Every API client in clients gets the token; the SessionApi among them
 * signs in and manages the account.
 */
class SessionRepository(
    private val preferences: SharedPreferences,
    private val clients: List<BackendClient>,
) {

    /**
     * If no client is a SessionApi, first() throws and the repository can't be built.
     */
    private val sessionApi = clients.filterIsInstance<SessionApi>().first()

    private val userAdapter = moshi.adapter(SignedInUser::class.java)

    /**
     * Renaming the getter keeps it from clashing on the JVM with the explicit getSignedInUser()
     * below.
     */
    @get:JvmName("signedInUserValue")
    var signedInUser: SignedInUser? = preferences.getString(USER_KEY, null)?.let { userAdapter.fromJson(it) }
        private set

    /**
     * Runs after the initializers above, so a saved token reaches every client before any call is
     * made.
     */
    init {
        handOn(preferences.getString(TOKEN_KEY, null))
    }

    val isSignedIn: Boolean
        get() = signedInUser != null

    fun getSignedInUser(): SignedInUser? = signedInUser

    suspend fun signIn(email: String, password: String) = start(sessionApi.signIn(email, password))

    // Confirming a new account signs it in.
    suspend fun confirmAccount(email: String, code: String) = start(sessionApi.confirmAccount(email, code))

    suspend fun resendConfirmationEmail(email: String) = sessionApi.resendConfirmationEmail(email)

    suspend fun requestPasswordReset(email: String) = sessionApi.requestPasswordReset(email)

    suspend fun resetPassword(token: String, password: String) = sessionApi.resetPassword(token, password)

    suspend fun getMe() = keep(sessionApi.getMe())

    suspend fun createProfile(name: String) = keep(sessionApi.createProfile(name))

    /**
     * The local sign-out happens only if the backend call returns; if it throws, the session
     * stays.
     */
    suspend fun deleteAccount(password: String) {
        sessionApi.deleteAccount(password)
        signOut()
    }

    /**
     * The three two-step calls use one endpoint and differ only in the action string, plus a code
     * when confirming.
     */
    suspend fun enableTwoStepsVerification() = sessionApi.updateTwoStepsVerification("enable")

    suspend fun confirmTwoStepsVerification(code: String) = sessionApi.updateTwoStepsVerification("confirm", code)

    suspend fun disableTwoStepsVerification() = sessionApi.updateTwoStepsVerification("disable")

    private fun start(response: SignInResponse): SignedInUser {
        // apply() writes to disk in the background, while the in-memory state below updates right
        // away.
        preferences.edit().putString(TOKEN_KEY, response.accessToken).apply()
        handOn(response.accessToken)
        return keep(response.user)
    }

    private fun keep(user: SignedInUser): SignedInUser {
        preferences.edit().putString(USER_KEY, userAdapter.toJson(user)).apply()
        signedInUser = user
        return user
    }

    fun signOut() {
        // Both keys are removed in a single edit.
        preferences.edit().remove(TOKEN_KEY).remove(USER_KEY).apply()
        signedInUser = null
        handOn(null)
    }

    private fun handOn(accessToken: String?) {
        clients.forEach { it.setAccessToken(accessToken) }
    }

    private companion object {
        const val TOKEN_KEY = "accessToken"
        const val USER_KEY = "signedInUser"
    }
}
