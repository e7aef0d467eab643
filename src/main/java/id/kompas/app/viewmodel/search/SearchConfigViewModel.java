package id.kompas.app.viewmodel.search;

import androidx.lifecycle.ViewModel;

import kotlin.jvm.internal.Intrinsics;

import androidx.lifecycle.MutableLiveData;

/**
 * Search on/off state and query, held in MutableLiveData.
 */
public final class SearchConfigViewModel extends ViewModel {
    public final MutableLiveData searchEnabled;
    public final MutableLiveData searchQuery;

    public SearchConfigViewModel() {
        super();
        this.searchEnabled = new MutableLiveData();
        this.searchQuery = new MutableLiveData();
    }

    public final MutableLiveData getSearchEnabled() {
        return this.searchEnabled;
    }

    public final MutableLiveData getSearchQuery() {
        return this.searchQuery;
    }

    /**
     * Passes the primitive boolean straight to setValue, with no Boolean.valueOf as the other view models
     * use.
     */
    public final void setSearchEnabled(boolean enabled) {
        this.searchEnabled.setValue(enabled);
    }

    public final void setSearchQuery(String value) {
        Intrinsics.checkNotNullParameter(value, "value");
        this.searchQuery.setValue(value);
    }
}
