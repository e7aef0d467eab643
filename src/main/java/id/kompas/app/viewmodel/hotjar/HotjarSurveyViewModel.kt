/*
 * Fetches a survey from the repository on the injected dispatcher and publishes it, untyped,
 * through a LiveData that observeSurvey exposes.
 */
package id.kompas.app.viewmodel.hotjar

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import hotjarrepository.HotjarSurveyRepository

class HotjarSurveyViewModel constructor(
    private val repository: HotjarSurveyRepository,
    private val dispatcher: CoroutineDispatcher
) : ViewModel() {
    /**
     * Stays null until loadSurvey completes.
     */
    private val surveyLiveData: MutableLiveData<Any?> = MutableLiveData()

    fun observeSurvey(): LiveData<Any?> = surveyLiveData

    fun loadSurvey() {
        viewModelScope.launch(dispatcher) {
            surveyLiveData.value = repository.getSurvey()
        }
    }
}
