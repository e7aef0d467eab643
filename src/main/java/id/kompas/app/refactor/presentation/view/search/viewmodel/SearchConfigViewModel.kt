/*
 * Holds a search text and an enabled flag as SingleLiveEvent objects; the getters return those
 * objects themselves, and the setters assign their value directly.
 */
package id.kompas.app.refactor.presentation.view.search.viewmodel

import androidx.lifecycle.ViewModel
import app.result.SingleLiveEvent

class SearchConfigViewModel : ViewModel() {

    private val text = SingleLiveEvent<String>()
    private val enabled = SingleLiveEvent<Boolean>()

    fun getText(): SingleLiveEvent<String> {
        return text
    }

    fun getEnabled(): SingleLiveEvent<Boolean> {
        return enabled
    }

    fun setText(value: String) {
        text.value = value
    }

    fun setEnabled(value: Boolean) {
        enabled.value = value
    }


}
