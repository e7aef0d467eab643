/*
 * Wraps the data object of a subscription response and flattens its status lists into a single
 * list of SubscriptionUser entries.
 */
package id.kompas.app.refactor.data.remote.dto.subscription

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import app.subscription.model.SubscriptionUser

@JsonClass(generateAdapter = true)
data class SubscriptionDTO(
    @Json(name = "data")
    val mData: Data
) {
    // Status values: 2 for active, 1 for grace period, 0 for expired.
    fun getAllSubscriptions(): List<SubscriptionUser> {
        val items = mutableListOf<SubscriptionUser>()

        // Entries are added as active, then grace period, then expired, and the canceled list is
        // not added. For example, two active items and one grace-period item give statuses [2, 2,
        // 1].
        items.addAll(mData.active.toSubscriptionItems(2))
        items.addAll(mData.gracePeriod.toSubscriptionItems(1))
        items.addAll(mData.expired.toSubscriptionItems(0))

        return items
    }

    /**
     * Copies each item into a new SubscriptionUser with the given status and keeps the input
     * order, so an empty list yields an empty list. As a member extension, it can only be called
     * with a SubscriptionDTO in scope.
     */
    fun List<ItemSubscription>.toSubscriptionItems(status: Int): List<SubscriptionUser> {
        val list = mutableListOf<SubscriptionUser>()
        forEach {
            list.add(
                SubscriptionUser(
                    status = status,
                    endDate = it.endDate,
                    membershipSlug = it.membershipSlug,
                    membershipTitle = it.membershipTitle,
                    startDate = it.startDate
                )
            )
        }
        return list
    }
}
