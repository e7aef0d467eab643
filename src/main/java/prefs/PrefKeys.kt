package prefs

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import app.datastore.DataStoreKeys

/**
 * Keys of the user and subscription preferences. Where DataStoreKeys already names the entry, the
 * same key is returned, so both address one stored value.
 */
object PrefKeys {
    val deviceKeyId: Preferences.Key<String> = DataStoreKeys.CURRENT_DEVICE_KEY

    fun userIdKey() = stringPreferencesKey("userId")
    fun userNameKey() = stringPreferencesKey("userName")
    fun emailKey() = DataStoreKeys.EMAIL
    fun isLoginKey() = booleanPreferencesKey("isLogin")
    fun isAccessKey() = booleanPreferencesKey("isAccess")
    fun startDateKey() = DataStoreKeys.START_DATE
    fun endDateKey() = DataStoreKeys.END_DATE
    fun membershipTitleKey() = DataStoreKeys.MEMBERSHIP_TITLE
    fun membershipSlugKey() = DataStoreKeys.MEMBERSHIP_SLUG
    // Not DataStoreKeys.GUID: the account record's guid (a guest's is the anonymous one) is kept
    // apart from the session guid the dashboard's guest check reads in the same file.
    fun guidKey() = stringPreferencesKey("userGuid")
    fun subscriptionStatusKey() = DataStoreKeys.SUBSCRIPTION_STATUS
    fun statusKey() = stringPreferencesKey("status")
    fun userStatusKey() = stringPreferencesKey("userStatus")
    fun durationKey() = stringPreferencesKey("duration")
    fun gracePeriodKey() = booleanPreferencesKey("gracePeriod")
    fun totalGracePeriodKey() = intPreferencesKey("totalGracePeriod")
}
