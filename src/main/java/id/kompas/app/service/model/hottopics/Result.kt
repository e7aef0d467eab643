/*
 * Holds the response payload's optional list of hot topics.
 */
package id.kompas.app.service.model.hottopics

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Result(
    val hot: List<Hot>?
)
