/*
 * Manual subscription entry whose id defaults to a fresh random UUID for each instance.
 */
package app.subscription.model

import java.util.UUID

data class ManualSubscription(
    val id: String = UUID.randomUUID().toString()
)
