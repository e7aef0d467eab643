package app.mapper

import app.subscription.model.SubscriptionCheckEntities
import id.kompas.app.refactor.data.remote.dto.account.subscription.SubscriptionCheckDTO

/**
 * Builds the subscription record from the subscription check response and from the stored user
 * list that UserPrefDataSource emits (userId, userName, email, isLogin, isAccess, startDate,
 * endDate, membershipTitle, membershipSlug, guid, subscriptionStatus, status, duration,
 * gracePeriod, totalGracePeriod, userStatus, in that order).
 */
object PurchaseTokenMapper {
    fun toEntities(dto: SubscriptionCheckDTO?): SubscriptionCheckEntities {
        val data = dto?.data ?: return SubscriptionCheckEntities()
        return SubscriptionCheckEntities(
            firstName = data.user?.firstName,
            lastName = data.user?.lastName,
            email = data.user?.email,
            userStatus = data.user?.status,
            isLogin = data.login,
            isAccess = data.access,
            startDate = data.startDate,
            endDate = data.endDate,
            membershipSlug = data.entitlement,
            membershipTitle = data.membership,
            guid = data.user?.guid,
            status = data.status,
            duration = data.duration,
            gracePeriod = data.gracePeriod,
            totalGracePeriod = data.totalGracePeriod,
            membershipDetail = data.membershipDetail,
            membership = data.membership
        )
    }

    /**
     * A list shorter than the stored record gives null.
     */
    fun toSubscriptionCheckEntities(values: List<Any>): SubscriptionCheckEntities? {
        if (values.size < 16) return null
        return SubscriptionCheckEntities(
            firstName = values[1] as? String,
            email = values[2] as? String,
            isLogin = values[3] as? Boolean,
            isAccess = values[4] as? Boolean,
            startDate = values[5] as? String,
            endDate = values[6] as? String,
            membershipTitle = values[7] as? String,
            membershipSlug = values[8] as? String,
            guid = values[9] as? String,
            status = values[11] as? String,
            duration = values[12] as? String,
            gracePeriod = values[13] as? Boolean,
            totalGracePeriod = values[14] as? Int,
            userStatus = values[15] as? String
        )
    }

    fun map(values: List<Any>): SubscriptionCheckEntities? = toSubscriptionCheckEntities(values)
}
