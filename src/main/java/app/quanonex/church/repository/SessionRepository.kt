package app.quanonex.church.repository

import android.content.SharedPreferences
import app.quanonex.church.api.session.SessionApi
import app.quanonex.church.common.extension.json.moshi
import app.quanonex.church.model.SignedInUser

/**
 * The signed-in user and their access token, kept in the (encrypted) preferences so a session
 * outlives the process. Every API client gets the token through accessTokenReceivers.
 */
class SessionRepository(
    private val preferences: SharedPreferences,
    private val sessionApi: SessionApi,
    private val accessTokenReceivers: List<(String?) -> Unit>,
) {

    private val userAdapter = moshi.adapter(SignedInUser::class.java)

    @get:JvmName("signedInUserValue")
    var signedInUser: SignedInUser? = preferences.getString(USER_KEY, null)?.let { userAdapter.fromJson(it) }
        private set

    init {
        handOn(preferences.getString(TOKEN_KEY, null))
    }

    fun getSignedInUser(): SignedInUser? = signedInUser

    suspend fun signIn(email: String, password: String): SignedInUser {
        val response = sessionApi.signIn(email, password)
        preferences.edit()
            .putString(TOKEN_KEY, response.accessToken)
            .putString(USER_KEY, userAdapter.toJson(response.user))
            .apply()
        signedInUser = response.user
        handOn(response.accessToken)
        return response.user
    }

    /**
     * The local session ends even when the backend can't be told.
     */
    suspend fun signOut() {
        try {
            sessionApi.signOut()
        } finally {
            preferences.edit().remove(TOKEN_KEY).remove(USER_KEY).apply()
            signedInUser = null
            handOn(null)
        }
    }

    private fun handOn(accessToken: String?) {
        sessionApi.setAccessToken(accessToken)
        accessTokenReceivers.forEach { it(accessToken) }
    }

    private companion object {
        const val TOKEN_KEY = "accessToken"
        const val USER_KEY = "signedInUser"
    }
}
