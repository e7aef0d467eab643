/*
 * Holds two flags for an ePaper screen, loading and ready, each in its own MutableLiveData and
 * handed out only as LiveData through the getters. Both start with no value, so observers receive
 * nothing until a setter runs.
 */
package id.kompas.app.viewmodel.epaper;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import kotlin.jvm.internal.Intrinsics;

import app.connectivity.NetworkStatusLiveData;

public final class BaseEpaperViewModel extends AndroidViewModel {
    public final MutableLiveData epaperLoading;
    public final MutableLiveData epaperReady;

    public BaseEpaperViewModel(Application application) {
        super(application);
        Intrinsics.checkNotNullParameter(application, "application");
        this.epaperReady = new MutableLiveData();
        this.epaperLoading = new MutableLiveData();
    }

    public final LiveData getEpaperLoading() {
        return this.epaperLoading;
    }

    /**
     * Each call builds a new NetworkStatusLiveData, so observers should share one returned instance rather
     * than calling this per observer.
     */
    public final LiveData getEpaperPages() {
        return new NetworkStatusLiveData(getApplication());
    }

    public final LiveData getEpaperReady() {
        return this.epaperReady;
    }

    /**
     * postValue lets this run off the main thread; the value reaches observers later on the main
     * thread, and if several posts arrive before that, only the last is delivered. setEpaperReady
     * behaves the same way.
     */
    public final void setEpaperLoading(boolean loading) {
        this.epaperLoading.postValue(Boolean.valueOf(loading));
    }

    public final void setEpaperReady(boolean ready) {
        this.epaperReady.postValue(Boolean.valueOf(ready));
    }
}
