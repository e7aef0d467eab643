/*
 * Converts a live report DTO into entities, giving every nullable field a default: an empty
 * string, 0, false or an empty list.
 */
package app.mapper

import id.kompas.app.refactor.data.remote.dto.livereport.LiveReportDTO
import live.report.LiveReportEntities
import live.report.PostEntities

object LiveReportMapper {

    fun toLiveReport(dto: LiveReportDTO) = LiveReportEntities(
        countPosts = dto.post?.size ?: 0,
        excerpt = dto.excerpt ?: "",
        generatedAt = dto.generatedAt ?: "",
        permalink = dto.permalink ?: "",
        highlightTimeStamp = dto.post
            ?.takeIf { it.isNotEmpty() }
            ?.let { posts -> posts.last()?.timestamp ?: "-" }
            ?: "-",
        post = dto.post?.map { postEntities ->
            PostEntities(
                isPinned = postEntities?.isPinned ?: false,
                permalink = postEntities?.permalink ?: "",
                timestamp = postEntities?.timestamp ?: "",
                title = postEntities?.title ?: "",
            )
        } ?: emptyList(),
        status = dto.status ?: 0,
        thumbnail = dto.thumbnail ?: "",
        title = dto.title ?: ""
    )

}
