/*
 * A process-wide loading flag, starting false, that showLoading and hideLoading set and collectors
 * read as a read-only StateFlow.
 */
package app.loading

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

object LoadingState{

    private val mutableLoading = MutableStateFlow<Boolean>(false)
    val loading : StateFlow<Boolean> = mutableLoading.asStateFlow()

    fun hideLoading(){ mutableLoading.value = false}
    fun showLoading() {mutableLoading.value = true}


}
