/*
 * Holds three observable error flags (network, server and unknown) that callers set and watch, and
 * returns a new NetworkStatusLiveData built from the application on each getErrorState call.
 */
package id.kompas.app.refactor.presentation.view.viewmodel.utility

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.connectivity.NetworkStatusLiveData

class ExceptionViewModel(application: Application) : AndroidViewModel(application) {
    val isNetworkError = MutableLiveData<Boolean>()
    val isServerError = MutableLiveData<Boolean>()
    val isUnknownError = MutableLiveData<Boolean>()

    fun getErrorState(): LiveData<Boolean> = NetworkStatusLiveData(getApplication())

}
