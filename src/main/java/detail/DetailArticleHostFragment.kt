/*
 * Hosts the article detail screen. It reads the article URL, post name and tag from its arguments,
 * asks DetailArticleViewModel for the article, and swaps in a native or hybrid child fragment once
 * the article loads. The view model's state drives a shimmer loading view and an error page. On a
 * 404, the screen opens the URL in a web view instead. A successful result also carries membership
 * data, which goes to the subscription manager and to DataStoreViewModel. onViewCreated wires
 * listeners and observers before fetchArticle starts the request.
 */
package detail

import ui.BaseFragment
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import app.detail.media.ArticleRenderType
import app.detail.media.DetailArticleMembership
import app.membership.MembershipDataStore
import extension.FragmentNavigator
import app.paywall2.applyVisibility
import app.paywall2.hide
import app.result.ApiResult
import app.snackbar.ErrorPageHelper
import app.state.ContextServices
import app.state.FragmentContextHelper
import app.subscription.model.SubscriptionCheckEntities
import app.ui.binding.FragmentDetailArticleHostBinding
import app.util.collectOn
import app.util.findBaseActivity
import app.util.withArgumentsOrEmpty
import app.util3.StringHelper
import app.webview.WebViewHelper
import detail.hybrid.DetailArticleHybridICMFragment
import id.kompas.app.R
import id.kompas.app.refactor.presentation.view.KompasApp
import id.kompas.app.refactor.presentation.view.detail.viewmodel.DetailArticleViewModel
import id.kompas.app.refactor.presentation.view.viewmodel.DataStoreViewModel
import id.kompas.app.refactor.presentation.view.viewmodel.utility.ExceptionViewModel
import extension.FragmentNavigator.replaceFragmentV2

class DetailArticleHostFragment : BaseFragment() {

    private val exceptionViewModel: ExceptionViewModel by viewModels()
    val detailArticleViewModel : DetailArticleViewModel by viewModels()
    private lateinit var binding : FragmentDetailArticleHostBinding
    private val dataStoreViewModel : DataStoreViewModel by viewModels()
    /**
     * A missing "articleUrl" argument becomes an empty string, so later code only has to check for
     * emptiness, never null.
     */
    private val articleUrl: String by lazy {
        val params = arguments?.getString("articleUrl")
        var value = ""
        if(params != null){
            value = params
        }
        value
    }
    /**
     * Decides which request getDetailArticle makes. It depends on articleUrl, so an empty URL is
     * judged as is.
     */
    private val isReadable : Boolean by lazy {
        with(StringHelper) { articleUrl.isPortalArticleUrl() }
    }
    private val postTitle: String by lazy {
        val params = arguments?.getString("postTitle")
        var value = ""
        if(params != null){
            value = params
        }
        value
    }
    private val postName: String by lazy {
        val params = arguments?.getString("postName")
        var value = ""
        if(params != null){
            value = params
        }
        value
    }
    private val postTag: String by lazy {
        val params = arguments?.getString("postTag")
        var value = ""
        if(params != null){
            value = params
        }

        // Without a tag argument, derive the tag from the article URL
        if(value.isEmpty()) {
            value = ContextServices.extractTagSource(articleUrl)
                ?.let { ContextServices.resolveTag(it) }
                .orEmpty()
        }
        value
    }
    private val audioSlugLazy: String by lazy {
        val slug = arguments?.getString("slugAudio")
        var value = ""
        if(slug != null){
            value = slug
        }
        value
    }

    /**
     * Gate for the error page's retry button. It starts true and follows the latest value from the
     * exception view model's error state.
     */
    private var isShown = true
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentDetailArticleHostBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun isTopLevelScreen(): Boolean = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observers are attached before fetchArticle, so the states the request emits reach the
        // handlers below.
        setupListeners()
        observeData()
        fetchArticle()
    }

    fun setupListeners() {
        binding.ivBack.setOnClickListener {
            with(FragmentNavigator) { popBackStack() }
        }
    }

    private fun observeData() {
        detailArticleViewModel.state.collectOn(viewLifecycleOwner) { result ->
            when (result) {
                is ApiResult.ApiLoading -> {
                    // A loading result whose flag is false leaves the current loading view
                    // unchanged.
                    if(result.isLoading) {
                        showLoadingState(true)
                    }
                }
                is ApiResult.ApiSuccess -> {
                    // The shimmer is hidden 1000 ms later, while the child fragment is added right
                    // away.
                    showLoadingState(false, 1000)
                    showResult(result.value)
                }

                is ApiResult.ApiFailed -> {
                    showLoadingState(false)
                    handleResultCode(result.code)
                }

                else -> {
                    showLoadingState(false)
                    // Any other result passes a null code, which handleResultCode treats like a
                    // timeout.
                    handleResultCode()
                }
            }
        }

        exceptionViewModel.getErrorState().observe(
            viewLifecycleOwner
        ) {
            isShown = it
        }
    }

    /**
     * Fallback used when the article API returns 404. With an empty URL, there is nothing to open,
     * so a snackbar shows the not-found message instead.
     */
    private fun openArticle() {
        val ctx = context ?: return
        if (articleUrl.isNotEmpty()) {
            with(FragmentNavigator) {
                this@DetailArticleHostFragment.runSafely {
                    WebViewHelper.openInWebView(
                        ctx,
                        articleUrl.orEmpty(),
                        postTitle
                    )
                }
            }
        } else {
            with(FragmentNavigator) {
                this@DetailArticleHostFragment.runSafely {
                    showErrorMessage(
                        getString(R.string.article_not_found)
                    )
                }
            }
        }
    }

    /**
     * Maps a status code to a reaction. For example, 404 opens the web view, 500 shows the
     * "request-failed" page, and any other value, such as 403 or null, shows the "TIMEOUT" page.
     */
    fun handleResultCode(code: Int? = null) {
        when (code) {
            404 -> {
                openArticle()
            }
            500 -> {
                showError(code, "request-failed")
            }

            else -> {
                showError(code, "TIMEOUT")
            }
        }
    }

    /**
     * Generic articles always get the hybrid fragment, whatever their render type. Only a
     * non-generic article with render type Native gets DetailArticleICMFragment.
     */
    fun showResult(result: DetailArticleMembership) {
        val renderType = result.detail.renderType
        bindUser(result.membership)

        val generic = result.detail.isGeneric
        val frag = when {
            generic -> DetailArticleHybridICMFragment.newInstance(result)
            renderType == ArticleRenderType.Native -> DetailArticleICMFragment.newInstance(result)
            else -> DetailArticleHybridICMFragment.newInstance(result)
        }
        // The child is built from this host's argument bundle (or an empty one), so it can see the
        // same URL, post name and tag keys.
        val fragArgs = frag.withArgumentsOrEmpty(arguments)

        // The child is placed in binding.container and tagged with its class's simple name.
        fragArgs.replaceFragmentV2(
            childFragmentManager,
            binding.container.id,
            frag.javaClass.simpleName,
            true,
            true
        )
    }

    /**
     * The status update and userName/userEmail write to shared state (the companion object and the
     * app-wide subscription manager), so they outlive this fragment instance.
     */
    fun bindUser(user: SubscriptionCheckEntities) {
        val level = user.accessLevel
        KompasApp.subscriptionManager().updateStatus(level)
        userName = user.membershipSlug.orEmpty()
        userEmail = user.membershipDetail.orEmpty()
        dataStoreViewModel.saveMembershipdata(
            MembershipDataStore(
                user.firstName,
                user.lastName,
                user.email,
                user.startDate ?: "-",
                user.endDate ?: "-",
                user.status,
                user.membershipSlug
            )
        )
    }

    /**
     * Also called again from the error page's retry button, after the error view is hidden.
     */
    fun fetchArticle() {
        detailArticleViewModel.getDetailArticle(
            isReadable,
            postName,
            postTag
        )
    }

    /**
     * A positive delay posts the change on the root view and applies it only if the fragment is
     * still added. A zero or negative delay applies it at once.
     */
    fun showErrorState(show: Boolean = true, delayMs: Long = 0L) {
        val doit = { v: Boolean -> applyErrorState(v) }
        if (delayMs > 0L) {
            binding.root.postDelayed({ invokeIfAdded(doit, show) }, delayMs)
        } else {
            doit(show)
        }
    }

    fun showLoadingState(show: Boolean = true, delayMs: Long = 0L) {
        val doit = { v: Boolean -> applyLoadingState(v) }
        if (delayMs > 0L) {
            binding.root.postDelayed({ invokeIfAddedLoading(doit, show) }, delayMs)
        } else {
            doit(show)
        }
    }

    private fun applyErrorState(show: Boolean) {
        // kalau nyalakan error, matikan loading
        if (show) {
            binding.shimmer.applyVisibility(false)
        }
        binding.errorState.root.applyVisibility(show)
    }

    /**
     * Showing the loading view hides the error page. Hiding it leaves the error page as it is, so
     * an error shown during loading stays visible.
     */
    private fun applyLoadingState(show: Boolean) {
        if (show) {
            binding.errorState.root.hide()
        }
        binding.shimmer.applyVisibility(show)
        binding.shimmer.toggleShimmer(show)
    }

    /**
     * The isAdded check keeps a delayed callback from touching the binding after the fragment has
     * been removed.
     */
    private fun invokeIfAdded(block: (Boolean) -> Unit, value: Boolean) {
        if (isAdded) block(value)
    }

    private fun invokeIfAddedLoading(block: (Boolean) -> Unit, value: Boolean) {
        if (isAdded) block(value)
    }

    private fun showError(status: Int?, errorMessage : String) {
        // The error container is made visible first (which also hides the shimmer), then
        // ErrorPageHelper fills it in for the given type and code.
        showErrorState(true)
        ErrorPageHelper.showErrorState(
            page = binding.errorState,
            type =  errorMessage,
            resources = resources,
            code = status,
            listener = object : ErrorPageHelper.ErrorPageListener {
                override fun onSettingsClick() {
                    startActivity(Intent(Settings.ACTION_WIFI_SETTINGS))
                }
                override fun onTryAgainClick() {
                    // Retry does nothing while isShown is false.
                    if (isShown) {
                        showErrorState(false)
                        fetchArticle()
                    }
                }
            }
        )
    }

    private fun showErrorMessage(message : String) {
        showMessage(
            message,
            "error"
        )
    }

    private fun showMessage(
        message : String,
        status : String
    ) {
        // If no base activity is found, the safe call skips the snackbar and nothing is shown.
        FragmentContextHelper.runWithContext(this) { activity ->
            activity.findBaseActivity()?.showMessageSnackbarDefaults(
                message     = message,
                state       = status,
                duration    = 5_000,
                showAction  = true,
                action      = activity.getString(R.string.bt_oke)
            )
        }
    }

    companion object {

        /**
         * These companion fields are shared by every instance of this fragment, so the last
         * bindUser call wins.
         */
        private var userName = ""
        private var userEmail = ""
        var defaultArticleType = ""

        /**
         * Stores the article type in the shared companion field and attaches no arguments.
         * Argument-backed properties therefore fall back to empty strings unless a bundle is set
         * elsewhere.
         */
        fun newInstance(articleType: String): Fragment {
            defaultArticleType = articleType
            return DetailArticleHostFragment()
        }
    }
}
