/*
 * One post-list entry; its pin flag, link, timestamp and title are all nullable.
 */
package id.kompas.app.refactor.data.remote.dto.livereport

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Post(
    val isPinned: Boolean?,
    val permalink: String?,
    val timestamp: String?,
    val title: String?
)
