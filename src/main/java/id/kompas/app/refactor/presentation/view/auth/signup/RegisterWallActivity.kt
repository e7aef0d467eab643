/*
 * Shows a registration wall with benefit content fetched through its view model, plus login,
 * sign-up and close actions. Setup runs in setContentViewBinding: it reads parcelable extras,
 * routes back press and the three buttons, attaches the benefit adapter, observes the benefit
 * results and then requests them. Each result drives the loading overlay, one of two layouts, or
 * an error snackbar. Login and sign-up open through the shared result launcher with extras chosen
 * by the "type" page type, while close and back press finish with a result code chosen by that
 * same page type.
 */
package id.kompas.app.refactor.presentation.view.auth.signup

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.lifecycle.ViewModelProvider
import app.personalization2.ListPersonalizationFragment
import app.storage.entity.ArticleAudio
import app.routing.BackPressHelper
import app.subscription.ui.BenefitAdapter
import app.ui.binding.ActivityRegisterWallBinding
import extension.IntentExtensions
import id.kompas.app.R
import id.kompas.app.refactor.presentation.view.KompasApp
import id.kompas.app.refactor.presentation.view.auth.login.LoginActivityV2
import id.kompas.app.refactor.presentation.view.auth.signup.viewmodel.RegisterWallViewModel
import id.kompas.app.refactor.presentation.view.viewmodel.DataStoreViewModel
import app.image.ImageLoader
import logging.Logger
import app.model2.ArticleDataModel
import app.model2.ListBenefitModel
import app.model2.ListBenefitModel.Registerwall.RegisterwallBenefit
import app.result.ApiResult
import tracker.params.DataSigninTrackerParams
import tracker.params.DataSignupTrackerParams
import app.paywall2.SnackbarHelper
import app.paywall2.hide
import app.paywall2.show
import id.kompas.app.view.ui.signup.SignUpActivityV2

class RegisterWallActivity : RegisterWallBase() {

    /**
     * Assigned in createContentView and read by every other method, so touching it before that
     * call throws UninitializedPropertyAccessException.
     */
    private lateinit var _binding: ActivityRegisterWallBinding
    private val viewModel: RegisterWallViewModel by viewModels()
    private lateinit var _adapter: BenefitAdapter
    /**
     * A getter, not a stored value, so the manager is looked up again on each access.
     */
    private val subscriptionManager get() = KompasApp.subscriptionManager()

    /**
     * Read lazily from the launching intent. These lazy values stay null when the extra is absent,
     * and a null pageType falls into the else branch of every when below. themeValue instead
     * defaults to 1.
     */
    private val pageType by lazy { intent.getStringExtra("type") }
    private val forAnalytics by lazy { intent.getStringExtra("for_analytics") }
    private val pilihanku by lazy { intent.getStringExtra("data-pilihanku") }
    private val docReferrer by lazy { intent.getStringExtra("doc_referrer") }
    private val themeValue by lazy { intent.getIntExtra("theme_value", 1) }

    /**
     * Filled from extras in setContentViewBinding and only forwarded to the next screen by
     * openNext; none of these four is read anywhere else.
     */
    var articleAudio: ArticleAudio? = null
    var detailDataIntent: ArticleDataModel? = null
    private val bookmarkingId by lazy { intent.getStringExtra("isBookmarkingId") }
    private lateinit var dataStoreViewModel: DataStoreViewModel
    var signupTracker: DataSignupTrackerParams? = null
    var signinTracker: DataSigninTrackerParams? = null

    /**
     * The sign-in or sign-up screen opened from the wall hands its result back through here; a
     * finished flow closes the wall with that result, a cancelled one leaves the wall open.
     */
    private val resultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode != RESULT_CANCELED) {
            setResult(result.resultCode, result.data)
            finish()
        }
    }

    /**
     * Returns the same launcher object each time, so every openNext branch reports back through
     * the one callback above.
     */
    private fun resultLauncher(): ActivityResultLauncher<Intent> = resultLauncher


    override fun createContentView(inflater: LayoutInflater): View {
        _binding = ActivityRegisterWallBinding.inflate(layoutInflater)
        return _binding.root
    }

    override fun setContentViewBinding(savedInstanceState: Bundle?, view: View) {
        dataStoreViewModel = ViewModelProvider(this)[DataStoreViewModel::class.java]
        // Without extras, all four fields stay null. openNext then swaps in an empty
        // ArticleDataModel for detailDataIntent, but passes the null audio and trackers through
        // unchanged.
        intent.extras?.let { bundle ->
            with(IntentExtensions) {
                articleAudio = bundle.parcelable("articleAudio")
                detailDataIntent = bundle.parcelable("detailDataIntent")
                signupTracker = bundle.parcelable("signupDataTracker")
                signinTracker = bundle.parcelable("signinDataTracker")
            }
        }
        // Back press does exactly what the close button does, so both leave with the page-type
        // result code from closeWithResult.
        BackPressHelper.setBackPressAction({ handleBackPress() }, this)
        if (!subscriptionManager.isSubscribed()) {
            finish()
        }
        with(_binding) {
            loginButton.setOnClickListener(::onLoginClick)
            signUpButton.setOnClickListener(::onSignUpClick)
            closeButton.setOnClickListener(::onCloseClick)
        }
        // The adapter must exist before the first success result arrives, because bindBenefits
        // calls clearItems and setItems on the lateinit _adapter. Observation is set up before the
        // request for the same reason.
        setupRecycler()
        observeBenefits()
        viewModel.getListBenefits()
    }

    override fun onResume() {
        super.onResume()
        if (!subscriptionManager.isSubscribed()) {
            finish()
        }
    }

    private fun setupRecycler() {
        _adapter = BenefitAdapter()
        _binding.layoutList.benefitRecycler.adapter = _adapter
    }

    private fun observeBenefits() {
        viewModel.benefits.observe(this) { result ->
            handleBenefitsState(result)
        }
    }

    /**
     * On loading, the flag from the state is applied as is. On success, the loader is hidden and
     * then the content is bound for the current pageType. Both failure kinds hide the loader and
     * show the connection-timeout text as an error snackbar. Any other state is only logged.
     */
    private fun handleBenefitsState(state: ApiResult<ListBenefitModel>) {
        when (state) {
            is ApiResult.ApiLoading -> setLoading(state.isLoading)
            is ApiResult.ApiSuccess -> {
                setLoading(false)
                bindBenefits(pageType, state.value)
            }

            is ApiResult.ApiNetworkFailed, is ApiResult.ApiFailed -> {
                setLoading(false)
                SnackbarHelper.showSnackbar(
                    this,
                    _binding.snackbarContent,
                    getString(R.string.txt_api_failed_connection_timeout),
                    "error",
                    5000,
                    false
                )
            }

            else -> Logger.log("Unknown Error")
        }
    }

    private fun handleBackPress() {
        closeWithResult()
    }


    /**
     * The View argument is ignored. Sign-up and login differ only in the target class handed to
     * openNext.
     */
    private fun onSignUpClick(@Suppress("UNUSED_PARAMETER") v: View) {
        openNext(SignUpActivityV2::class.java)
    }

    private fun onLoginClick(@Suppress("UNUSED_PARAMETER") v: View) {
        openNext(LoginActivityV2::class.java)
    }

    /**
     * Picks extras by pageType. For example, "rubric" sends type, the article model (an empty one
     * when none arrived), the bookmarking id, registerWall = true, for_analytics and doc_referrer,
     * with doc_referrer sent as "" when absent. An unlisted or null pageType sends only the type
     * and skips launchWithTrackers, so the tracker extras are not attached.
     */
    private fun openNext(target: Class<*>) {
        val detailData = detailDataIntent ?: ArticleDataModel()
        when (pageType) {
            "add_comment" -> launchWithTrackers(resultLauncher(), target) {
                putExtra("type", "add_comment")
            }

            "flow-pilihanku" -> launchWithTrackers(resultLauncher(), target) {
                putExtra("type", "flow-pilihanku")
                putExtra("data-pilihanku", pilihanku)
            }

            "rubric", "from_last_video", "from_last_article" -> launchWithTrackers(
                resultLauncher(),
                target
            ) {
                putExtra("type", pageType)
                putExtra("detailDataIntent", detailData)
                putExtra("isBookmarkingId", bookmarkingId)
                putExtra("registerWall", true)
                putExtra("for_analytics", forAnalytics)
                putExtra("doc_referrer", docReferrer ?: "")
            }

            "flow_theme" -> launchWithTrackers(resultLauncher(), target) {
                putExtra("type", "flow_theme")
                putExtra("theme_value", themeValue)
            }

            "audio_detail", "audio_rubric", "listenAudio" -> launchWithTrackers(
                resultLauncher(),
                target
            ) {
                putExtra("type", pageType)
                putExtra("detailDataIntent", detailData)
                putExtra("articleAudio", articleAudio)
                putExtra("registerWall", true)
            }

            else -> resultLauncher().launch(Intent(this, target).apply { putExtra("type", pageType) })
        }
    }

    /**
     * Builds the intent, runs the caller's extras block on it, and then adds both tracker
     * parcelables. The chain relies on putParcelableExtra returning the intent it was called on.
     */
    private fun launchWithTrackers(
        launcher: ActivityResultLauncher<Intent>,
        targetClass: Class<*>,
        extras: Intent.() -> Unit
    ) {
        val intent = Intent(this, targetClass).apply {
            extras()
        }
        with(IntentExtensions) {
            launcher.launch(
                intent.putParcelableExtra("signupDataTracker", signupTracker)
                    .putParcelableExtra("signinDataTracker", signinTracker)
            )
        }
    }


    private fun onCloseClick(@Suppress("UNUSED_PARAMETER") v: View) {
        closeWithResult()

    }

    /**
     * Each branch sets a result code and then finishes. Only "from_last_article" attaches a result
     * Intent, an empty one. "flow-pilihanku" reuses the personalization fragment's request code as
     * its result code. A null or unlisted pageType takes the else code.
     */
    private fun closeWithResult() {
        when (pageType) {
            "from_last_article" -> {
                setResult(90722, Intent())
                finish()
            }

            "from_last_video" -> {
                setResult(203210912)
                finish()
            }

            "flow-pilihanku" -> {
                setResult(ListPersonalizationFragment.AUTO_CHOOSE_FOR_YOU_REQUEST_CODE)
                finish()
            }

            else -> {
                setResult(2007222129)
                finish()
            }
        }
    }

    /**
     * While loading, both action buttons are disabled and the overlay and progress bar cover the
     * content. Passing false restores all four, which every non-loading state in
     * handleBenefitsState does.
     */
    private fun setLoading(value: Boolean) {
        if (value) {
            with(_binding) {
                loginButton.isEnabled = false
                signUpButton.isEnabled = false
                bgOverlay.show()
                pbContent.show()
            }
        } else {
            with(_binding) {
                loginButton.isEnabled = true
                signUpButton.isEnabled = true
                bgOverlay.hide()
                pbContent.hide()
            }
        }
    }

    /**
     * Five page types get the list layout with a close icon, and all other or null types get the
     * single layout with a back icon. A benefit is looked up by id. If none matches, the image
     * falls back to the placeholder and every text becomes empty.
     */
    private fun bindBenefits(type: String?, listBenefitModel: ListBenefitModel) {
        when (type) {
            "audio_detail",
            "from_last_video",
            "headlines",
            "flow_theme",
            "from_last_article" -> {
                _binding.closeButton.setImageResource(R.drawable.ic_close_blue_44)
                _binding.layoutSingle.root.hide()
                _binding.layoutList.root.show()
                // Cleared first so items from an earlier success result do not remain when the new
                // benefit has no content.
                _adapter.clearItems()

                // The theme flow shows its own benefit entry, every other page the default one
                val benefitId = if (pageType == "flow_theme") {
                    RegisterwallBenefit.getBenefitThemeType()
                } else {
                    RegisterwallBenefit.getBenefitType()
                }

                val benefit = listBenefitModel
                    .registerwall
                    .listBenefit
                    .firstOrNull { it.id == benefitId }

                ImageLoader.loadImageWithOptions(
                    context = this,
                    url = benefit?.image.orEmpty(),
                    view = _binding.layoutList.ivContent,
                    placeholder = R.drawable.ic_register_wall,
                    scale = "CENTER_CROP"
                )

                _binding.layoutList.titleText.text = benefit?.title.orEmpty()

                // The first description entry becomes the description and the last becomes the
                // bullet text. A one-entry list therefore shows the same text in both, and an
                // empty or null list leaves both empty.
                _binding.layoutList.descriptionText.text =
                    benefit?.description?.let { it.firstOrNull() }.orEmpty()

                _binding.layoutList.bulletText.text =
                    benefit?.description?.let { it.lastOrNull() }.orEmpty()

                // When content is null, the adapter stays empty after the clear above.
                benefit?.content?.let {
                    _adapter.setItems(it)
                }
            }

            else -> {
                // The single layout always uses the default benefit id, even for "flow_theme"
                // routes that reach it, and shows only the image, title and first description
                // entry.
                _binding.closeButton.setImageResource(R.drawable.ic_back_blue_44)
                _binding.layoutSingle.root.show()
                _binding.layoutList.root.hide()
                val benefit = listBenefitModel
                    .registerwall
                    .listBenefit
                    .firstOrNull { it.id == RegisterwallBenefit.getBenefitType() }
                ImageLoader.loadImageWithOptions(
                    context = this,
                    url = benefit?.image.orEmpty(),
                    view = _binding.layoutSingle.ivContent,
                    placeholder = R.drawable.ic_register_wall,
                    scale = "CENTER_CROP"
                )
                _binding.layoutSingle.titleText.text = benefit?.title.orEmpty()
                _binding.layoutSingle.descriptionText.text =
                    benefit?.description?.let { it.firstOrNull() }.orEmpty()
            }

        }
    }
}
