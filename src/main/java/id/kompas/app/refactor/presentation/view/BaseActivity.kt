package id.kompas.app.refactor.presentation.view

import android.os.Bundle
import android.os.RemoteException
import android.view.View
import androidx.activity.ComponentActivity
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import com.android.installreferrer.api.ReferrerDetails
import dagger.hilt.android.AndroidEntryPoint
import id.kompas.app.refactor.domain.entities.deeplink.DeeplinkManagerEntities
import logging.Logger
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionAdapter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject

@AndroidEntryPoint
class BaseActivity : ComponentActivity() {

    val baseViewModel: BaseViewModel by viewModels()

    val deeplinkViewModel: DeeplinkViewModel by viewModels()

    private val dynamicDeepLink by inject<DynamicDeeplink>()

    private val invalidFormat = "GAGAL"


    override fun onCreate(savedInstanceState: Bundle?) {

        installSplashScreen().apply {
            Logger.instance.e("screen splash animation")
        }

        // The splash screen library requires installSplashScreen() before super.onCreate(), so
        // these two calls must stay in this order.
        super.onCreate(savedInstanceState)

        lifecycleScope.launch {
            // The collection is cancelled only when the activity drops below CREATED, that is, on
            // destroy.
            repeatOnLifecycle(Lifecycle.State.CREATED){
                launchDeeplinkConfig(this@BaseActivity)
            }
        }

        enableEdgeToEdge(
            statusBarStyle = SystemBarStyle.light(
                android.graphics.Color.TRANSPARENT,
                android.graphics.Color.TRANSPARENT
            ),
            navigationBarStyle = SystemBarStyle.light(
                android.graphics.Color.TRANSPARENT,
                android.graphics.Color.TRANSPARENT
            )
        )

        // Edge-to-edge draws behind the bars, so the content is padded by their insets. The insets
        // are returned unconsumed, so child views still receive them.
        findViewById<View>(android.R.id.content).setOnApplyWindowInsetsListener { v, insets ->
            v.setPadding(insets.systemWindowInsetLeft, insets.systemWindowInsetTop, insets.systemWindowInsetRight, insets.systemWindowInsetBottom);
            insets
        }

        // The cast throws if a non-Boolean value is posted. The body runs again on every true
        // emission.
        baseViewModel.isDeeplinkConfigLoaded.observe(this, DelegatingObserver { loaded ->
            Logger.instance.e(loaded, "LOADED RESPONSE")

            if (loaded as Boolean) {
                lifecycleScope.launch {
                    try {
                        // Failures here are logged, not rethrown. The launch does not block, so
                        // the referrer step below runs without waiting for it.
                        val link = dynamicDeepLink.invokeDeeplink(intent)
                        Logger.instance.e(link.forEach { Logger.instance.e("${it.key} = ${it.value}") })
                    } catch (e: Exception) {
                        Logger.instance.e(e.toString())
                    }
                }

                if (!baseViewModel.getUserPreference()) {
                    val client = InstallReferrerClient.newBuilder(this).build()
                    // Skip the referrer connection when isGuest is false
                    if (baseViewModel.isGuest.value == false) {
                        Logger.instance.i("isGuest already set. Skipping referrer connection.")
                        // This returns only from this observer call, so the client built above is
                        // never connected here; a later true value runs the check again.
                        return@DelegatingObserver
                    }
                    client.startConnection(ReferrerListener(client, this))
                }

            }
        })
    }

    @DelicateCoroutinesApi
    private fun requestInstallReferrer(referrer: String) {
        // A referrer containing invalidFormat is only logged and is still stored below.
        if (referrer.contains(invalidFormat)) {
            Logger.instance.wtf("gagal")
        }

        this.baseViewModel.setDefaultDataPreference(referrer = referrer)

        GlobalScope.launch {
            Logger.instance.i("Connected to Install Referrer service")
            Logger.instance.i(referrer)
        }
    }

    class ReferrerListener(
        private val client: InstallReferrerClient, private val activity: BaseActivity
    ) : InstallReferrerStateListener {
        override fun onInstallReferrerSetupFinished(responseCode: Int) {
            when (responseCode) {
                InstallReferrerClient.InstallReferrerResponse.OK -> {
                    // A RemoteException returns before the checked flag is set, so it stays unset.
                    val response: ReferrerDetails? = try {
                        client.installReferrer
                    } catch (e: RemoteException) {
                        e.printStackTrace()
                        return
                    }

                    // A null details object or referrer skips storing, but the checked flag is
                    // still set to true.
                    response?.installReferrer?.let { activity.requestInstallReferrer(it) }

                    activity.baseViewModel.setInstallReferrerChecked(true)

                    client.endConnection()
                }

                // Only OK sets the checked flag; these codes leave it unset.
                InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED -> {}
                InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE -> {}
            }
        }

        override fun onInstallReferrerServiceDisconnected() {}
    }

    private suspend fun observeDeeplinkConfig(activity: BaseActivity) {
        activity.deeplinkViewModel.deeplinkConfig().collect(DeeplinkConfigCollector)
    }

    private fun CoroutineScope.launchDeeplinkConfig(activity: BaseActivity) {
        launch {
            observeDeeplinkConfig(activity)
        }
    }

    object DeeplinkConfigCollector : FlowCollector<DeeplinkManagerEntities?> {

        override suspend fun emit(value: DeeplinkManagerEntities?) = handleConfig(value)

        private suspend fun handleConfig(value: DeeplinkManagerEntities?) {
            Logger.instance.log("Konfigurasi deeplink diperbarui.")
        }

    }

    /**
     * Equality and hash come from the wrapped function, so two wrappers of the same lambda compare
     * equal.
     */
    class DelegatingObserver(private val function: Function1<Any, Unit>) : Observer<Any>, FunctionAdapter {

        override fun onChanged(t: Any) = function(t)

        override fun getFunctionDelegate() = function

        override fun equals(other: Any?) = other is Observer<*> && other is FunctionAdapter && this.getFunctionDelegate() == other.getFunctionDelegate()

        override fun hashCode() = getFunctionDelegate().hashCode()
    }
}
