package app.datastore

import x5.a_2

class SaveSubscribedEmailAction(
    private val value: String,
) : suspend (a_2) -> Unit {
    override suspend operator
            fun invoke(
        preferences: a_2,
    ) {
        // Each call passes the same email that was given at construction.
        preferences.i(DataStoreKeys.SUBSCRIBED_EMAIL, value)
    }
}
