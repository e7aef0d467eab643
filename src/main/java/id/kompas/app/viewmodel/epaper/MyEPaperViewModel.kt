/*
 * Deletes locally stored e-papers, exposes the stored list, and checks the user's subscription for
 * observers. Deletions run as fire-and-forget coroutines on the injected dispatcher. loadUserInfo
 * reads the local e-paper list into the items LiveData. checkSubscription sends the stored access
 * token as a Bearer header. On an HTTP or IO failure it publishes fallback subscription data
 * instead, so those paths still emit a Success state.
 */
package id.kompas.app.viewmodel.epaper

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import usecase.GetUserInfoSubscriptionErrorUseCase
import authtoken.GetAccessTokenPrefUseCase
import app.subscription2.SubscriptionCheckUseCase
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import logging.Logger
import app.storage.entity.LocalEpaper as EPaperItem
import state.UiState
import retrofit2.HttpException
import app.epaper2.EPaperRepository
import app.subscription.model.SubscriptionCheckEntities
import java.io.IOException

class MyEPaperViewModel constructor(
    private val repository: EPaperRepository,
    private val accessTokenPrefUseCase: GetAccessTokenPrefUseCase,
    private val userInfoSubscriptionErrorUseCase: GetUserInfoSubscriptionErrorUseCase,
    private val subscriptionCheckUseCase: SubscriptionCheckUseCase,
    private val dispatcher: CoroutineDispatcher
) : ViewModel() {
    /**
     * Stays null until loadUserInfo first completes.
     */
    private val itemsLiveData: MutableLiveData<List<EPaperItem>?> = MutableLiveData()
    private var subscriptionLiveData: MutableLiveData<UiState<SubscriptionCheckEntities>> = MutableLiveData()

    /**
     * Does not touch itemsLiveData, so loadUserInfo must run again for observers to see the
     * removal.
     */
    fun submitItems(items: List<EPaperItem>){
        viewModelScope.launch(dispatcher){
            repository.deleteEPapers(items)
        }
    }

    fun submitItem(item: EPaperItem) {
        viewModelScope.launch(dispatcher){
            repository.deleteEPaperById(item.id)
        }
    }

    fun observeItems(): LiveData<List<EPaperItem>?> = itemsLiveData
    fun loadUserInfo()
    {
        // No dispatcher is passed, so this runs on viewModelScope's main dispatcher.
        viewModelScope.launch{
            itemsLiveData.value = repository.getLocalEPapers()
        }
    }

    fun observeSubscription(): LiveData<UiState<SubscriptionCheckEntities>> = subscriptionLiveData

    fun checkSubscription() {
        viewModelScope.launch(dispatcher) {
            try {
                // A missing token still yields a header with only the Bearer prefix.
                subscriptionLiveData.value = UiState.Success(
                    subscriptionCheckUseCase.invoke(
                        "Bearer "+(accessTokenPrefUseCase.invoke() ?: "")
                    )
                )

            } catch (exception: HttpException) {
                Logger.log("Error: $exception")

                // Uses the error-time subscription info, or a default-constructed entity, and
                // still reports Success.
                subscriptionLiveData.value = UiState.Success(
                    userInfoSubscriptionErrorUseCase.invoke()
                        ?: SubscriptionCheckEntities()
                )
            } catch (exception: IOException) {
                Logger.log("Error: $exception")
                subscriptionLiveData.value = UiState.Success(
                    userInfoSubscriptionErrorUseCase.invoke()
                        ?: SubscriptionCheckEntities()
                )
            }

        }
    }
}
