package app.quanonex.church.main.giving.charity

import app.quanonex.church.model.Charity
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CharityParameters(val charity: Charity)
