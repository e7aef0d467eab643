/*
 * errorMessage, errorCode and errorEvent are created empty in the constructor and have no getters
 * or setters in this class, so callers reach them only as public fields. getErrorLiveData returns
 * a NetworkStatusLiveData built from the Application this AndroidViewModel holds, not any of these
 * three fields.
 */
package id.kompas.app.viewmodel.utility;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import kotlin.jvm.internal.Intrinsics;

import app.connectivity.NetworkStatusLiveData;

public final class ExceptionViewModel extends AndroidViewModel {
    public final MutableLiveData errorCode;
    public final MutableLiveData errorEvent;
    public final MutableLiveData errorMessage;

    public ExceptionViewModel(Application application) {
        super(application);
        Intrinsics.checkNotNullParameter(application, "application");
        this.errorMessage = new MutableLiveData();
        this.errorCode = new MutableLiveData();
        this.errorEvent = new MutableLiveData();
    }

    /**
     * Builds a new NetworkStatusLiveData on every call, so keep the returned instance for all observers.
     */
    public final LiveData getErrorLiveData() {
        return new NetworkStatusLiveData(getApplication());
    }
}
