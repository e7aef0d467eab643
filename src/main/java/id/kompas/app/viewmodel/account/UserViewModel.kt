/*
 * Signs the user in with a bearer string on the injected dispatcher and exposes the outcome as
 * UiState through loginLiveData. login posts Loading, then forwards the repository's UiState
 * unchanged. An HttpException or IOException is mapped into HttpError or IoError, and a log line
 * is written. Values go out with postValue, so observers receive them on the main thread.
 */
package id.kompas.app.viewmodel.account

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.network.main.ApiNetworkHolder as UserRepository
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import app.auth.AuthRepositoryImpl as SignInRepository
import logging.Logger
import state.UiState
import retrofit2.HttpException
import java.io.IOException

class UserViewModel @Inject constructor(private val userRepository: UserRepository,
    private val signInRepository: SignInRepository, private val io: CoroutineDispatcher) :
    ViewModel() {


    private val profileResult = MutableLiveData<UiState<Any>>()
    private val bearerResult = MutableLiveData<UiState<Any>>()
    private val loginResult = MutableLiveData<UiState<Any>>()

    fun login(bearer: String) {
        viewModelScope.launch(io) {

            try {
                // postValue delivers on the main thread later; if sign-in finishes before that,
                // this Loading is replaced and observers may see only the result.
                loginResult.postValue(UiState.Loading(isLoading = true))
                // signIn already returns a UiState, so it is posted without further wrapping;
                // exceptions other than HTTP and IO ones are not caught here.
                val signInResult: UiState<Any> = signInRepository.signIn(bearer)
                loginResult.postValue(signInResult)

            } catch (httpException: HttpException) {
                loginResult.postValue(UiState.HttpError(
                        code = httpException.code(),
                        message = httpException.message(),
                        throwable = httpException
                ))
                Logger.log("disini error HttpException")


            } catch (exception: IOException) {
                loginResult.postValue(UiState.IoError(
                        message = exception.message,
                        throwable = exception
                ))
                Logger.log("disini error IOException")

            }
        }
    }

    val loginLiveData:LiveData<UiState<Any>>
        get() = loginResult

}
