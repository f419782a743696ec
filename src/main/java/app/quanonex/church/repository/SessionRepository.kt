package app.quanonex.church.repository

import android.content.SharedPreferences
import app.quanonex.church.api.BackendClient
import app.quanonex.church.common.extension.json.moshi
import app.quanonex.church.model.SignedInUser

/**
 * The signed-in user and their access token, kept in the (encrypted) preferences so a session
 * outlives the process. Every API client in clients gets the token.
 */
class SessionRepository(
    private val preferences: SharedPreferences,
    private val clients: List<BackendClient>,
) {

    private val userAdapter = moshi.adapter(SignedInUser::class.java)

    @get:JvmName("signedInUserValue")
    var signedInUser: SignedInUser? = preferences.getString(USER_KEY, null)?.let { userAdapter.fromJson(it) }
        private set

    init {
        handOn(preferences.getString(TOKEN_KEY, null))
    }

    val isSignedIn: Boolean
        get() = signedInUser != null

    fun getSignedInUser(): SignedInUser? = signedInUser

    /**
     * Keeps the session that signing in (SessionApi.signIn) gave.
     */
    fun startSession(accessToken: String, user: SignedInUser) {
        preferences.edit().putString(TOKEN_KEY, accessToken).putString(USER_KEY, userAdapter.toJson(user)).apply()
        signedInUser = user
        handOn(accessToken)
    }

    fun signOut() {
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
