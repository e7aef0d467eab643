/*
 * Publishes help entries for one kind of user. getHelpData posts the cached list filtered by
 * forSpecialUser, then fetches fresh data, caches it and posts the filtered result, so observers
 * may receive two emissions.
 */
package id.kompas.app.refactor.presentation.view.home.akun.help.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.api.GeneralDataService
import app.datastore.DataStoreRepository
import id.kompas.app.service.model.help.Help
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class HelpViewModel(
    private val repository: GeneralDataService,
    private val dataRepository: DataStoreRepository
) : ViewModel() {

    private val _helpLiveData = MutableLiveData<List<Help.Data>>()
    val helpLiveData: LiveData<List<Help.Data>>
        get() = _helpLiveData

    fun getHelpData(loyal: Boolean){
        viewModelScope.launch(Dispatchers.IO) {
            // Show the cached list first, then refresh it from the API
            val help = dataRepository.getHelpFlow().first()
            if (help != null){
                timber.log.Timber.d("getHelpData: read from cache: $help")
                val newHelp = help.data.filter { it.forSpecialUser == loyal }
                _helpLiveData.postValue(newHelp)
                // Gives the main thread time to deliver the cached list, because postValue
                // delivers only the latest value when posts arrive faster than they are
                // dispatched.
                delay(200)
            }

            val newHelp = repository.getQuestionAnswer()
            timber.log.Timber.i("help!!.. " + newHelp?.data.toString())
            newHelp?.run {
                val filteredHelp = data.filter { it.forSpecialUser == loyal }
                    if (filteredHelp.isNotEmpty()){
                        // The whole response, covering both kinds of user, is cached. An empty
                        // filtered result is still posted, but it leaves the cache as it was.
                        dataRepository.saveHelp(this)
                    }
                _helpLiveData.postValue(filteredHelp)
            }
        }
    }
}
