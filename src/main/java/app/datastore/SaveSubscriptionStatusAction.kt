package app.datastore

import x5.a_2

class SaveSubscriptionStatusAction(private val value: Int) : suspend (a_2) -> Unit {
    override suspend operator fun invoke(preferences: a_2) {
        // Any Int passes through unchanged; no range check is made here.
        preferences.i(DataStoreKeys.SUBSCRIPTION_STATUS, value)
    }
}
