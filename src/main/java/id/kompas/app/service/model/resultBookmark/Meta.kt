/*
 * JSON model holding one bookmark flag, false when the key is absent.
 */
package id.kompas.app.service.model.resultBookmark

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Meta(
    val bookmark: Boolean = false
)
