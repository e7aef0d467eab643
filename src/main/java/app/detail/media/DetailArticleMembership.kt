/*
 * Pairs an article detail with its subscription check result as one Parcelable; the raw-marked
 * detail must be writable by Parcel at runtime.
 */
package app.detail.media

import android.os.Parcelable
import app.subscription.model.SubscriptionCheckEntities
import id.kompas.app.refactor.domain.entities.detail.DetailArticleEntities
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.RawValue

@Parcelize
data class DetailArticleMembership(
    val detail: @RawValue DetailArticleEntities,
    val membership: SubscriptionCheckEntities
) : Parcelable
