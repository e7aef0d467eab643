/*
 * Stores subscription and account fields in a preferences DataStore and reads them back as a flow
 * of lists whose meaning depends on position. Each save method writes its keys inside one edit
 * call, and null values become empty strings, false or zero. saveAccountData and
 * saveSubscriptionCheck write mostly the same keys, so for those keys the later call's values are
 * the ones kept. observeCredentials adds error handling to the store's data flow and passes each
 * snapshot through UserInfoFlow, whose fixed list order is what readers index by.
 */
package app.credentials

import android.content.Context
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import app.entities.UserInfoSubsEntities
import app.subscription.model.SubscriptionCheckEntities
import logging.Logger
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import settings.SettingsDataStore
import prefs.PrefKeys
import java.io.IOException

class UserPrefDataSource(
    private val context: Context
) : SubscriptionDataSource {
    /**
     * Every read and write in this class goes through this single store instance.
     */
    private val dataStore = SettingsDataStore.getDataStore(context)

    /**
     * Writes only the status key, which both full save methods also overwrite.
     */
    override suspend fun saveSubscriptionStatus(subscriptionStatus: Int) {
        dataStore.edit { preferences ->
            preferences[PrefKeys.subscriptionStatusKey()] = subscriptionStatus
        }
    }

    override suspend fun saveAccountData(data: UserInfoSubsEntities) {
        dataStore.edit { preferences ->
            preferences[PrefKeys.emailKey()] = data?.email ?: ""
            // Comparing with true turns a null flag into false instead of leaving it null.
            preferences[PrefKeys.isLoginKey()] = data?.isLogin == true
            preferences[PrefKeys.isAccessKey()] = data?.isAccess == true
            preferences[PrefKeys.startDateKey()] = data?.startDate ?: ""
            preferences[PrefKeys.endDateKey()] = data?.endDate ?: ""
            preferences[PrefKeys.membershipTitleKey()] = data?.membershipTitle ?: ""
            preferences[PrefKeys.membershipSlugKey()] = data?.membershipSlug ?: ""
            preferences[PrefKeys.guidKey()] = data?.guid ?: ""
            preferences[PrefKeys.statusKey()] = data?.status ?: ""
            // A missing status is stored as 0, the same default the reader uses at index 10.
            preferences[PrefKeys.subscriptionStatusKey()] = data?.subscriptionStatus ?: 0
            preferences[PrefKeys.durationKey()] = data?.duration ?: ""
            preferences[PrefKeys.gracePeriodKey()] = data?.gracePeriod == true
            preferences[PrefKeys.totalGracePeriodKey()] = data?.totalGracePeriod ?: 0
        }
    }

    /**
     * Unlike saveAccountData, this method also writes userStatusKey. It fills the subscription
     * status key from accessLevel rather than from a field named subscriptionStatus.
     */
    override suspend fun saveSubscriptionCheck(data: SubscriptionCheckEntities) {
        dataStore.edit { preferences ->
            preferences[PrefKeys.emailKey()] = data?.email ?: ""
            preferences[PrefKeys.isLoginKey()] = data?.isLogin == true
            preferences[PrefKeys.isAccessKey()] = data?.isAccess == true
            preferences[PrefKeys.startDateKey()] = data?.startDate ?: ""
            preferences[PrefKeys.endDateKey()] = data?.endDate ?: ""
            preferences[PrefKeys.membershipTitleKey()] = data?.membershipTitle ?: ""
            preferences[PrefKeys.membershipSlugKey()] = data?.membershipSlug ?: ""
            preferences[PrefKeys.guidKey()] = data?.guid ?: ""
            // Observers read this accessLevel value at list index 10, the same place a
            // saveAccountData status would appear.
            preferences[PrefKeys.subscriptionStatusKey()] = data?.accessLevel ?: 0
            preferences[PrefKeys.statusKey()] = data?.status ?: ""
            preferences[PrefKeys.userStatusKey()] = data?.userStatus ?: ""
            preferences[PrefKeys.durationKey()] = data?.duration ?: ""
            // Here the elvis default and the == true form used in saveAccountData give the same
            // result: null becomes false.
            preferences[PrefKeys.gracePeriodKey()] = data?.gracePeriod ?: false
            preferences[PrefKeys.totalGracePeriodKey()] = data?.totalGracePeriod ?: 0

        }
    }

    override fun observeCredentials(): Flow<List<Any>> {
        // I/O errors are logged and end the flow quietly; any other error is logged and rethrown.
        val flow = dataStore.data.catch { e ->
            if (e is IOException) {
                Logger.log(e.message.toString())
            } else {
                Logger.log(e.message.toString())
                throw e
            }
        }
        // The wrapper reshapes each snapshot that survives the catch into a list.
        return UserInfoFlow(flow)
    }

    // Turns each stored preferences snapshot into the user info list, in a fixed order.
    class UserInfoFlow(private val flow: kotlinx.coroutines.flow.Flow<Preferences>) : Flow<List<Any>> {
        class UserInfoCollector(private val collector: FlowCollector<List<Any>>) :
            FlowCollector<Preferences> {
            override suspend fun emit(value: Preferences) {
                // Positions run from userId at 0, userName at 1 and email at 2, through
                // subscription status at 10, to userStatus at 15, for 16 entries. Inserting or
                // reordering a line here changes every later index readers depend on.
                val userInfo = mutableListOf<Any>()
                // Neither userId nor userName is written by this class, so unless something else
                // writes them they come out as "".
                userInfo.add(value[PrefKeys.userIdKey()] ?: "")
                userInfo.add(value[PrefKeys.userNameKey()] ?: "")
                userInfo.add(value[PrefKeys.emailKey()] ?: "")
                userInfo.add(value[PrefKeys.isLoginKey()] ?: false)
                userInfo.add(value[PrefKeys.isAccessKey()] ?: false)
                userInfo.add(value[PrefKeys.startDateKey()] ?: "")
                userInfo.add(value[PrefKeys.endDateKey()] ?: "")
                userInfo.add(value[PrefKeys.membershipTitleKey()] ?: "")
                userInfo.add(value[PrefKeys.membershipSlugKey()] ?: "")
                userInfo.add(value[PrefKeys.guidKey()] ?: "")
                userInfo.add(value[PrefKeys.subscriptionStatusKey()] ?: 0)
                userInfo.add(value[PrefKeys.statusKey()] ?: "")
                userInfo.add(value[PrefKeys.durationKey()] ?: "")
                userInfo.add(value[PrefKeys.gracePeriodKey()] ?: false)
                userInfo.add(value[PrefKeys.totalGracePeriodKey()] ?: 0)
                userInfo.add(value[PrefKeys.userStatusKey()] ?: "")
                // Each snapshot builds a new list, and downstream collectors receive it one at a
                // time, in order.
                collector.emit(userInfo)
            }
        }

        /**
         * Each call to collect starts a fresh collection of the underlying store flow.
         */
        override suspend fun collect(collector: FlowCollector<List<Any>>) =
            flow.collect(UserInfoCollector(collector))
    }

}
