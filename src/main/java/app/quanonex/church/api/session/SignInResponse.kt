/*
 * What signIn and confirmAccount return: the access token and the signed-in user.
 */
package app.quanonex.church.api.session

import app.quanonex.church.model.SignedInUser
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SignInResponse(val accessToken: String, val user: SignedInUser)
