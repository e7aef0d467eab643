package app.detail.media

import android.os.Parcelable
import app.subscription.model.SubscriptionCheckEntities
import id.kompas.app.refactor.domain.entities.detail.DetailArticleEntities
import kotlinx.parcelize.Parcelize

/**
 * Pairs an article with its subscription check, so both pass as one Parcelable.
 */
@Parcelize
data class DetailArticleMembership(
    val detail: DetailArticleEntities,
    val membership: SubscriptionCheckEntities
) : Parcelable
