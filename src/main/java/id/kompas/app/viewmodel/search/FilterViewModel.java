/*
 * Holds search filter state: the query, keyword, sort order, filter item list, selected filter
 * type and two Boolean flags, each in its own MutableLiveData exposed as LiveData. Every setter
 * uses setValue, so it must run on the main thread and notifies active observers at once; each
 * field starts with no value until its setter runs.
 */
package id.kompas.app.viewmodel.search;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import app.fragment.inject.SearchFilter;

public final class FilterViewModel extends ViewModel {
    public final MutableLiveData expandedFlag;
    public final MutableLiveData filterItems;
    public final MutableLiveData keyword;
    public final MutableLiveData queryText;
    public final MutableLiveData searchFilter;
    public final MutableLiveData sortOrder;
    public final MutableLiveData visibleFlag;

    public FilterViewModel() {
        this.queryText = new MutableLiveData();
        this.filterItems = new MutableLiveData();
        this.sortOrder = new MutableLiveData();
        this.keyword = new MutableLiveData();
        this.searchFilter = new MutableLiveData();
        this.expandedFlag = new MutableLiveData();
        this.visibleFlag = new MutableLiveData();
    }

    public final LiveData getExpandedFlag() {
        return this.expandedFlag;
    }

    public final LiveData getFilterItems() {
        return this.filterItems;
    }

    public final LiveData getKeyword() {
        return this.keyword;
    }

    public final LiveData getQueryText() {
        return this.queryText;
    }

    public final LiveData getSearchFilter() {
        return this.searchFilter;
    }

    public final LiveData getSortOrder() {
        return this.sortOrder;
    }

    public final LiveData getVisibleFlag() {
        return this.visibleFlag;
    }

    public final void setExpandedFlag(boolean flag) {
        this.expandedFlag.setValue(Boolean.valueOf(flag));
    }

    /**
     * Rejects a null list before storing; the list object is kept as given, so editing it
     * afterwards does not notify observers.
     */
    public final void setFilterItems(List item) {
        Intrinsics.checkNotNullParameter(item, "item");
        this.filterItems.setValue(item);
    }

    /**
     * keyword, queryText and sortOrder take a String with no Intrinsics.checkNotNullParameter call.
     * A null is therefore handed to setValue unchanged, unlike in setFilterItems and
     * setSearchFilter.
     */
    public final void setKeyword(String value) {
        this.keyword.setValue(value);
    }

    public final void setQueryText(String text) {
        this.queryText.setValue(text);
    }

    /**
     * Stores the enum constant itself after the null check; observers of getSearchFilter receive a
     * SearchFilter.Type.SearchFilterEnum.
     */
    public final void setSearchFilter(SearchFilter.Type.SearchFilterEnum searchFilterEnum) {
        Intrinsics.checkNotNullParameter(searchFilterEnum, "searchFilterEnum");
        this.searchFilter.setValue(searchFilterEnum);
    }

    public final void setSortOrder(String sort) {
        this.sortOrder.setValue(sort);
    }

    public final void setVisibleFlag(boolean flag) {
        this.visibleFlag.setValue(Boolean.valueOf(flag));
    }
}
