/*
 * Carries a report's post count, status, text fields, links and Post list; every property is
 * nullable.
 */
package id.kompas.app.refactor.data.remote.dto.livereport

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LiveReportDTO(
    val countPosts: Int?,
    val excerpt: String?,
    val generatedAt: String?,
    val permalink: String?,
    val post: List<Post?>?,
    val status: Int?,
    val thumbnail: String?,
    val title: String?
)
