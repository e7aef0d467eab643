/*
 * Holds a CdnServiceContract.Repository given at construction and declares no other members.
 */
package app.subscription.store

import app.cdn2.CdnServiceContract

class SubscriptionStore(
    private val repository: CdnServiceContract.Repository
)
