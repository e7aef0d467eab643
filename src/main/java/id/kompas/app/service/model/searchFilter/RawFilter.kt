/*
 * filters may be absent and defaults to null; page, query and the JSON key result_fields are
 * required.
 */
package id.kompas.app.service.model.searchFilter

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RawFilter(
    val filters: Filters? = null,
    val page: Page,
    val query: String,
    @Json(name = "result_fields")
    val resultFields: ResultFields
)
