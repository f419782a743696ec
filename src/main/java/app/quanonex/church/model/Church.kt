/*
 * Each congregation carries the slug that toChurch matches exactly and its group-name string.
 */
package app.quanonex.church.model

import androidx.annotation.StringRes
import app.quanonex.church.R

/**
 * The congregation a build is made for.
 */
enum class Church(val slug: String, @StringRes val myChurchGroupNameResourceId: Int) {
    SAMPLE_CONGREGATION("samplecongregation", R.string.my_church_group_name),
}

/**
 * Throws NoSuchElementException when no slug matches.
 */
fun String.toChurch(): Church = Church.values().first { it.slug == this }
