/*
 * Suspending callable that takes the UserInfoSubsEntities built from a subscription check.
 */
package app.subscription2

import app.entities.UserInfoSubsEntities

interface SaveSubscriptionCheckPreferences {

    suspend operator fun invoke(data: UserInfoSubsEntities)
}
