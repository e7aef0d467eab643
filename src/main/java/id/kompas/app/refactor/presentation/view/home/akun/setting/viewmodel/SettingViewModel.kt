/*
 * Handles logout and the wiping of local user data. doLogout posts loading, calls the logout use
 * case, then triggers clearData and posts either the response or an error result to userState.
 * clearData removes local ebooks and ePapers, personalized tabs, the stored session and bookmarks,
 * and resets shared AppState fields. Each step runs in coroutines launched on the injected
 * dispatcher.
 */
package id.kompas.app.refactor.presentation.view.home.akun.setting.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.datastore.AppDataStore
import app.ebook2.EbookRepositoryImpl
import app.epaper2.EPaperRepository
import app.model.LogoutEntities
import app.personalize3.PersonalizeTabStore
import app.result.ApiResult
import app.state.AppState
import app.subscription.model.SubscriptionCheckEntities
import app.subscription2.SubscriptionCheckUseCase
import authtoken.GetAccessTokenPrefUseCase
import id.kompas.app.refactor.data.remote.request.auth.LogoutRequest
import java.io.IOException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import logout.LogoutUseCase
import retrofit2.HttpException
import bookmark.BookmarkRegistry
import usecase.GetUserInfoSubscriptionErrorUseCase

class SettingViewModel(
    application: Application,
    private val dataStoreRepository: AppDataStore,
    private val localTabsRepository: PersonalizeTabStore,
    private val logoutUseCase: LogoutUseCase,
    private val eBookRepository: EbookRepositoryImpl,
    private val ePaperRepository: EPaperRepository,
    private val getAccessTokenPrefUseCase: GetAccessTokenPrefUseCase,
    private val getUserInfoSubscriptionErrorUseCase: GetUserInfoSubscriptionErrorUseCase,
    private val getSubscriptionCheckUsecase: SubscriptionCheckUseCase,
    private val dispatcher: CoroutineDispatcher
) : AndroidViewModel(application) {

    /**
     * Carries the logout flow's loading, success and failure results to observers.
     */
    private val userState = MutableLiveData<ApiResult<LogoutEntities>>()
    fun getUserState(): LiveData<ApiResult<LogoutEntities>> = userState

    private var subscriptionState = MutableLiveData<ApiResult<SubscriptionCheckEntities>>()

    fun clearData() {
        viewModelScope.launch(dispatcher) {
            // deleteData launches its own coroutine, so the clearing steps below do not wait for
            // the local ebooks and ePapers to be removed.
            deleteData()
            localTabsRepository.clearTabs()
            dataStoreRepository.clearSession()
            BookmarkRegistry.clear()
            // Resets global AppState fields that outlive this ViewModel, so they are not carried
            // over once the session is cleared.
            AppState.pageCheckConfig = null
            AppState.setReferrer(null)
        }
    }

    fun deleteData() {
        viewModelScope.launch(dispatcher) {
            val listEbook = eBookRepository.getLocalEbooks()
            val listEpaper = ePaperRepository.getLocalEPapers()
            // Ebooks are deleted one at a time, while ePapers are passed as a whole list in a
            // single call.
            listEbook.forEach { eBookRepository.deleteLocalEbook(it) }
            ePaperRepository.deleteEPapers(listEpaper)
        }
    }

    fun doLogout(token: String) {
        viewModelScope.launch(dispatcher) {
            try {
                // Loading is posted before the network call so observers can show progress; it is
                // not reset explicitly, and the next posted result replaces it.
                userState.postValue(ApiResult.ApiLoading(true))

                val logoutRequest: LogoutRequest = LogoutRequest(token)
                val response: LogoutEntities = logoutUseCase.invoke(logoutRequest)

                // clearData starts in a separate coroutine, so the success result may reach
                // observers before local data is fully cleared; if the call throws, nothing is
                // cleared.
                clearData()
                userState.postValue(ApiResult.ApiSuccess(response))

            } catch (e: HttpException) {
                // HTTP errors keep the status code and message for observers; exception types
                // other than HttpException and IOException are not caught.
                userState.postValue(ApiResult.ApiFailed(e.code(), e.message(), e))
            } catch (e: IOException) {
                userState.postValue(ApiResult.ApiNetworkFailed(e.message, e))
            }
        }
    }

}
