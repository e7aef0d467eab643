/*
 * Holds two required strings, from and to, read from JSON.
 */
package id.kompas.app.service.model.searchFilter

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PostDateAll(
    val from: String,
    val to: String
)
