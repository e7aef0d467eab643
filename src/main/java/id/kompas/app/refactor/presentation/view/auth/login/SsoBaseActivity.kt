package id.kompas.app.refactor.presentation.view.auth.login

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.lifecycle.ViewModelProvider
import analytics.event.EbookDataModel
import app.di.injection.ActivityComponent
import app.di.injection.InjectionBaseActivity
import app.model2.ArticleDataModel
import app.storage.entity.ArticleAudio
import cydalix.DataCydaLixParams
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.internal.GeneratedComponentManagerHolder
import id.kompas.app.refactor.presentation.view.paywall.viewmodel.PaywallViewModel
import id.kompas.app.refactor.presentation.view.viewmodel.DataStoreViewModel

/**
 * Base of the SSO login screen: the subclass inflates its content in createView, which becomes the
 * activity's content, and sets it up in onViewReady. Its view models come from the app component's
 * view-model map; it holds the screen's data-store and purchase view models, the launcher of the
 * payment and linked-device screens, and the steps out of the screen.
 */
abstract class SsoBaseActivity : InjectionBaseActivity(), GeneratedComponentManagerHolder {

    private val componentManager by lazy { ActivityComponentManager(this) }

    override fun componentManager() = componentManager

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getActivityFactory(this, super.defaultViewModelProviderFactory)

    private val dataStoreViewModel: DataStoreViewModel by viewModels()
    private val subscriptionViewModel: PaywallViewModel by viewModels()

    /** A result that the opened screen sets is handed on to this screen's caller, which then closes. */
    private val resultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode != Activity.RESULT_CANCELED) {
                setResult(result.resultCode, result.data)
                finish()
            }
        }

    fun dataStoreViewModel() = dataStoreViewModel

    fun subscriptionViewModel() = subscriptionViewModel

    fun activityResultLauncher() = resultLauncher

    abstract fun createView(inflater: LayoutInflater): View

    abstract fun onViewReady(savedInstanceState: Bundle?, view: View)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = createView(layoutInflater)
        setContentView(view)
        onViewReady(savedInstanceState, view)
    }

    /** Opens the sign-in screen of [profile] with the context the login started from. */
    fun navigateToLogin(
        subsStatusBefore: Int,
        profile: UserProfile,
        paymentSuccess: String?,
        purchasedAnon: Boolean,
        type: String,
        bookmarkingId: String?,
        articleData: ArticleDataModel?,
        ebookData: EbookDataModel?,
        audioData: ArticleAudio?,
        dataPayment: DataCydaLixParams?,
        docReferrer: String?,
        pilihanku: String?
    ) {
        val target = when (profile) {
            UserProfile.LOGIN_EMAIL -> LoginByEmailActivity::class.java
        }
        startActivity(
            Intent(this, target)
                .putExtra("subsStatusBefore", subsStatusBefore)
                .putExtra("paymentSuccess", paymentSuccess)
                .putExtra("purchased_anon", purchasedAnon)
                .putExtra("type", type)
                .putExtra("isBookmarkingId", bookmarkingId)
                .putExtra("detailDataIntent", articleData ?: ebookData)
                .putExtra("articleAudio", audioData)
                .putExtra("paymentDataTracker", dataPayment)
                .putExtra("doc_referrer", docReferrer)
                .putExtra("data-pilihanku", pilihanku)
        )
    }

    /** Back to the sign-up step: to the dashboard after an anonymous purchase, else to the screen below. */
    fun navigateToRegister(isPaywall: Boolean, type: String?) =
        ActivityComponent.navigateBack(this, false, isPaywall, type = type)
}
