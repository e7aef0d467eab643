/*
 * Turns each Preferences snapshot into a six-string list of stored purchase fields plus a value
 * found by indirect lookup through GUID. ProfileFlowCollector does the mapping for every snapshot
 * upstream delivers, with "-" substituted for anything missing.
 */
package app.datastore

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ProfileFlow(private val upstream: Flow<Preferences>): Flow<List<String>> {

    @InternalCoroutinesApi
    override suspend fun collect(collector: FlowCollector<List<String>>) {
        upstream.collect(
            ProfileFlowCollector(
                collector
            )
        )
    }

    class ProfileFlowCollector(
        private val downstream: FlowCollector<List<String>>
    ): FlowCollector<Preferences> {
        override suspend fun emit(value: Preferences) {


            // When no GUID is stored, "-" also becomes the key name for the indirect lookup below.
            val guid = value[DataStoreKeys.GUID] ?: "-"

            val productId = value[DataStoreKeys.PRODUCT_ID]?:"-"
            val purchaseToken = value[DataStoreKeys.PURCHASE_TOKEN]?:"-"
            val packageName = value[DataStoreKeys.PACKAGE_NAME]?:"-"
            val purchaseDate = value[DataStoreKeys.PURCHASE_DATE]?:"-"
            val purchaseValue = value[DataStoreKeys.PURCHASE_VALUE]?:"-"

            // the stored guid is itself the name of another string key
            val guidValue = value[stringPreferencesKey(guid)]?:"-"

            // Positions are fixed: productId, purchaseToken, packageName, purchaseDate,
            // purchaseValue, guidValue; with nothing stored, the result is six "-" entries.
            downstream.emit(ArrayList<String>() + listOf(productId, purchaseToken, packageName, purchaseDate, purchaseValue, guidValue))


        }
    }


}
