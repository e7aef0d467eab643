/*
 * Runs account-settings actions in viewModelScope on the injected dispatcher and reports logout
 * progress through one LiveData of UiState. logout publishes Loading, starts syncLists, then
 * publishes the logout use case's result as Success. If that call throws an HttpException or
 * IOException, it publishes HttpError or IoError instead. syncLists works on the local e-book and
 * e-paper stores in a coroutine of its own. Observers read state only through logoutLiveData,
 * while the writable holder stays private.
 */
package id.kompas.app.viewmodel.account

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import usecase.GetUserInfoSubscriptionErrorUseCase
import authtoken.GetAccessTokenPrefUseCase
import logout.LogoutUseCase
import app.subscription2.SubscriptionCheckUseCase
import id.kompas.app.refactor.data.remote.request.auth.LogoutRequest
import java.io.IOException
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import app.ebook2.EbookRepositoryImpl as EBookRepository
import state.UiState
import retrofit2.HttpException
import app.epaper2.EPaperRepository

class SettingViewModel @Inject constructor(application: Application,
                                           private val logoutUseCase: LogoutUseCase,
                                           private val eBookRepository: EBookRepository,
                                           private val ePaperRepository: EPaperRepository,
                                           private val getAccessTokenPrefUseCase: GetAccessTokenPrefUseCase,
                                           private val getUserInfoSubscriptionErrorUseCase:GetUserInfoSubscriptionErrorUseCase,
                                           private val getSubscriptionCheckUsecase: SubscriptionCheckUseCase,
                                           private val dispatcher: CoroutineDispatcher) : AndroidViewModel(application) {
    /**
     * Writable holder for logout state, shown to observers read-only through logoutLiveData.
     */
    private val logoutResult = MutableLiveData<UiState<Any>>()
    var resultLiveData = MutableLiveData<UiState<Any>>()
    fun logout(token : String) {
        viewModelScope.launch(dispatcher) {
            try {
                logoutResult.value = UiState.Loading(isLoading = true)
                // syncLists launches its own coroutine and returns at once, so the logout request
                // is sent without waiting for the local lists to be rewritten.
                syncLists()
                // The use case's return value is wrapped in Success unchanged; only HttpException
                // and IOException become error states, and any other exception leaves this
                // coroutine uncaught.
                logoutResult.value = UiState.Success(logoutUseCase.invoke(LogoutRequest(token)))
            } catch (httpException: HttpException) {
                logoutResult.value = UiState.HttpError(
                    code = httpException.code(),
                    message = httpException.message(),
                    throwable = httpException
                )
            } catch (exception: IOException) {
                logoutResult.value = UiState.IoError(
                    message = exception.message,
                    throwable = exception
                )
            }

        }
    }

    val logoutLiveData:LiveData<UiState<Any>>
        get() = logoutResult

    /**
     * Reads both local lists before writing, then inserts the same e-books back and deletes
     * exactly the e-papers it read, so an e-paper stored after the read is kept.
     */
    fun syncLists() {
        viewModelScope.launch(dispatcher) {
            val latestEbooks = eBookRepository.getLocalEbooks()
            val latestEpapers = ePaperRepository.getLocalEPapers()

            eBookRepository.insertLocalEbooks(latestEbooks)
            ePaperRepository.deleteEPapers(latestEpapers)
        }
    }

}
