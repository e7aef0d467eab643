package id.kompas.app.service.model.searchSuggestion

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The suggestion response; its "result" key is required.
 */
@JsonClass(generateAdapter = true)
data class SearchSuggestion(
    @Json(name = "result")
    val result: Results
)
