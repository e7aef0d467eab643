/*
 * Contract for a store of personalization tabs.
 */
package app.personalize3

import tabs.Tab
import id.kompas.app.refactor.domain.entities.home.personalization.PersonalizeTabsItem
import kotlinx.coroutines.flow.Flow

/**
 * Callers watch all tabs, visible tabs and the selected tab as flows, and change them through
 * suspending add, update, remove and clear calls, keyed by name or by item.
 */
interface PersonalizeTabStore {
    fun observeTabs(): Flow<List<Tab>>
    fun observeVisibleTabs(): Flow<List<Tab>>
    /**
     * With no stored item, the default item is emitted.
     */
    fun observeSelectedTab(): Flow<PersonalizeTabsItem>
    suspend fun addTab(name: String)
    suspend fun updateTab(item: PersonalizeTabsItem)
    suspend fun removeTab(name: String)
    suspend fun clearTabs()
    /**
     * Unlike reorderTabs, this takes the new order without suspending.
     */
    fun saveTabOrder(pageNames: List<String>)
    suspend fun reorderTabs(newOrderNames: List<String>)
}
