/*
 * Holds a required cache flag and an integer time; neither has a default.
 */
package id.kompas.app.refactor.data.remote.dto.account.membership

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Meta(
    val cache: Boolean,
    val time: Int
)
