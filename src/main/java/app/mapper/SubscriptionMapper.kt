/*
 * Copies a subscription check into the stored user record field by field, putting the check's
 * accessLevel into subscriptionStatus and its own status into status.
 */
package app.mapper

import app.entities.UserInfoSubsEntities
import app.subscription.model.SubscriptionCheckEntities

/**
 * Holds no state. The check's membershipDetail, membership and userStatus are not passed on to the
 * stored record.
 */
object SubscriptionMapper {
    /**
     * The stored user record of a subscription check; its status is the check's access level.
     */
    fun toUserInfoSubs(entities: SubscriptionCheckEntities): UserInfoSubsEntities =
        UserInfoSubsEntities(
            firstName = entities.firstName,
            lastName = entities.lastName,
            email = entities.email,
            isLogin = entities.isLogin,
            isAccess = entities.isAccess,
            startDate = entities.startDate,
            endDate = entities.endDate,
            membershipSlug = entities.membershipSlug,
            membershipTitle = entities.membershipTitle,
            guid = entities.guid,
            subscriptionStatus = entities.accessLevel,
            status = entities.status,
            duration = entities.duration,
            gracePeriod = entities.gracePeriod,
            totalGracePeriod = entities.totalGracePeriod
        )
}
