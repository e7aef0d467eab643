package app.datastore

import x5.a_2

class SaveInitialCoachMarkShowAction(private val value: Boolean) : suspend (a_2) -> Unit {
    override suspend operator fun invoke(preferences: a_2) {
        // The flag is fixed per instance; a new action is needed to change it.
        preferences.i(DataStoreKeys.ON_INITIAL_COACH_MARK_SHOW, value)
    }

}
