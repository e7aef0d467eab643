package app.datastore

import androidx.datastore.preferences.core.MutablePreferences
import app.membership.MembershipDataStore

class SaveMembershipDataEdit(
        private val data: MembershipDataStore,
) {
    suspend operator fun invoke(
            preferences: MutablePreferences
    ) {
        // Each field is stored as its toString() text. All five keys are overwritten on every
        // call.
        preferences[DataStoreKeys.email] = data.email.toString()
        preferences[DataStoreKeys.startDate] = data.startDate.toString()
        preferences[DataStoreKeys.endDate] = data.endDate.toString()
        preferences[DataStoreKeys.membershipTitle] = data.membershipTitle.toString()
        preferences[DataStoreKeys.membershipSlug] = data.membershipSlug.toString()
    }
}
