/*
 * Holds the current search filter choices, each in its own LiveData that callers read through a
 * getter typed as read-only and change only through the matching setter. No field has a starting
 * value, so observers get nothing until the first set. Setters assign value directly, so they must
 * run on the main thread, and observers see the change at once.
 */
package id.kompas.app.refactor.presentation.view.search.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.fragment.inject.SearchFilter.Type.SearchFilterEnum
import search2.RubrikFilter

class FilterViewModel : ViewModel() {

    private val keywordFilter = MutableLiveData<String>()
    private val tagFilter = MutableLiveData<String>()
    private val dateFilter = MutableLiveData<String>()
    private val searchFilterEnum= MutableLiveData<SearchFilterEnum>()
    private val selectedRubrik= MutableLiveData<List<RubrikFilter>>()
    private val flag = MutableLiveData<Boolean>()
    private val active = MutableLiveData<Boolean>()


    fun getDateFilter(): LiveData<String> {
        return dateFilter
    }
    fun getSearchFilterEnum(): LiveData<SearchFilterEnum> {
        return searchFilterEnum
    }
    fun getSelectedRubrik(): LiveData<List<RubrikFilter>> {
        return selectedRubrik
    }
    fun getKeywordFilter(): LiveData<String> {
        return keywordFilter
    }
    fun getTagFilter(): LiveData<String> {
        return tagFilter
    }
    fun getActive(): LiveData<Boolean> {
        return active
    }
    fun getFlag() : LiveData<Boolean>{
        return flag
    }

    fun setSearchFilterEnum(searchFilterEnum : SearchFilterEnum){
        this.searchFilterEnum.value = searchFilterEnum
    }

    fun setSelectedRubrik(selectedRubrik : List<RubrikFilter>){
        this.selectedRubrik.value = selectedRubrik
    }

    /**
     * A null item is stored as it is, so observers of this filter must handle null as well as
     * text; the same holds for the keyword and tag setters.
     */
    fun setDateFilter(item: String?) {
        dateFilter.value = item
    }

    fun setKeywordFilter(item: String?) {
        keywordFilter.value = item
    }

    fun setTagFilter(item: String?) {
        tagFilter.value = item
    }

    fun setActive(isActive: Boolean) {
        active.value = isActive
    }
    fun setFlag(item: Boolean) {
        flag.value = item
    }
}
