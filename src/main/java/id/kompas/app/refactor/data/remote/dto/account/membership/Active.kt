/*
 * Moshi record for one membership: slug, title, and start and end dates, all nullable strings.
 */
package id.kompas.app.refactor.data.remote.dto.account.membership

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Active(
    var endDate: String?,
    var membershipSlug: String?,
    var membershipTitle: String?,
    var startDate: String?
)
