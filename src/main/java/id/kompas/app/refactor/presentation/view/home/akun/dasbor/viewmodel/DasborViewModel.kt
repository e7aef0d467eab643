/*
 * Holds a Boolean state in a ViewModel and exposes it as read-only LiveData, while the mutable
 * holder stays private.
 */
package id.kompas.app.refactor.presentation.view.home.akun.dasbor.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class DasborViewModel : ViewModel() {

    private val _state = MutableLiveData<Boolean>()
    val state: LiveData<Boolean>
        get() = _state

}
