/*
 * Exposes the tab store's tab list, visible tabs and selected tab as StateFlows that stay shared
 * up to five seconds after the last collector leaves, and forwards add, remove, reorder and clear
 * calls to the store. While menuTabs is collected, it records the first non-empty list of tab
 * names as a baseline. checkTabsChanged compares later names against that baseline, and load
 * clears it while it collects fetch results into selectedTabResult.
 */
package id.kompas.app.refactor.presentation.view.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import id.kompas.app.refactor.domain.entities.home.personalization.PersonalizeTabsItem
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import app.personalize3.PersonalizeTabStore
import news.tabs.TabContentAdapter
import app.personalize.GetPersonalizeTabUseCase
import app.result.ApiResult
import tabs.Tab

class PersonalizeTabsViewModel(
    private val getPersonalizeTab: GetPersonalizeTabUseCase,
    private val localTabsRepository: PersonalizeTabStore
) : ViewModel() {

    /**
     * Null until menuTabs emits a non-empty list after construction or after load;
     * checkTabsChanged does nothing while it is null.
     */
    private var lastNames: List<String>? = null

    /**
     * onEach runs only while menuTabs has a collector, so the baseline is captured only then.
     */
    val menuTabs: StateFlow<List<Tab>> = localTabsRepository.observeTabs()
        .onEach { tabs ->
            // Remember the first non-empty tab order to detect later changes
            if (lastNames == null && tabs.isNotEmpty()) {
                lastNames = tabs.map { it.name }
            }
        }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), emptyList())

    val visibleTabs: StateFlow<List<Tab>> = localTabsRepository.observeVisibleTabs()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), emptyList())

    val selectedTab: StateFlow<PersonalizeTabsItem> = localTabsRepository.observeSelectedTab()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), PersonalizeTabsItem.DEFAULT_ITEM)

    val selectedTabResult = MutableStateFlow<ApiResult<PersonalizeTabsItem>?>(null)

    init {
        localTabsRepository.saveTabOrder(TabContentAdapter.EMPTY_NAMES)
    }

    fun load() {
        // Clearing it first lets the next non-empty emission become the new baseline.
        lastNames = null
        viewModelScope.launch {
            getPersonalizeTab.getPersonalizeTabs().collect { result ->
                selectedTabResult.value = result
            }
        }
    }

    fun checkTabsChanged(hasChanged: (List<String>) -> Unit) {
        val currentTabs = menuTabs.value
        val currentNames = currentTabs.map { it.name }
        // The baseline is not updated here, so the callback fires on every call until load runs.
        // With a baseline of [A, B] and current tabs [B, A] where A is hidden, the callback gets
        // [B].
        if (lastNames != null && currentNames != lastNames) {
            hasChanged(currentTabs.filter { !it.isHidden }.map { it.name })
        }
    }

    /**
     * Returns null for a negative page or one past the end of the current list.
     */
    fun getTab(page: Int): Tab? = menuTabs.value.getOrNull(page)

    fun addDynamic(name: String) = viewModelScope.launch { localTabsRepository.addTab(name) }
    fun removeDynamic(name: String) = viewModelScope.launch { localTabsRepository.removeTab(name) }
    fun reorderDynamic(newOrderNames: List<String>) = viewModelScope.launch {
        localTabsRepository.reorderTabs(newOrderNames)
    }

    fun clearSelectedDynamic() = viewModelScope.launch { localTabsRepository.clearTabs() }
}
