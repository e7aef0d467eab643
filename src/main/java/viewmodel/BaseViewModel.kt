package viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner

/**
 * A screen's own view model; [onCleared] runs when the store of [owner] clears it.
 */
class BaseViewModel(val owner: ViewModelStoreOwner, private val cleared: () -> Unit) : ViewModel() {
    override fun onCleared() {
        cleared()
    }
}
