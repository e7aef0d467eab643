/*
 * Shows an article detail screen as a vertical list of content rows built from a loaded article.
 * onViewCreated reads the delayed-login flag and the font size, creates the list adapter, starts
 * data store collectors that keep subscription and font values in fields, and observes the article
 * detail LiveData. Each emission rebuilds the whole row list and replaces the adapter contents. A
 * subscription verify result or a tap on retry reloads the article through reloadArticleDetail,
 * which does nothing until detailItemModel is set.
 */
package detail

import ui.BaseFragment
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import dagger.hilt.android.AndroidEntryPoint
import id.kompas.app.refactor.presentation.view.viewmodel.DataStoreViewModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@AndroidEntryPoint
class DetailArticleVideoCdsV2Fragment : BaseFragment(), DetailCdsActionListener {

    // ===== Inlined ViewBinding =====
    private var _binding: DetailArticleWithVideoFragmentBinding? = null
    /**
     * Null outside the window between onCreateView and onDestroyView, so every view access below
     * goes through safe calls and quietly does nothing when the view is gone.
     */
    private val binding: DetailArticleWithVideoFragmentBinding?
        get() = _binding

    // ===== Views =====
    private val listContent get() = binding?.listContent
    private val shimmerEffect get() = binding?.shimmerEffect
    private val errorIndicator get() = binding?.incErrorIndicator

    // ===== Adapters / Vars =====
    private var cartAdapter: GroupAdapter? = null
    private val detailModel: DetailViewModel by viewModels()
    private val bookmarkViewModel: BookmarkViewModel by viewModels()
    private val dataStoreModel: DataStoreViewModel by viewModels()
    private val subscriptionViewModel: SubscriptionViewModel by viewModels()

    /**
     * Read from the fragment arguments; getBoolean yields false when the key is absent.
     */
    private var delayLogined = false
    private var isBookmark: String? = null
    private var detailItemModel: ContentDetail? = null
    /**
     * Starts at 0f, then is overwritten by the shared preference and later by the data store flow;
     * the paragraph row falls back to 16F only when this is null, not when it is 0.
     */
    private var fontSize: Float? = 0f
    private var mSharedPref: KompasAppPreference? = null
    private var richRelationBook: String? = null
    private var purchaseToken: String? = null
    private var subscriptionProductId: String? = null
    private var subscriptionPlatform: String? = null
    private var subscriptionName: String? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        _binding = DetailArticleWithVideoFragmentBinding.inflate(inflater, container, false)
        return binding?.root

    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding here stops the fragment from holding views after they are
        // destroyed.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        arguments?.let{
            delayLogined = it.getBoolean(AppUtils.DELAYED_BOOLEAN_KEY)
        }
        mSharedPref = AppPreference.getPref(requireActivity())
        fontSize = mSharedPref?.fontSize

        // Must run before the observer below, which fills cartAdapter; with a null adapter the
        // rows would be silently dropped.
        createAdapter()

        // Runs only when detailItemModel is already set; it is otherwise assigned only inside the
        // observer below.
        detailItemModel?.let { noteItem ->
            detailModel.getArticleDetail(
                    noteItem.id.toString(),
                    subscriptionProductId,
                    subscriptionPlatform
            )
        }

        observeDataStoreViewModel()
        observeSubscriptionViewModel()

        // The shimmer runs until the first detail emission, which calls onComplete.
        shimmerEffect?.onStart()

        detailModel.getArticleDetailRepo().observe(viewLifecycleOwner) { detailItem ->
            if (activity == null) return@observe
            shimmerEffect?.onComplete()
            detailItem?.attributes?.title?.let { title ->
                if (detailItemModel?.detailShareItem == null) {
                    detailItemModel = ContentDetail(
                            id = detailItem.id,
                            title = title,
                            detailShareItem = ContentDetailShareItem()
                    ).also {
                        it.detailShareItem = ContentDetailShareItem(
                                it.title,
                                it.id,
                                it.strLabel,
                                detailItem.attributes?.slug
                        ).apply {
                            saveButtonIsBold = isBookmark == "1"
                        }
                    }
                }

                detailItemModel?.let { noteItem ->
                    val detailList = mutableListOf<CdsType?>()
                    // Five slots, of which only index 4 is ever filled; the others stay as empty
                    // strings.
                    val imgList = MutableList(5) { "" }
                    val authorText: String = detailItem.attributes?.writers ?: ""
                    val alternativeImageUrl = detailItem.attributes?.imageUrl ?: ""
                    detailItem.relationships?.let {
                        var tmpUrl = alternativeImageUrl
                        // A flag of "true" picks the large image and "false" the medium one; any
                        // other value, including null, keeps the imageUrl attribute. For example,
                        // a null flag with imageUrl "a.jpg" gives "a.jpg".
                        if (it.image?.attributes?.isImageLandscape == "true") {
                            tmpUrl =
                                it.image?.attributes?.imageTypes?.large?.url ?: alternativeImageUrl
                        } else if (it.image?.attributes?.isImageLandscape == "false") {
                            tmpUrl =
                                it.image?.attributes?.imageTypes?.medium?.url ?: alternativeImageUrl
                        }

                        // When no URL is found at all, slot 4 stays empty.
                        if (tmpUrl.isNotEmpty()) {
                            imgList[4] = tmpUrl
                        }
                    }

                    detailList.add(
                            ArticleDetailImageModel.Builder()
                                    .id("thumb_article")
                                    .isCustomCDS(true)
                                    .imgUrl(imgList)
                                    .build()
                    )
                    detailList.add(ArticleDetailMetaData.Builder().build())
                    detailList.add(
                            ArticleDetailTitleModel.Builder().id("title_detail")
                                    .isCustomCDS(true)
                                    .title(detailItem.attributes?.title ?: "").build()
                    )

                    val reByLine = mutableListOf<ArticleDetailReferenceByLine>()

                    // The byline is skipped whenever the writers text contains "null" anywhere,
                    // such as "X, null". A missing writers value gives an empty authorText, so a
                    // byline of just "," is added.
                    if (!authorText.contains("null")) {
                        reByLine.add(
                                ArticleDetailReferenceByLine(
                                        ArticleDetailReferenceByLine.TYPE_EDITOR,
                                        "$authorText,"
                                )
                        )
                    }

                    // The relevant text always carries the "Baca Juga : " prefix; a null
                    // richRelationBook leaves only the prefix.
                    detailList.add(
                            ArticleDetailReferenceModel.Builder().setId("article_relevant_id")
                                    .mRelevantText("Baca Juga : ${richRelationBook.orEmpty()}")
                                    .mReferenceLink(null)
                                    .mReferenceLinkDesc(null)
                                    .mReferenceText(null)
                                    .mByLines(reByLine)
                                    .isCustomCDS(true)
                                    .build()
                    )

                    // The important-link row is added only when both the important object and its
                    // id are non-null.
                    if (detailItem.important != null && detailItem.important?.id != null) {
                        detailList.add(ArticleDetailImportantLinkModel.Builder().build())
                    }

                    detailList.add(ArticleDetailSpaceModel.Builder().id("space_1").build())
                    detailList.add(
                            ArticleDetailSubTitleModel.Builder().id("sub_title_detail")
                                    .isCustomCDS(true)
                                    .subTitle(detailItem.attributes?.subTitle ?: "").build()
                    )
                    detailList.add(
                            ArticleDetailParagraphModel.Builder().id("pp_detail")
                                    .caption("")
                                    .paragraph("")
                                    .detailFullItem(detailItem)
                                    .fontSize(fontSize ?: 16F)
                                    .spannedContent(fromHtml(detailItem.attributes?.htmlBody))
                                    .isCustomCDS(true)
                                    .build()
                    )

                    // Clearing before addAll replaces the list on every emission instead of
                    // appending a second copy.
                    cartAdapter?.clear()
                    cartAdapter?.addAll(detailList)

                }
            }

            // Checks the LiveData's current value rather than detailItem, matching "mailto"
            // case-insensitively; it runs even when no title was present.
            if ((detailModel.getArticleDetailRepo().value?.attributes?.htmlBody)?.contains(
                    "mailto",
                    true
                ) == true
            ) {
                detailItemModel?.let {
                    "Email - ${detailItem.attributes?.slug}".let { str ->
                        CustomDimensionHelper.setCustomDimension(it, requireActivity(), str, "Detail Content")
                    }
                }
            }

        }

        errorIndicator?.imagErrorRetryBtn?.apply {
            // Retry hides the error view, restarts the shimmer, shows the list and requests the
            // article again.
            setOnClickListener(OnSingleClickListener {
                errorIndicator?.root?.visibility = View.GONE
                shimmerEffect?.onStart()
                listContent?.visibility = View.VISIBLE
                reloadArticleDetail()
            })
        }
    }

    /**
     * Uses a linear layout manager, so rows appear in the order they were added to detailList.
     */
    private fun createAdapter() {
        cartAdapter = GroupAdapter()
        listContent?.layoutManager = LinearLayoutManager(activity)
        listContent?.adapter = cartAdapter
    }

    /**
     * Each collector runs in the view lifecycle scope and is cancelled when the view is destroyed.
     * The collected values are only stored in fields and take effect at the next load or rebuild.
     */
    private fun observeDataStoreViewModel() {
        dataStoreModel.let { model ->
            viewLifecycleOwner.lifecycleScope.launch {
                model.getSubscriptionName().collect { name ->
                    subscriptionName = name
                }
            }
            viewLifecycleOwner.lifecycleScope.launch {
                model.getFontSize().collect { size ->
                    fontSize = size
                }
            }
            viewLifecycleOwner.lifecycleScope.launch {
                // The data store emits the subscription values as [productId, platform, token]
                model.getSubscriptionInfo().collect { info ->
                    subscriptionProductId = info[0]
                    // The list needs at least three entries; a shorter one throws
                    // IndexOutOfBoundsException inside the collector.
                    subscriptionPlatform = info[1]
                    purchaseToken = info[2]
                }
            }
        }
    }

    private fun observeSubscriptionViewModel() {
        subscriptionViewModel.apply {
            // Every verify result launches its own coroutine, so two results close together cause
            // two reloads, each about 1000 ms after its result.
            getVerifyResult().observe(viewLifecycleOwner) {
                viewLifecycleOwner.lifecycleScope.launch {
                    // Give the subscription state a moment to settle before reloading
                    delay(1000L)
                    reloadArticleDetail()
                }
            }
        }
    }

    /**
     * Uses the product id and platform as last collected from the data store; it is a no-op while
     * detailItemModel is null.
     */
    private fun reloadArticleDetail() {
        detailItemModel?.let { noteItem ->
            detailModel.getArticleDetail(
                    noteItem.id.toString(),
                    subscriptionProductId,
                    subscriptionPlatform
            )
        }
    }

}
