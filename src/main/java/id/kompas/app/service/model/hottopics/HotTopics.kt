/*
 * Holds a hot topics response: a status code, a message and an optional result.
 */
package id.kompas.app.service.model.hottopics

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class HotTopics(
    val code: Int,
    val message: Any,
    val result: Result?
)
