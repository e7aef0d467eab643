package app.personalize3

import app.datastore.AppDataStore
import app.library.TabSectionDao
import app.storage.entity.DynamicTabEntity
import id.kompas.app.refactor.domain.entities.home.personalization.PersonalizeTabsItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import mapper.TabMapper
import tabs.Tab

/**
 * Local repository for the personalized menu tabs.
 *
 * - Tab rows (static and dynamic) come from the tab DAO.
 * - The personalization item is read from and saved to the data store.
 */
class PersonalizeTabsLocalRepository(
    private val dao: TabSectionDao,
    private val dataStoreRepository: AppDataStore,
) : PersonalizeTabStore {

    // Serializes addTab
    private val mutex = Mutex()

    // We cache pageNames for filtering logic
    private val pageNames = mutableListOf<String>()

    /**
     * The lambda reads pageNames only when either DAO flow emits, so a change made by saveTabOrder
     * shows up on the next emission, not at once.
     */
    private val menuTabsFlow: Flow<List<Tab>> =
        combine(
            dao.observeStaticTabs(),
            dao.observeDynamicTabs()
        ) { staticTabs, dynamicTabs ->
            // Filter static tabs by allowed pages if specified
            val filteredStatic = staticTabs.filter { pageNames.isEmpty() || pageNames.contains(it.name) }
            val mappedStatic = filteredStatic.map { TabMapper.fromStatic(it) }
            
            // Use defaults if no static tab is left
            val finalStatic = mappedStatic.ifEmpty { PersonalizeTabsItem.TABS }
            
            val mappedDynamic = dynamicTabs.map { TabMapper.fromDynamic(it) }

            // Static tabs always come before dynamic ones in the menu.
            finalStatic + mappedDynamic
        }

    private val visibleTabsFlow: Flow<List<Tab>> =
        dao.observeTabs().map { tabs ->
            tabs.map {  TabMapper.fromDynamic(it) }
        }

    private val selectedTabFlow: Flow<PersonalizeTabsItem> =
        dataStoreRepository.getPersonalizeTabs().map { it ?: PersonalizeTabsItem.DEFAULT_ITEM }

    override fun observeTabs(): Flow<List<Tab>> = menuTabsFlow

    override fun observeVisibleTabs(): Flow<List<Tab>> = visibleTabsFlow

    /**
     * Syncs the dynamic tabs with the rubrics of the given item and saves the item.
     */
    override suspend fun updateTab(item: PersonalizeTabsItem) {
        val data = PersonalizeTabsItem.run { item.toStaticTabs(pageNames) }
        val existing = dao.getAllTabs().associateBy { it.name }
        val activeNames = item.recommendationSection.rubrics.map { it.name }

        val entities = item.recommendationSection.rubrics.map { 
            // A known row keeps its selection, visibility and order, and only its apiUrl is
            // refreshed. A new row starts at orderIndex 0.
            existing[it.name]?.copy(apiUrl = it.apiUrl) ?: 
            DynamicTabEntity(
                name = it.name,
                apiUrl = it.apiUrl,
                isInitiation = it.isInitiation,
                isSelected = it.isInitiation, // An initiation rubric starts selected
                orderIndex = 0
            )
        }
        
        dao.syncFromRemote(data, entities, activeNames)
        
        // Save the personalization item
        dataStoreRepository.savePersonalizeTab(item)
    }

    /**
     * Sets the page names used to filter the static tabs.
     */
    override fun saveTabOrder(pageNames: List<String>) {
        this.pageNames.clear()
        this.pageNames.addAll(pageNames)
    }

    /**
     * Selects an existing tab and appends it after the selected ones.
     * Does nothing if the tab does not exist.
     */
    override suspend fun addTab(name: String) {
        // The count and the write happen under one lock, so two concurrent calls of this method
        // cannot hand out the same index.
        mutex.withLock {
            val currentTabs = dao.getAllTabs()
            val existingTab = currentTabs.firstOrNull { it.name == name }
            
            if (existingTab != null) {
                // The new tab goes after the selected ones. With 3 selected, it gets index 3. The
                // cap below keeps indexes at 0..9.
                val newOrderIndex = currentTabs.filter { it.isSelected }.size
                if (newOrderIndex < 10) { // At most 10 selected tabs
                    dao.insertTabs(listOf(existingTab.copy(isSelected = true, orderIndex = newOrderIndex)))
                }
            }
        }
    }

    /**
     * Deselects a tab and resets the tab order.
     */
    override suspend fun removeTab(name: String) {
        val existing = dao.getAllTabs().firstOrNull { it.name == name } ?: return
        dao.insertTabs(listOf(existing.copy(isSelected = false, orderIndex = 0)))
        dao.resetTabOrder()
    }

    /**
     * Reorders the selected tabs by the given names.
     */
    override suspend fun reorderTabs(newOrderNames: List<String>) {
        val tabs = dao.getAllTabs().filter{ it.isSelected }
        if (tabs.isEmpty()) return

        // Create map for quick lookup
        val tabMap = tabs.associateBy { it.name }
        
        // Unknown names are dropped but still use up an index, so ["a", "x", "b"] gives a=0 and
        // b=2. Selected tabs that are not named keep their old index. If nothing matches, the
        // function returns without writing.
        val reorderedEntities = newOrderNames.mapIndexedNotNull { index, name ->
            tabMap[name]?.copy(orderIndex = index)
        }.ifEmpty { return }
        
        dao.insertTabs(reorderedEntities)
    }

    override suspend fun clearTabs() {
        val currentTabs = dao.getAllTabs()
        val selectedItem = dataStoreRepository.getPersonalizeTabs().first()
        val rubrics = selectedItem?.recommendationSection?.rubrics
        
        val updatedEntities = if (rubrics != null) {
            // Reset to the selection stored in the data store
            val remoteMap = currentTabs.associateBy { it.name }
            // Only selected rubrics advance the counter, so they get 0, 1, 2… in rubric order.
            // Rubrics with no stored row are dropped.
            var orderCounter = 0
            rubrics.mapNotNull { rubric ->
                remoteMap[rubric.name]?.copy(
                    isSelected = rubric.isInitiation,
                    orderIndex = if (rubric.isInitiation) orderCounter++ else 0
                )
            }
        } else {
            // Full deselect fallback (excluding initiation)
            currentTabs.filter { !it.isInitiation }.map {
                it.copy(isSelected = false, orderIndex = 0)
            }
        }
        
        // Skips the write when no stored row matched.
        if (updatedEntities.isEmpty()) return
        dao.insertTabs(updatedEntities)
    }

    override fun observeSelectedTab(): Flow<PersonalizeTabsItem> = selectedTabFlow

}
