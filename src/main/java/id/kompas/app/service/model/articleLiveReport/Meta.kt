/*
 * Five nullable meta values; a key absent from the JSON takes the default shown here.
 */
package id.kompas.app.service.model.articleLiveReport

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Meta(
    val cache: Boolean? = false,
    val pin: Boolean? = false,
    val print: Any? = null,
    val type: String? = "-",
    val id: String? = "-"
)
