package state

import androidx.lifecycle.MutableLiveData

/** A screen's request state as LiveData: loading, a value, or how the request failed. */
typealias UiStateLiveData = MutableLiveData<UiState<Any>>
