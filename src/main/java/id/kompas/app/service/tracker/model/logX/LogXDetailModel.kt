/*
 * Groups article, detail and user, all three required, into one record.
 */
package id.kompas.app.service.tracker.model.logX

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LogXDetailModel(
    val article: Article,
    val detail: Detail,
    val user: User
)
