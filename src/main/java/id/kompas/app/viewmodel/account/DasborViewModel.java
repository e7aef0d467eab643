/*
 * Holds one Boolean state for observers. setState uses postValue, so it can be called from any
 * thread, and several quick posts may deliver only the last value.
 */
package id.kompas.app.viewmodel.account;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public final class DasborViewModel extends ViewModel {
    public final MutableLiveData<Boolean> stateData = new MutableLiveData<>();

    public final LiveData<Boolean> getState() {
        return this.stateData;
    }

    public final void setState(boolean state) {
        this.stateData.postValue(Boolean.valueOf(state));
    }
}
