/*
 * Copies five membership fields from a MembershipDataStore into string preference keys when
 * invoked on a MutablePreferences, overwriting earlier values.
 */
package app.datastore

import androidx.datastore.preferences.core.MutablePreferences
import app.membership.MembershipDataStore

class SaveMembershipDataEdit(
        private val data: MembershipDataStore,
) {
    suspend operator fun invoke(
            preferences: MutablePreferences
    ) {
        // toString() stores every field as text; a nullable field holding null would be written as
        // the text "null", not removed.
        preferences[DataStoreKeys.EMAIL] = data.email.toString()
        preferences[DataStoreKeys.START_DATE] = data.startDate.toString()
        preferences[DataStoreKeys.END_DATE] = data.endDate.toString()
        preferences[DataStoreKeys.MEMBERSHIP_TITLE] = data.membershipTitle.toString()
        preferences[DataStoreKeys.MEMBERSHIP_SLUG] = data.membershipSlug.toString()
    }
}
