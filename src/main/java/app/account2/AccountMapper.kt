/*
 * Turns a subscription check result into the user-property parameters passed to trackers, in two
 * variants that share most fields. Both copy the nullable id, product, date, email and name fields
 * with orEmpty, so absent values become empty strings. toTrackingProfile resolves the status
 * through SubscriptionStatusLabel and also sets a one-letter user type, while mapMembership goes
 * through toProfile.
 */
package app.account2

import analytics4.UserPropertiesTrackerParams
import app.account.menu.SubscriptionStatusLabel
import app.datetime.DateUtils
import app.subscription.model.SubscriptionCheckEntities

object AccountMapper {

    /**
     * Only access level 2 counts as subscriber; levels 0, 1 and anything else become registered,
     * and for them daysSubscribed stays an empty string instead of a day count.
     */
    fun SubscriptionCheckEntities.toProfile(): UserPropertiesTrackerParams {
        return UserPropertiesTrackerParams(
            subscriptionStatus = if (accessLevel == 2) "subscriber" else "registered",
            subscriberId = guid.orEmpty(),
            subscriptionProduct = membershipTitle.orEmpty(),
            subscriptionDate = startDate.orEmpty(),
            subscriptionEndDate = endDate.orEmpty(),
            daysSubscribed = if (accessLevel == 2) DateUtils.daysSince(startDate.orEmpty()).toString() else "",
            email = email.orEmpty(),
            firstName = firstName.orEmpty(),
            lastName = lastName.orEmpty()
        )
    }

    fun SubscriptionCheckEntities.toTrackingProfile(): UserPropertiesTrackerParams {
        return UserPropertiesTrackerParams(
            subscriptionStatus = SubscriptionStatusLabel.resolveStatusCode(status = accessLevel, isExpired = isInGracePeriod(), isGracePeriod = gracePeriod == true),
            subscriberId = guid.orEmpty(),
            subscriptionProduct = membershipTitle.orEmpty(),
            subscriptionDate = startDate.orEmpty(),
            subscriptionEndDate = endDate.orEmpty(),
            daysSubscribed = if (accessLevel == 2) DateUtils.daysSince(startDate.orEmpty()).toString() else "",
            email = email.orEmpty(),
            firstName = firstName.orEmpty(),
            lastName = lastName.orEmpty(),
            userType = when (accessLevel) {
                // Levels 0, 1 and 2 map to G, R and S, and any other level falls back to G, the
                // same as level 0.
                0 -> "G"
                1 -> "R"
                2 -> "S"
                else -> "G"
            }
        )
    }

    /** The signed-in reader's membership as the user properties the trackers take. */
    fun mapMembership(entity: SubscriptionCheckEntities): UserPropertiesTrackerParams = entity.toProfile()

}
