/*
 * Groups the context, screen, source, article model, status and metering details as mutable
 * properties. Every nullable field except campaignId defaults to null, so campaignId must always
 * be passed explicitly.
 */
package analytics.event

import android.content.Context
import app.article3.AccessType
import id.kompas.app.refactor.domain.entities.detail.DetailArticleEntities

data class DetailEventParams(
    var context: Context,
    var screenName: String,
    var screenClass: String,
    var openFrom: String,
    var model: DetailArticleEntities,
    var status: Int,
    var accessLeft: Int? = null,
    var subscriptionPackage: String,
    var meteredType: AccessType? = null,
    var hasReadingQuota: Boolean? = null,
    var sponsors: List<String>? = null,
    var variant: String? = null,
    var format: String? = null,
    var campaignId: String?,
)
