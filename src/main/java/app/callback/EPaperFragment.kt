/*
 * Shows a bottom sheet that lists the articles of one e-paper page, or of a pair of facing pages,
 * for a published date. onCreateView reads the page numbers and flags from the arguments, then
 * subscribes to stored preferences and to view models shared with the host activity. Each token
 * value from the store calls loadPages, which asks EPaperViewModel for a single page, a page pair
 * or a missing page. Results arrive through LiveData and switch between the shimmer, error and
 * list views, while successful results fill the pages map that renderPages turns into adapter
 * rows. A 401 failure requests a token refresh, and a successful refresh stores the new token and
 * loads again.
 */
package app.callback

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.asLiveData
import com.google.android.material.bottomsheet.BottomSheetBehavior
import id.kompas.app.R
import id.kompas.app.refactor.presentation.view.auth.viewmodel.SignInViewModel
import id.kompas.app.refactor.presentation.view.home.epaper.EpaperDetailArticleActivity
import id.kompas.app.refactor.presentation.view.home.epaper.viewmodel.EPaperViewModel
import id.kompas.app.refactor.presentation.view.viewmodel.DataStoreViewModel
import app.epaper.adapter.RouteCallbacks
import app.epaper4.EpaperArticleListEmptyPage
import app.epaper4.EpaperArticleListPageIndex
import app.epaper4.EpaperArticleResult
import app.paywall2.hide
import app.paywall2.show
import app.result.ApiResult
import app.ui.binding.EpaperArticleListBottomSheetBinding
import extension.IntentExtensions
import ui.base.BaseBottomSheetFragment

class EPaperFragment : BaseBottomSheetFragment() {
    /**
     * All three view models are scoped to the host activity, so these instances are shared with
     * the activity and outlive this sheet.
     */
    val ePaperViewModel by viewModels<EPaperViewModel>(
        ownerProducer = { requireActivity() },
        extrasProducer = { requireActivity().defaultViewModelCreationExtras },
        factoryProducer = { requireActivity().defaultViewModelProviderFactory }
    )
    private val dataStoreViewModel by viewModels<DataStoreViewModel>(
        ownerProducer = { requireActivity() },
        extrasProducer = { requireActivity().defaultViewModelCreationExtras },
        factoryProducer = { requireActivity().defaultViewModelProviderFactory }
    )
    private val signInViewModel by viewModels<SignInViewModel>(
        ownerProducer = { requireActivity() },
        extrasProducer = { requireActivity().defaultViewModelCreationExtras },
        factoryProducer = { requireActivity().defaultViewModelProviderFactory }
    )

    companion object

    /**
     * These defaults are overwritten in onCreateView from the arguments. Bundle.getInt and
     * getBoolean return 0 and false for absent keys, and all of them become null when there are no
     * arguments at all.
     */
    private var isOnePage: Boolean? = true
    private var pageOne: Int? = 0
    private var pageTwo: Int? = 0
    private var missingPageNumber: Int? = 0
    private var pageAmount: Int? = 0
    private var missingPage: Boolean? = false
    private var publishedDate: String? = ""
    private var bearerToken: String? = ""
    /**
     * Maps a page number to its article list. The main list request replaces the whole map, and
     * the missing-page request merges into it.
     */
    private var pages: HashMap<Int?, List<EpaperArticleResult>?> = hashMapOf()
    /**
     * Filled from getRefreshTokenFlow through updateEmail, and passed to requestRefreshToken when
     * a request fails with 401.
     */
    private var email: String = ""

    private lateinit var adapter: RouteCallbacks
    private lateinit var _binding: EpaperArticleListBottomSheetBinding

    /**
     * Valid only after onCreateView has inflated _binding; reading it earlier throws because the
     * backing property is lateinit.
     */
    val binding: EpaperArticleListBottomSheetBinding
        get() = _binding

    private fun initAdapter() {
        adapter = RouteCallbacks()
        binding.rvEpaperArticleList.adapter = adapter
        adapter.setOnArticleClickListener(object : RouteCallbacks.OnArticleClickListener {
            override fun onArticleClick(
                item: EpaperArticleResult,
                articleType: String,
                isSlug: Boolean
            ) {
                val intent = Intent(requireContext(), EpaperDetailArticleActivity::class.java)
                val bundle = Bundle()
                with(IntentExtensions) { bundle.putParcelableIntoBundle("epaperArticleResult", item) }
                bundle.putString("articleType", articleType)
                bundle.putBoolean("isSlug", isSlug)
                // publishedDate is the argument value and can be null if the argument was not
                // supplied.
                bundle.putString("publishedDate", publishedDate)
                intent.putExtras(bundle)
                startActivity(intent)
                // The sheet closes once the detail screen has been launched.
                dismiss()
            }
        })
    }

    private fun observeViewModels() {
        ePaperViewModel.getEpaperArticleFlow().observe(viewLifecycleOwner) {
            // A 401 failure changes no views, so the loading state stays visible until the refresh
            // result arrives. Every other failure, and any unlisted result type, shows the error
            // layout with the page title.
            when (it) {
                is ApiResult.ApiLoading -> {
                    binding.llErrorState.hide()
                    binding.rvEpaperArticleList.hide()
                    binding.shimmerEpaperArticleList.show()
                    binding.shimmerEpaperArticleList.startShimmer()
                }

                is ApiResult.ApiFailed -> if (it.code == 401) signInViewModel.requestRefreshToken(email) else {
                    binding.rvEpaperArticleList.hide()
                    binding.shimmerEpaperArticleList.hide()
                    binding.shimmerEpaperArticleList.stopShimmer()
                    binding.tvErrorPage.text = getPageTitle()
                    binding.llErrorState.show()
                }

                is ApiResult.ApiSuccess -> {
                    binding.llErrorState.hide()
                    binding.shimmerEpaperArticleList.hide()
                    binding.shimmerEpaperArticleList.stopShimmer()
                    binding.rvEpaperArticleList.show()

                    // Copies the result into a new map, which discards pages from any earlier
                    // response.
                    pages = HashMap(it.value.result)

                    // A two-page sheet whose missingPage flag is true does not render here. Its
                    // rendering comes from the missing-article observer below, after the merge.
                    if (isOnePage == true) renderPages()
                    else {
                        if (isOnePage == false && missingPage == false) renderPages()
                    }
                }

                else -> {
                    binding.rvEpaperArticleList.hide()
                    binding.shimmerEpaperArticleList.hide()
                    binding.shimmerEpaperArticleList.stopShimmer()
                    binding.tvErrorPage.text = getPageTitle()
                    binding.llErrorState.show()
                }
            }
        }
        // A successful refresh that carries no access token does nothing. Any value that is not a
        // success, including a loading state if one is emitted, shows the error layout.
        signInViewModel.refreshTokenResult.observe(viewLifecycleOwner) {
            if (it is ApiResult.ApiSuccess) {
                it.value.data?.accessToken?.let { token ->
                    bearerToken = "Bearer $token"
                    dataStoreViewModel.setAccessTokenPref(token)
                    loadPages()
                }
            } else {
                binding.rvEpaperArticleList.hide()
                binding.shimmerEpaperArticleList.hide()
                binding.shimmerEpaperArticleList.stopShimmer()
                binding.tvErrorPage.text = getPageTitle()
                binding.llErrorState.show()
            }
        }
        // This is checked once, when the view is created. That is why onCreateView must read the
        // arguments before it calls this method.
        if (isOnePage == false && missingPage == true) {
            ePaperViewModel.getMissingArticleState().observe(viewLifecycleOwner) {
                when (it) {
                    is ApiResult.ApiLoading -> {
                        binding.llErrorState.hide()
                        binding.rvEpaperArticleList.hide()
                        binding.shimmerEpaperArticleList.show()
                        binding.shimmerEpaperArticleList.startShimmer()
                    }

                    is ApiResult.ApiFailed -> if (it.code == 401) signInViewModel.requestRefreshToken(email) else {
                        binding.rvEpaperArticleList.hide()
                        binding.shimmerEpaperArticleList.hide()
                        binding.shimmerEpaperArticleList.stopShimmer()
                        binding.tvErrorPage.text = getPageTitle()
                        binding.llErrorState.show()
                    }

                    is ApiResult.ApiSuccess -> {
                        binding.llErrorState.hide()
                        binding.shimmerEpaperArticleList.hide()
                        binding.shimmerEpaperArticleList.stopShimmer()
                        binding.rvEpaperArticleList.show()

                        // Adds the missing page to whatever the map already holds, overwriting
                        // entries with the same page number, then rebuilds the list.
                        pages.putAll(it.value.result)
                        renderPages()
                    }

                    else -> {
                        binding.rvEpaperArticleList.hide()
                        binding.shimmerEpaperArticleList.hide()
                        binding.shimmerEpaperArticleList.stopShimmer()
                        binding.tvErrorPage.text = getPageTitle()
                        binding.llErrorState.show()
                    }
                }
            }
        }
    }

    private fun observeDataStore() {
        // Each emission of the first flow sets the token and triggers a new load. Only the first
        // list element is used as the token.
        dataStoreViewModel.getSuggestedBooksFlow().asLiveData().observe(viewLifecycleOwner, ::updateToken)
        dataStoreViewModel.getRefreshTokenFlow().asLiveData().observe(viewLifecycleOwner, ::updateEmail)
    }

    private fun updateEmail(newEmail: String) {
        email = newEmail
    }

    private fun updateToken(list: List<String>) {
        val token = list.getOrNull(0)
        // An empty list still produces "Bearer " with no token, and the load still runs.
        bearerToken = "Bearer ${token ?: ""}"
        // The sheet's pages load once the account's token is known.
        loadPages()
    }

    /**
     * Picks the request from the flags. One page sends pageOne, for example "4". A missing page
     * sends missingPageNumber. A pair sends both numbers joined by a comma, for example pageOne 4
     * and pageTwo 5 give "4,5". No request is made if the token or the date is null, and a null
     * page number is sent as the text "null".
     */
    fun loadPages() {
        if (isOnePage == true) bearerToken?.let { bt ->
            publishedDate?.let { pd -> ePaperViewModel.getEpaperArticleList(bt, pd, pageOne.toString()) }
        } else if (missingPage == true) bearerToken?.let { bt ->
            publishedDate?.let { pd -> ePaperViewModel.getMissingEpaperArticlePage(bt, pd, missingPageNumber.toString()) }
        } else bearerToken?.let { bt ->
            publishedDate?.let { pd ->
                ePaperViewModel.getEpaperArticleList(bt, pd, "$pageOne,$pageTwo")
            }
        }
    }

    override fun getBackgroundColorRes(): Int = R.color.white_v7

    /**
     * Clears the adapter and rebuilds it from pages. A one-page sheet gets a single header
     * followed by either its articles or an empty-page row.
     */
    fun renderPages() {
        adapter.clearItems()
        if (isOnePage == true) {
            val articlePage = pages[pageOne]

            adapter.addPageIndex(EpaperArticleListPageIndex(pageOne))

            if (articlePage.isNullOrEmpty()) adapter.showEmptyPage(EpaperArticleListEmptyPage(true))
            else adapter.submitArticles(articlePage)
            return
        }

        val firstPageArticles = pageOne?.let { pages[it] } // Page N
        val secondPageArticles = pageTwo?.let { pages[it] } // Page N+1

        // A pair starting at page 1 or at the last page is shown as that single page. For example,
        // with pageAmount 24 and pageOne 24, only page 24 is listed and pageTwo is ignored.
        val isMissingFirstPage = pageOne == 1 || pageOne == pageAmount

        if (isMissingFirstPage) {
            // Both branches resolve to the list stored under pageOne.
            val (page, articlePage)  = when (pageOne) {
                1 -> 1 to firstPageArticles // Page 1
                else -> pageOne to pages[pageOne] // Page X
            }

            adapter.addPageIndex(EpaperArticleListPageIndex(page))

            if (articlePage.isNullOrEmpty()) adapter.showEmptyPage(EpaperArticleListEmptyPage(true))
            else adapter.submitArticles(articlePage)
        } else {

            // When both pages are empty, one combined header and one empty row are added instead
            // of two of each.
            if (firstPageArticles.isNullOrEmpty() && secondPageArticles.isNullOrEmpty()) {
                adapter.addPageIndex(EpaperArticleListPageIndex(pageOne, pageTwo))
                adapter.showEmptyPage(EpaperArticleListEmptyPage(true))
                return
            }

            // Otherwise each page gets its own header, followed by its articles or an empty row.
            adapter.addPageIndex(EpaperArticleListPageIndex(pageOne))

            if (firstPageArticles.isNullOrEmpty()) adapter.showEmptyPage(EpaperArticleListEmptyPage(true))
            else adapter.submitArticles(firstPageArticles)

            adapter.addPageIndex(EpaperArticleListPageIndex(pageTwo))

            if (secondPageArticles.isNullOrEmpty()) adapter.showEmptyPage(EpaperArticleListEmptyPage(true))
            else adapter.submitArticles(secondPageArticles)
        }
    }

    /**
     * Uses the same single-page cases as renderPages. For example, a one-page sheet for page 7
     * formats "7", and a pair 4 and 5 formats "4 - 5". It returns null when the fragment has no
     * context.
     */
    fun getPageTitle(): String? {
        val isSpecialCaseLastOrFirstPage = (
                isOnePage == true
                        || (isOnePage == false && pageOne == 1)
                        || (isOnePage == false && pageOne == pageAmount)
                )

        return if (isSpecialCaseLastOrFirstPage) context?.getString(R.string.epaper_article_list_page, "$pageOne")
        else context?.getString(R.string.epaper_article_list_page, "$pageOne - $pageTwo")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Arguments are parsed before the observers are registered, because observeViewModels
        // reads isOnePage and missingPage.
        _binding = EpaperArticleListBottomSheetBinding.inflate(inflater, container, false)

        pageAmount = arguments?.getInt("pageAmount")
        isOnePage =  arguments?.getBoolean("isOnePage")
        publishedDate =  arguments?.getString("publishedDate")
        // pageTwo, missingPage and missingPageNumber are read only for two-page sheets; one-page
        // sheets keep their defaults.
        if (isOnePage == true) pageOne = arguments?.getInt("pageOne")
        else {
            pageOne = arguments?.getInt("pageOne")
            pageTwo = arguments?.getInt("pageTwo")
            missingPage = arguments?.getBoolean("missingPage")
            if (missingPage == true)  missingPageNumber = arguments?.getInt("missingPageNumber")
        }

        observeDataStore() // 1st run dipanggil dulu
        observeViewModels()

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The adapter is created after the observers were registered in onCreateView. LiveData
        // delivers values only once the view lifecycle is started, which happens after this point,
        // so renderPages sees an initialized adapter.
        initAdapter()

        (requireView().parent as View).let { bottomSheet ->
            BottomSheetBehavior.from(bottomSheet).apply {
                // The fragment view's parent is the bottom sheet container, and its width is
                // capped by the dimension resource.
                maxWidth = resources.getDimensionPixelSize(R.dimen.bottom_sheet_width)
            }
        }

        // Retry repeats loadPages with the current token, date and flags.
        binding.btnTryAgain.setOnClickListener { onLoadClick(it) }
    }

    private fun onLoadClick(view: View) {
        loadPages()
    }
}
