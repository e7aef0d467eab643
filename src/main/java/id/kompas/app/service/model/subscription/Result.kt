/*
 * Result payload with an email, an isUsed flag and social data.
 */
package id.kompas.app.service.model.subscription

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * social is a list of lists of nullable Any, so the shape of its inner items is not checked.
 */
@JsonClass(generateAdapter = true)
data class Result(
    @Json(name = "email") val email: String? = "",
    @Json(name = "isUsed") val isUsed: Boolean? = false,
    @Json(name = "social") val social: List<List<Any?>>? = null
)
