/*
 * A user's profile parsed by Moshi, plus helpers that derive the name, flags and labelled lines
 * shown for it.
 */
package app.quanonex.church.model

import android.content.Context
import app.quanonex.church.R
import app.quanonex.church.common.extension.core.isNotNullOrBlank
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class User(
    val id: String,
    val firstName: String,
    val lastName: String,
    val email: String? = null,
    val phoneNumber: String? = null,
    val functions: List<String> = emptyList(),
    val about: String? = null,
    val image: Image? = null,
)

/**
 * One labelled line of a user's personal information.
 */
data class ProfileItem(val title: String, val value: String)

/**
 * First and last name joined by one space.
 */
fun User.getName(): String = "$firstName $lastName"

fun User.getHasFunctions(): Boolean = functions.isNotEmpty()

fun User.getHasAbout(): Boolean = about.isNotNullOrBlank()

/**
 * The email line comes before the phone line, and a missing value drops its line, so a user with
 * neither gets an empty list.
 */
fun User.getProfileItems(context: Context): List<ProfileItem> = listOfNotNull(
    email?.let { ProfileItem(context.getString(R.string.profile_item_email), it) },
    phoneNumber?.let { ProfileItem(context.getString(R.string.profile_item_phone_number), it) },
)
