/*
 * Turns each Preferences snapshot into a seven-item list of user and membership strings.
 * SurveyInfoFlow wraps the downstream collector in SurveyInfoMapper, which reads the keys from
 * every snapshot and emits one list for it.
 */
package app.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SurveyInfoFlow(val source: Flow<Preferences>) : Flow<List<String>> {
    override suspend fun collect(collector: FlowCollector<List<String>>) {
        source.collect(
            SurveyInfoMapper(collector)
        )
    }
}

class SurveyInfoMapper(
    val collector:  FlowCollector<List<String>>
) : FlowCollector<Preferences>{
    override suspend fun emit(value: Preferences) {

        // A new list is built for each snapshot, so a list that was already emitted is not changed
        // by later snapshots.
        val list = mutableListOf<String>()

        // Every absent key becomes "-", so the list has seven entries even when the preferences
        // are empty.
        val firstName= value.get(DataStoreKeys.FIRST_NAME) ?: "-"
        val lastName= value.get(DataStoreKeys.LAST_NAME) ?: "-"
        val email= value.get(DataStoreKeys.EMAIL) ?: "-"
        val startDate= value.get(DataStoreKeys.START_DATE) ?: "-"
        val endDate= value.get(DataStoreKeys.END_DATE) ?: "-"
        val membershipTitle= value.get(DataStoreKeys.MEMBERSHIP_TITLE) ?: "-"
        val membershipSlug= value.get(DataStoreKeys.MEMBERSHIP_SLUG) ?: "-"

        // Readers go by position: 0 first name, 1 last name, 2 email, 3 start date, 4 end date, 5
        // membership title, 6 membership slug.
        list.add(firstName)
        list.add(lastName)
        list.add(email)
        list.add(startDate)
        list.add(endDate)
        list.add(membershipTitle)
        list.add(membershipSlug)

        collector.emit(list)
    }

}
