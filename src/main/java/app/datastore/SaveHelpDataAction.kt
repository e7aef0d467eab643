package app.datastore

import x5.a_2

class SaveHelpDataAction(private val value: String) : suspend (a_2) -> Unit {
    /**
     * The value is fixed at construction, so each call passes the same string.
     */
    override suspend operator fun invoke(preferences: a_2) {
        preferences.i(DataStoreKeys.HELP_QA, value)
    }

}
