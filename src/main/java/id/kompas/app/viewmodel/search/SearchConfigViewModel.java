package id.kompas.app.viewmodel.search;

import androidx.lifecycle.ViewModel;

import kotlin.jvm.internal.Intrinsics;

import pq.UiStateLiveData;

/**
 * Search on/off state and query, held in UiStateLiveData rather than MutableLiveData.
 */
public final class SearchConfigViewModel extends ViewModel {
    public final UiStateLiveData searchEnabled;
    public final UiStateLiveData searchQuery;

    public SearchConfigViewModel() {
        super();
        this.searchEnabled = new UiStateLiveData();
        this.searchQuery = new UiStateLiveData();
    }

    public final UiStateLiveData getSearchEnabled() {
        return this.searchEnabled;
    }

    public final UiStateLiveData getSearchQuery() {
        return this.searchQuery;
    }

    /**
     * Passes the primitive boolean straight to p, with no Boolean.valueOf as the other view models
     * use.
     */
    public final void setSearchEnabled(boolean enabled) {
        this.searchEnabled.p(enabled);
    }

    public final void setSearchQuery(String value) {
        Intrinsics.checkNotNullParameter(value, "value");
        this.searchQuery.p(value);
    }
}
