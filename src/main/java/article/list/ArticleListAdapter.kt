/*
 * Shows a RecyclerView list of article `Result`s and picks one of three row holders from each
 * article's resolved category type: article, photo or video. Each holder's `bind` fills in text,
 * date, image and labels. It also wires the bookmark, share, audio and paywall-banner taps to the
 * host's `OnItemListener`, the analytics trackers, the share dialog or `AudioNavigator`. The host
 * pushes user and subscription state in through setters; these are read either at bind time or
 * inside click lambdas at tap time. Items come in through `setItemsWithReplace`, `appendItems` and
 * `clearItems`. Bookmark changes come back through a `BookmarkRegistry` listener that
 * `registerBookmarkListener` installs; it flips `isBookmarked` on matching items and redraws only
 * those rows.
 */
package article.list

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.text.color
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import analytics7.AnalyticsHub
import analytics7.AnalyticsTracker
import app.mapper.AudioNavigator
import app.analytics.tracking.AnalyticsTracker as AudioPlayTracker
import bookmark.BookmarkRegistry
import bookmark.analytics.BookmarkAnalytics
import bookmark.analytics.BookmarkAnalyticsTracker
import app.clicks.setDebouncedClickListener
import app.clicks.setSafeClickListener
import c60.ShareContent
import app.datetime.DateUtils
import app.paywall2.hide
import app.paywall2.show
import app.util3.ArticleCategoryHelper
import app.util3.ArticleFilter
import helper.QuotaHelper
import app.util3.StringHelper
import id.kompas.app.R
import id.kompas.app.refactor.data.remote.dto.shared.Category
import id.kompas.app.refactor.presentation.view.paywall.PaywallLandingActivity
import id.kompas.app.service.model.cds.article.Result
import id.kompas.app.service.model.promo.Promotion
import app.image.ImageLoader
import app.article.label.bindLabel
import logging.Logger
import article.mapping.ArticleMapper
import extension.IntentExtensions
import app.analytics2.EventTracker
import cydalix.DataCydaLixParams
import app.routing.DeepLinkRouter
import app.analytics.share.ShareAnalytics
import analytics.event.SharingDetail
import tracker.params.DataSignupTrackerParams
import tracker.params.DataSigninTrackerParams
import analytics4.AudioPlayTrackerParams
import analytics4.BookmarkClickTrackerParams
import analytics4.ShareClickTrackerParams
import analytics4.UserPropertiesTrackerParams
import app.ui.binding.HomeSectionBinding
import app.ui.binding.MainContentBinding
import java.util.Locale
import extension.IntentExtensions.putParcelableExtra

/**
 * `isBookmarkListening` is not read by the adapter itself; `bookmarkListener.isListening()` calls
 * it each time it is asked, so the host decides at that moment whether bookmark events apply.
 */
class ArticleListAdapter(val isBookmarkListening: () -> Boolean) :
    RecyclerView.Adapter<ArticleListAdapter.BaseViewHolder<*, *, *, *>>(),
    AnalyticsTracker, BookmarkAnalytics {

    /**
     * Passed to `AudioNavigator.startAudioFromArticle`; set either alone by `setUsedAccount` or
     * together with the other subscription fields by `updateSubscriptionState`.
     */
    private var isUsedAccount = false

    private var isAdVisible = false

    /**
     * Invoked only from the audio-start callback in `ArticleViewHolder`, after the audio-play
     * event is tracked, with the item at the row's bind-time position.
     */
    var itemClickListener: ((Result) -> Unit)? = null

    /**
     * Host callbacks for row interactions; every holder forwards taps here instead of navigating
     * itself.
     */
    interface OnItemListener {
        /**
         * Article rows pass the resolved type with `isSlug` true; photo and video rows pass a
         * fixed type ("foto-cerita", "galeri-foto" or "video") with `isSlug` false.
         */
        fun onItemTypeClick(
            item: Result,
            articleType: String,
            isSlug: Boolean
        )

        /**
         * `name` is the first category's name after HTML-to-text conversion; `slug` is null on
         * article rows when the item has no categories.
         */
        fun onCategoryClick(
            name: String,
            slug: String?
        )

        /**
         * Fired by the bookmark button with the item's bookmark state before any toggle, so the
         * host decides whether to add or remove; the icon is redrawn only when
         * `updateBookmarkState` later reports the change.
         */
        fun onItemClick(
            postName: String?,
            position: Int,
            isBookmark: Boolean,
            postTitle: String?,
            categories: List<Category>,
            isFreemium: Boolean
        )

        /**
         * Called before audio navigation starts, so the host can react first.
         */
        fun onAudioPlayRequested()
    }

    /**
     * `lateinit`: every holder's click lambdas dereference it, so it must be set before the first
     * tap; a tap before that throws `UninitializedPropertyAccessException`.
     */
    private lateinit var onItemListener: OnItemListener
    fun setOnItemListener(onItemListener: OnItemListener) {
        this.onItemListener = onItemListener
    }

    private var isSubscribed = false
    /**
     * `userType` and `activeSubscription` are copied into every tracking payload built in this
     * adapter, including the share, bookmark, audio and paywall payloads.
     */
    private var userType = ""
    private var activeSubscription = ""

    /**
     * The full refresh is needed because `subscriptionStatus` drives ad loading and offer-banner
     * visibility, and those are decided only at bind time.
     */
    fun updateUserStatus(status: Int, userType: String, activeSubscription: String) {
        this.subscriptionStatus = status
        this.userType = userType
        this.activeSubscription = activeSubscription
        notifyDataSetChanged()
    }

    /**
     * Read at tap time to choose the metered wall type for audio. Status 0 with readCount 3 gives
     * "MRW", status 1 with 5 gives "MP", and status 1 with 6 gives "HP".
     */
    private var readCount = 0
    private var viewedCount = 0

    /**
     * No redraw: the value is read inside the audio click lambda, so it takes effect on the next
     * tap even for rows already bound.
     */
    fun setUsedAccount(value: Boolean) {
        this.isUsedAccount = value
    }

    /**
     * Like `setUsedAccount`, this has effect only when the audio button is next tapped.
     */
    fun setReadCount(value: Int) {
        this.readCount = value
    }

    private var hasAudio = false

    // Guards against repeated item taps; re-enabled after a short delay
    private var canClick = true

    /**
     * Checked at bind time only; with it on, every fourth row (positions 3, 7, 11…) loads an ad.
     */
    private var isAdEnabled = false

    /**
     * Does not notify, so rows already on screen keep their ad state until they are rebound.
     */
    fun setAdVisible(value: Boolean) {
        isAdVisible = value
        isAdEnabled = value
    }

    private var sectionName: String = ""

    /**
     * `pageName` becomes `openFrom` in the audio-play event, and one literal value of it
     * suppresses the offer banner.
     */
    fun setPageName(data: String) {
        pageName = data
    }

    private var pageName = ""

    fun setHasAudio(data: Boolean) {
        this.hasAudio = data
    }

    private var slugName = ""

    /**
     * Also overwrites `postSlug`, which is the location sent when an offer banner is viewed and
     * the screen name for share events on article rows.
     */
    fun setSectionName(data: String) {
        sectionName = data
        postSlug = data
    }

    private var postSlug = ""
    /**
     * Compared at bind and tap time: 2 suppresses the offer banner, 0 is reported as "guest" by
     * `trackItemEvent`, 0 and 1 pick the metered wall type, and the raw value is handed to
     * `loadAd`.
     */
    private var subscriptionStatus = 0
    /**
     * The list object itself is exposed read-only, but its `Result` elements are mutated in place
     * by the bookmark updates below.
     */
    var items: MutableList<Result> = mutableListOf()
        private set
    /**
     * Only its size is consulted, and only for the header-line and sub-item visibility rules.
     */
    private var promos: MutableList<Promotion> = mutableListOf()
    private var viewPool: RecyclerView.RecycledViewPool = RecyclerView.RecycledViewPool()

    /**
     * Each tracker is created once per adapter, and all rows share it.
     */
    private val trackingHelper: AnalyticsHub = AnalyticsHub()
    private val eventTracker: BookmarkAnalyticsTracker = BookmarkAnalyticsTracker()
    private val pageTracker: ShareAnalytics = ShareAnalytics()

    private val offerTracker: EventTracker = EventTracker()

    private val clickTracker: AudioPlayTracker = AudioPlayTracker()

    /**
     * Redraws every row, although `slugName` itself is only read when the audio button is tapped.
     */
    fun setSlugName(name: String) {
        slugName = name
        notifyDataSetChanged()
    }

    fun setSubscribed(value: Boolean) {
        isSubscribed = value
    }

    /**
     * The registry identifies posts by string id, which `updateBookmarkState` matches against
     * `Result.name`; clearing all bookmarks resets every row instead.
     */
    private val bookmarkListener: BookmarkRegistry.BookmarkListenerBase = object : BookmarkRegistry.BookmarkListenerBase() {
        override fun isListening(): Boolean = isBookmarkListening.invoke()
        override fun onBookmarkChanged(id: String, isBookmarked: Boolean) {
            updateBookmarkState(id, isBookmarked)
        }

        override fun onBookmarksCleared() {
            resetBookmarkStates()
        }
    }

    /**
     * Declares no members; its type parameters only mirror what each subclass's `bind` receives,
     * and `onBindViewHolder` dispatches on the concrete subclass.
     */
    abstract class BaseViewHolder<T, U, V, W>(itemView: View) : RecyclerView.ViewHolder(itemView)

    /**
     * Row for view type 0, inflated from `item_list_article`: a plain article card with
     * date/category tag, share, bookmark and optional audio button.
     */
    inner class ArticleViewHolder(itemView: View) :
        BaseViewHolder<List<Result>, List<Promotion>, RecyclerView.RecycledViewPool, Int>(itemView) {
        fun bind(
            item: List<Result>,
            promos: List<Promotion>,
            viewPool: RecyclerView.RecycledViewPool,
            position: Int
        ) {
            // Binding to the existing view only wraps it, so each rebind of a recycled row works
            // on the same views and must reset every visibility it may have changed before.
            val binding = MainContentBinding.bind(this.itemView)
            val currentItem = item[position]

            val context = this.itemView.context

            // Sets the header line, sub-item and paywall banner for this position before the card
            // content is filled in.
            bindOfferingBanner(binding, promos, position, context)

            // Hiding first clears an ad left by a recycled row. Only 1-based row numbers divisible
            // by 4 load again: position 3 gives (3+1)%4 == 0.
            binding.adManagerContainer.hide()
            if (isAdEnabled && (position + 1) % 4 == 0) {
                binding.adManagerContainer.loadAd(subscriptionStatus, position)
            }

            binding.tvTitle.text = StringHelper.htmlToPlainText(currentItem.title)
            binding.tvDescription.text = StringHelper.htmlToPlainText(currentItem.excerpt)

            val categorySlug = currentItem.categories?.firstOrNull()?.slug
            val categoryName = StringHelper.htmlToPlainText(currentItem.categories?.firstOrNull()?.name)

            // Any exception while formatting the date or building the span leaves the tag empty
            // instead of failing the bind.
            try {
                val formattedDate = currentItem.publishedDate
                val dateDisplay = SpannableStringBuilder()
                    .append(DateUtils.formatRelativeOrTime(formattedDate))
                    .append("\u00A0·\u00A0")
                val defaultColor = ContextCompat.getColor(itemView.context, R.color.bahama_blue_v5)
                // `color` wraps only the appended category name in a foreground-color span; the
                // date keeps the TextView's own color.
                binding.tvTimeTag.text = dateDisplay.color(defaultColor) { append(categoryName) }
            } catch (e: Exception) {
                binding.tvTimeTag.text = ""
            }

            binding.tvTimeTag.setSafeClickListener {
                onItemListener.onCategoryClick(categoryName.toString(), categorySlug)
            }

            // Resetting to the placeholder first keeps a recycled row from showing the previous
            // article's photo while the new one loads.
            binding.ivPhoto.setImageResource(R.drawable.ic_placeholder_articles)
            val imageUrl = getImageUrl(currentItem)
            ImageLoader.loadImageWithOptions(
                context = itemView.context,
                url = imageUrl,
                view = binding.ivPhoto,
                scale = "CENTER_CROP",
                placeholder = R.drawable.ic_placeholder_articles
            )

            // `canClick` is one adapter-wide flag, so a tap on any row blocks taps on every row
            // until the 1000 ms `postDelayed` on the tapped view restores it.
            binding.clItemList.setSafeClickListener {
                if (canClick) {
                    canClick = false
                    onItemListener.onItemTypeClick(
                        item = currentItem,
                        articleType = ArticleCategoryHelper.resolveArticleType(currentItem.categories),
                        isSlug = true
                    )
                    binding.clItemList.postDelayed({ canClick = true }, 1000)
                }
            }

            // Records the share-click event, then the share event with `postSlug` as screen name,
            // and only then opens the share dialog.
            binding.ivShare.setSafeClickListener {
                trackShareClick(
                    itemView.context,
                    ShareClickTrackerParams(
                        "Cardthumb", currentItem.name, currentItem.title,
                        StringHelper.extractCategoryTitles(currentItem.categories).firstOrNull().orEmpty(),
                        StringHelper.extractCategoryTitles(currentItem.categories),
                        userType, activeSubscription
                    )
                )
                trackItemEvent(subscriptionStatus, postSlug, currentItem, "share")
                DeepLinkRouter.showShareDialog(itemView.context, ShareContent.fromArticleResult(currentItem, false))
            }

            // Show the filled icon when the article is bookmarked
            if (currentItem.isBookmarked) {
                binding.ivBookmark.setImageResource(R.drawable.ic_baseline_bookmark_24)
            } else {
                binding.ivBookmark.setImageResource(R.drawable.ic_bookmark)
            }

            // The listener only reports the tap. The icon chosen above changes only after
            // `updateBookmarkState` or `resetBookmarkStates` flips the item and the row is
            // rebound.
            binding.ivBookmark.setDebouncedClickListener {
                trackCardClick(
                    itemView.context,
                    BookmarkClickTrackerParams(
                        "Cardthumb", currentItem.name, currentItem.title,
                        StringHelper.extractCategoryTitles(currentItem.categories).firstOrNull().orEmpty(),
                        StringHelper.extractCategoryTitles(currentItem.categories),
                        userType, activeSubscription
                    )
                )
                // `position` is the bind-time value captured by the lambda, not a fresh lookup at
                // tap time.
                onItemListener.onItemClick(
                    currentItem.name,
                    position,
                    currentItem.isBookmarked,
                    currentItem.title,
                    currentItem.categories.orEmpty(),
                    currentItem.isFreemium
                )
            }

            // The audio button appears only for non-special articles whose `audio` differs from
            // the empty string; otherwise the else branch hides it for recycled rows.
            if (!ArticleFilter.isSpecialArticle(currentItem) && currentItem.audio != "") {
                binding.ivPlayAudioPlayer.show()
                binding.ivPlayAudioPlayer.setSafeClickListener {
                    onItemListener.onAudioPlayRequested()
                    val screenName = StringHelper.capitalizeWords("news audio")
                    // Each category name is lowercased with `Locale.ROOT` before capitalising, so
                    // the result does not depend on the device locale; a null name becomes an
                    // empty entry.
                    val categoryTitles = currentItem.categories.orEmpty().map { category ->
                        category.name?.lowercase(Locale.ROOT)?.let { StringHelper.capitalizeWords(it) } ?: ""
                    }
                    // The trailing lambda is the callback passed to `startAudioFromArticle`. The
                    // signup payload's wall type is "MRW" only for paid items with `viewedCount`
                    // below 3, and its balance is `3 - viewedCount` (1 gives 2) for paid items and
                    // 0 for free ones.
                    AudioNavigator.startAudioFromArticle(
                        itemView.context,
                        currentItem,
                        isSubscribed,
                        isUsedAccount,
                        subscriptionStatus,
                        slugName,
                        hasAudio,
                        DataSignupTrackerParams(
                            signUpTrigger = screenName,
                            contentId = currentItem.name,
                            contentTitle = currentItem.title,
                            contentCategory = StringHelper.extractCategoryTitles(currentItem.categories).firstOrNull().orEmpty(),
                            contentCategories = categoryTitles,
                            contentType = if (currentItem.isFreemium) "Free" else "Paid",
                            userType = userType,
                            subscriptionStatus = activeSubscription,
                            meteredWallType = if (!currentItem.isFreemium && viewedCount < 3) "MRW" else "HP",
                            meteredWallBalance = if (currentItem.isFreemium) 0 else 3 - viewedCount
                        ),
                        DataSigninTrackerParams(signInLocation = StringHelper.capitalizeWords("news audio")),
                        DataCydaLixParams(
                            "news audio",
                            currentItem.name,
                            currentItem.title,
                            StringHelper.extractCategoryTitles(currentItem.categories).firstOrNull().orEmpty(),
                            StringHelper.extractCategoryTitles(currentItem.categories),
                            if (currentItem.isFreemium) "Free" else "Paid",
                            userType,
                            activeSubscription,
                            if (subscriptionStatus == 0 && readCount <= 3) {
                                "MRW"
                            } else if (subscriptionStatus == 1 && readCount <= 5) {
                                "MP"
                            } else {
                                "HP"
                            },
                            if (!currentItem.isFreemium) {
                                // Paid items report the remaining quota computed from `readCount`
                                // and `subscriptionStatus`; free items report 0.
                                QuotaHelper.remainingQuota(readCount, subscriptionStatus)
                            } else {
                                0
                            }
                        )
                    ) {
                        // Maps the article into the category, editor, tag and author fields the
                        // audio-play event needs.
                        val trackingData = ArticleMapper.fromResult(currentItem)
                        trackArticleClick(
                            itemView.context,
                            AudioPlayTrackerParams(
                                audioPlayLocation = "Cardthumb",
                                contentType = if (currentItem.isFreemium) "Free" else "Paid",
                                contentId = currentItem.name,
                                contentTitle = currentItem.title,
                                contentCategory = trackingData.category,
                                contentCategories = trackingData.categories,
                                contentEditorsString = trackingData.editor,
                                contentEditors = trackingData.editors,
                                contentTagsString = trackingData.tag,
                                contentTags = trackingData.tags,
                                contentPublishedDate = currentItem.publishedDate,
                                contentAuthorString = trackingData.author,
                                contentAuthors = trackingData.authors,
                                openFrom = pageName,
                                userType = userType,
                                subscriptionStatus = activeSubscription
                            )
                        )
                        // Runs inside the callback passed to AudioNavigator.startAudioFromArticle, after the
                        // audio-play event has been tracked.
                        itemClickListener?.invoke(item[position])
                    }
                }
            } else {
                // The explicit hide is needed because a recycled view may have shown the button
                // for an earlier article.
                binding.ivPlayAudioPlayer.hide()
            }

            // The TTS playback indicator is not shown in this list
            binding.layoutTtsPlayed.hide()
            // Labels and source are rendered last, and on every bind, so they always reflect the
            // current item.
            binding.llLabel.bindLabel(currentItem.labels, currentItem.source)
        }
    }

    /**
     * Row for view type 2, used for the photo category types; it uses the same `item_list_article`
     * layout and `MainContentBinding` as article rows.
     */
    inner class PhotoViewHolder(itemView: View) :
        BaseViewHolder<List<Result>, List<Promotion>, RecyclerView.RecycledViewPool, Int>(itemView) {
        fun bind(
            item: List<Result>,
            promos: List<Promotion>,
            viewPool: RecyclerView.RecycledViewPool,
            position: Int
        ) {
            val binding = MainContentBinding.bind(this.itemView)
            val currentItem = item[position]
            val context = this.itemView.context

            bindOfferingBanner(binding, promos, position, context)

            binding.adManagerContainer.hide()
            if (isAdEnabled && (position + 1) % 4 == 0) {
                binding.adManagerContainer.loadAd(subscriptionStatus, position)
            }

            // Shows the counter only when the item has at least one image; 0 or a negative value
            // hides it.
            if (currentItem.imageCounter > 0) {
                binding.llImageCounter.show()
                binding.tvImgCounter.text =
                    binding.root.context.getString(
                        R.string.text_image_counter,
                        "${currentItem.imageCounter}"
                    )
            } else {
                binding.llImageCounter.hide()
            }

            if (currentItem.isBookmarked) {
                binding.ivBookmark.setImageResource(R.drawable.ic_baseline_bookmark_24)
            } else {
                binding.ivBookmark.setImageResource(R.drawable.ic_bookmark)
            }

            binding.ivBookmark.setDebouncedClickListener {
                trackCardClick(
                    itemView.context,
                    BookmarkClickTrackerParams(
                        "Cardthumb", currentItem.name, currentItem.title,
                        StringHelper.extractCategoryTitles(currentItem.categories).firstOrNull().orEmpty(),
                        StringHelper.extractCategoryTitles(currentItem.categories),
                        userType, activeSubscription
                    )
                )
                onItemListener.onItemClick(
                    currentItem.name,
                    position,
                    currentItem.isBookmarked,
                    currentItem.title,
                    currentItem.categories.orEmpty(),
                    currentItem.isFreemium
                )
            }

            binding.tvTitle.text = StringHelper.htmlToPlainText(currentItem.title)
            binding.tvDescription.text = StringHelper.htmlToPlainText(currentItem.excerpt)

            // Assumes at least one category: an empty or null list makes `[0]` throw
            // `IndexOutOfBoundsException` outside any try block.
            val categorySlug = currentItem.categories.orEmpty()[0].slug
            val categoryName = StringHelper.htmlToPlainText(currentItem.categories.orEmpty()[0].name)

            try {
                val formattedDate = currentItem.publishedDate
                val dateDisplay = SpannableStringBuilder()
                    .append(DateUtils.formatRelativeOrTime(formattedDate))
                    .append("\u00A0·\u00A0")
                val defaultColor = ContextCompat.getColor(itemView.context, R.color.bahama_blue_v5)
                binding.tvTimeTag.text = dateDisplay.color(defaultColor) { append(categoryName) }
            } catch (e: Exception) {
                binding.tvTimeTag.text = ""
            }
            binding.tvTimeTag.setSafeClickListener {
                onItemListener.onCategoryClick(categoryName.toString(), categorySlug)
            }

            val imageUrl = getImageUrl(currentItem)
            ImageLoader.loadImageWithOptions(
                context = itemView.context,
                url = imageUrl,
                view = binding.ivPhoto,
                scale = "CENTER_CROP",
                placeholder = R.drawable.ic_placeholder_articles
            )

            // "klinik-foto-kompas" is routed as "foto-cerita". Any other resolved type sends no
            // callback but still locks `canClick` for 1000 ms.
            binding.clItemList.setSafeClickListener {
                if (canClick) {
                    canClick = false
                    when (ArticleCategoryHelper.resolveArticleType(currentItem.categories)) {
                        "foto-cerita", "klinik-foto-kompas" -> {
                            onItemListener.onItemTypeClick(
                                currentItem,
                                "foto-cerita",
                                isSlug = false
                            )
                        }

                        "galeri-foto" -> {
                            onItemListener.onItemTypeClick(
                                currentItem,
                                "galeri-foto",
                                isSlug = false
                            )
                        }
                    }

                    binding.clItemList.postDelayed({ canClick = true }, 1000)
                }
            }

            binding.ivShare.setSafeClickListener {
                trackShareClick(
                    itemView.context,
                    ShareClickTrackerParams(
                        "Cardthumb", currentItem.name, currentItem.title,
                        StringHelper.extractCategoryTitles(currentItem.categories).firstOrNull().orEmpty(),
                        StringHelper.extractCategoryTitles(currentItem.categories),
                        userType, activeSubscription
                    )
                )
                // Uses a fixed screen-name literal here instead of `postSlug`, unlike article
                // rows.
                trackItemEvent(subscriptionStatus, "Hal. Indeks Fotografi", currentItem, "share")
                DeepLinkRouter.showShareDialog(itemView.context, ShareContent.fromArticleResult(currentItem, false))
            }

            // Photo rows never offer audio, so the button is always hidden.
            binding.ivPlayAudioPlayer.hide()

            // The TTS playback indicator is not shown in this list
            binding.layoutTtsPlayed.hide()
            binding.llLabel.bindLabel(currentItem.labels, currentItem.source)
        }
    }

    /**
     * Row for view type 1 and for any unknown view type, inflated from `item_list_article_video`
     * with `HomeSectionBinding`. It repeats the header, sub-item and banner rules inline because
     * `bindOfferingBanner` takes a `MainContentBinding`.
     */
    inner class VideoViewHolder(itemView: View) :
        BaseViewHolder<List<Result>, List<Promotion>, RecyclerView.RecycledViewPool, Int>(itemView) {
        fun bind(
            item: List<Result>,
            promos: List<Promotion>,
            viewPool: RecyclerView.RecycledViewPool,
            position: Int
        ) {
            val binding = HomeSectionBinding.bind(this.itemView)
            val currentItem = item[position]

            // The ad container is nullable in this binding; when it is absent, both the hide and
            // the load are skipped by the safe calls.
            binding.adManagerContainer?.hide()
            if (isAdEnabled && (position + 1) % 4 == 0) {
                binding.adManagerContainer?.loadAd(subscriptionStatus, position)
            }

            if (currentItem.isBookmarked) {
                binding.ivBookmark.setImageResource(R.drawable.ic_baseline_bookmark_24)
            } else {
                binding.ivBookmark.setImageResource(R.drawable.ic_bookmark)
            }

            binding.ivBookmark.setDebouncedClickListener {
                trackCardClick(
                    itemView.context,
                    BookmarkClickTrackerParams(
                        "Cardthumb", currentItem.name, currentItem.title,
                        StringHelper.extractCategoryTitles(currentItem.categories).firstOrNull().orEmpty(),
                        StringHelper.extractCategoryTitles(currentItem.categories),
                        userType, activeSubscription
                    )
                )
                onItemListener.onItemClick(
                    currentItem.name,
                    position,
                    currentItem.isBookmarked,
                    currentItem.title,
                    currentItem.categories.orEmpty(),
                    currentItem.isFreemium
                )
            }

            // Same precondition as the photo row: the first category must exist, or indexing
            // throws.
            val categorySlug = currentItem.categories.orEmpty()[0].slug
            val categoryName = StringHelper.htmlToPlainText(currentItem.categories.orEmpty()[0].name)

            // Both inner branches hide, so the header line is hidden at position 0 and shown at
            // every later position.
            if (position > 0) {
                binding.lineHeader.show()
            } else {
                if ((position % 10) + 1 == 1 && promos.size > 0) {
                    binding.lineHeader.hide()
                } else {
                    binding.lineHeader.hide()
                }
            }

            // This code only hides the sub-item. At position 9 with promos present, it keeps its
            // previous visibility; at every other position it is hidden.
            if ((position + 1) % 10 != 0 || promos.size <= 0) {
                binding.clSubItem.hide()
            }

            // The banner shows on every third row (positions 2, 5, 8…) unless the status is 2 or
            // the page name matches the literal. Each such bind also records a banner view for
            // `postSlug`.
            if (subscriptionStatus != 2 && (position + 1) % 3 == 0 && pageName != "Baca Nanti Page") {
                binding.clOfferingBanner.show()
                showOfferBanner(postSlug, itemView.context)
                binding.btOfferingBanner.setSafeClickListener {
                    // `putExtra` and `putParcelableExtra` return the Intent, so the type string
                    // and both tracking payloads are chained onto one Intent before the paywall
                    // screen starts.
                    itemView.context.startActivity(
                        ((Intent(itemView.context, PaywallLandingActivity::class.java)
                                    .putExtra(
                                        "type", "Subscription Banner Between Articles"
                                    )).putParcelableExtra(
                                "paymentDataTracker",
                                DataCydaLixParams(
                                    "Subscription Banner Between Articles",
                                    userType = userType,
                                    subscriptionStatus = activeSubscription
                                )
                            )).putParcelableExtra(
                            "signinDataTracker",
                            DataSigninTrackerParams(signInLocation = "Subscription Banner Between Articles")
                        )
                    )
                }
            } else {
                binding.clOfferingBanner.hide()
            }

            binding.tvTitle.text = StringHelper.htmlToPlainText(currentItem.title)

            // Unlike the other holders, the date formatting here is not inside a try block, so an
            // exception propagates out of `bind`.
            val formattedDate = currentItem.publishedDate
            val dateDisplay = SpannableStringBuilder()
                .append(DateUtils.formatRelativeOrTime(formattedDate))
                .append("\u00A0·\u00A0")
            val defaultColor = ContextCompat.getColor(itemView.context, R.color.bahama_blue_v5)
            binding.tvTimeTag.text = dateDisplay.color(defaultColor) { append(categoryName) }

            val imageUrl = getImageUrl(currentItem)
            ImageLoader.loadImageWithOptions(
                context = itemView.context,
                url = imageUrl,
                view = binding.ivPhoto,
                scale = "CENTER_CROP",
                placeholder = R.drawable.ic_placeholder_articles
            )

            // Always reports the type "video" with `isSlug` false, behind the same shared
            // one-second tap lock.
            binding.clItemList.setSafeClickListener {
                if (canClick) {
                    canClick = false
                    onItemListener.onItemTypeClick(currentItem, "video", false)
                    binding.clItemList.postDelayed({ canClick = true }, 1000)
                }
            }

            binding.tvTimeTag.setSafeClickListener {
                onItemListener.onCategoryClick(categoryName.toString(), categorySlug)
            }

            binding.ivShare.setSafeClickListener {
                trackShareClick(
                    itemView.context,
                    ShareClickTrackerParams(
                        "Cardthumb", currentItem.name, currentItem.title,
                        StringHelper.extractCategoryTitles(currentItem.categories).firstOrNull().orEmpty(),
                        StringHelper.extractCategoryTitles(currentItem.categories),
                        userType, activeSubscription
                    )
                )
                trackItemEvent(subscriptionStatus, "Hal. Indeks Video", currentItem, "share")
                DeepLinkRouter.showShareDialog(itemView.context, ShareContent.fromArticleResult(currentItem, false))
            }

            binding.llLabel.bindLabel(currentItem.labels, currentItem.source)
        }
    }

    /**
     * Uses the medium size's permalink when `medium` is present (empty if its permalink is null);
     * otherwise it falls back to the thumbnail permalink, and `!!` throws `NullPointerException`
     * if the thumbnail or its permalink is null.
     */
    fun getImageUrl(mItem: Result): String {
        val medium = mItem.thumbnails.sizes
        return if (null != medium.medium) {
            medium.medium.permalink.orEmpty()

        } else {
            medium.thumbnail?.permalink!!
        }

    }

    /**
     * The count is read before clearing, so the removed range is correct: 20 items give
     * `notifyItemRangeRemoved(0, 20)`.
     */
    fun clearItems() {
        val itemCount = items.size
        items.clear()
        notifyItemRangeRemoved(0, itemCount)
    }

    /**
     * Replaces the contents in place, keeping the same list object, and redraws everything because
     * old and new positions are not compared.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun setItemsWithReplace(list: List<Result>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * The start is taken before adding: 10 existing items plus 5 new ones give
     * `notifyItemRangeInserted(10, 5)`, so existing rows are not rebound.
     */
    fun appendItems(list: List<Result>) {
        val startPosition = items.size
        items.addAll(list)
        notifyItemRangeInserted(startPosition, list.size)
    }

    /**
     * Sets every user and subscription field at once and then redraws all rows, so bind-time
     * decisions such as ads and banners use the new state.
     */
    fun updateSubscriptionState(
        slugName: String,
        isUsedAccount: Boolean,
        isSubscribed: Boolean,
        status: Int,
        userType: String,
        activeSubscription: String
    ) {
        this.slugName = slugName
        this.isUsedAccount = isUsedAccount
        this.isSubscribed = isSubscribed
        this.subscriptionStatus = status
        this.userType = userType
        this.activeSubscription = activeSubscription
        notifyDataSetChanged()
    }

    /**
     * `getItemViewType` here returns only 0, 1 or 2; any other value also gets a video row.
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseViewHolder<*, *, *, *> {
        return when (viewType) {
            0 -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_list_article, parent, false)
                ArticleViewHolder(view)
            }

            1 -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_list_article_video, parent, false)
                VideoViewHolder(view)
            }

            2 -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_list_article, parent, false)
                PhotoViewHolder(view)
            }

            else -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_list_article_video, parent, false)
                VideoViewHolder(view)
            }
        }
    }

    /**
     * Shared by article and photo rows for position-based chrome: the header line, promo sub-item
     * and paywall banner. It follows the same rules and examples as the inline code in
     * `VideoViewHolder`.
     */
    fun bindOfferingBanner(
        binding: MainContentBinding,
        promos: List<Promotion>,
        position: Int,
        context: Context
    ) {
        val layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        // Both inner branches hide, so only position 0 loses the header line.
        if (position > 0) {
            binding.lineHeader.show()
        } else {
            if ((position % 10) + 1 == 1 && promos.size > 0) {
                binding.lineHeader.hide()
            } else {
                binding.lineHeader.hide()
            }
        }

        if ((position + 1) % 10 != 0 || promos.size <= 0) {
            binding.clSubItem.hide()
        }

        // Every third row (positions 2, 5, 8…) shows the banner unless `subscriptionStatus` is 2
        // or `pageName` matches the literal; the else branch hides it again on recycled rows.
        if (subscriptionStatus != 2 && (position + 1) % 3 == 0 && pageName != "Baca Nanti Page") {
            binding.clOfferingBanner.show()
            showOfferBanner(postSlug, context)
            // The click builds the paywall Intent with the banner type and both tracking payloads,
            // then starts it from the row's context.
            binding.btOfferingBanner.setSafeClickListener {
                val intent = Intent(context, PaywallLandingActivity::class.java)
                intent.putExtra("type", "Subscription Banner Between Articles")
                intent.putParcelableExtra(
                    "paymentDataTracker",
                    DataCydaLixParams(
                        "Subscription Banner Between Articles",
                        userType = userType,
                        subscriptionStatus = activeSubscription
                    )
                )
                intent.putParcelableExtra(
                    "signinDataTracker",
                    DataSigninTrackerParams(signInLocation = "Subscription Banner Between Articles")
                )
                context.startActivity(intent)
            }
        } else {
            binding.clOfferingBanner.hide()
        }
    }

    /**
     * Each holder receives the whole list and the position and indexes the item itself; a holder
     * of any other type would be left unbound.
     */
    override fun onBindViewHolder(holder: BaseViewHolder<*, *, *, *>, position: Int) {
        if (holder is ArticleViewHolder) {
            holder.bind(items, promos, viewPool, position)
        } else if (holder is PhotoViewHolder) {
            holder.bind(items, promos, viewPool, position)
        } else if (holder is VideoViewHolder) {
            holder.bind(items, promos, viewPool, position)
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Maps the category type resolved from the item's categories to a holder: "video" gives 1, the
     * three photo types give 2 and anything else gives 0. Any exception is logged and also yields
     * 0, the article row.
     */
    override fun getItemViewType(position: Int): Int {
        try {
            return when (items[position].categories.let { ArticleCategoryHelper.resolveArticleType(it) }) {
                "klinik-foto-kompas" -> 2
                "video" -> 1
                "galeri-foto" -> 2
                "foto-cerita" -> 2
                else -> 0
            }
        } catch (e: Exception) {
            Logger.log("getItemViewType error ${e.message}")
            return 0
        }
    }

    /**
     * Called during bind, so every time a banner row is bound again, for example when scrolling
     * back to it, another view event is recorded.
     */
    fun showOfferBanner(location: String, context: Context) {
        offerTracker.trackAdView(location, context)
    }

    /**
     * Records an audio-play event; its only caller is the audio-start callback in article rows.
     */
    fun trackArticleClick(context: Context, data: AudioPlayTrackerParams) {
        clickTracker.trackAudioPlayed(context, data)
    }

    /**
     * Records a content-bookmarked event; it is called before the host's `onItemClick`.
     */
    fun trackCardClick(context: Context, data: BookmarkClickTrackerParams) {
        eventTracker.trackContentBookmarked(context, data)
    }

    fun trackShareClick(context: Context, data: ShareClickTrackerParams) {
        pageTracker.shareContent(context, data)
    }

    /**
     * Forwards the user-analytics setup unchanged to the shared `AnalyticsHub`.
     */
    override fun setupUserAnalytics(
        guid: String,
        screenName: String,
        className: String,
        data: UserPropertiesTrackerParams?
    ) {
        trackingHelper.setupUserAnalytics(guid, screenName, className, data)
    }

    /**
     * Joins category names with a trailing pipe: categories A and B give "A|B|", and a null name
     * adds "null|". Status 0 becomes "guest" and any other value "registered". The event "share"
     * goes to `trackOpenEvent`, and any other value goes to `trackShareEvent`.
     */
    fun trackItemEvent(
        subscriptionStatus: Int,
        screenName: String,
        model: Result,
        event: String
    ) {
        var categoryTitle = ""
        for (category in model.categories.orEmpty()) {
            categoryTitle = categoryTitle + category.name + "|"
        }
        val userStatus = if (subscriptionStatus == 0) "guest" else "registered"
        val data = SharingDetail(
            userStatus,
            screenName,
            "",
            model.title,
            categoryTitle,
            if (model.isFreemium) "free-access" else "subscription-only"
        )
        if (event == "share") {
            trackOpenEvent(data)
        } else {
            trackShareEvent(data)
        }
    }

    /**
     * Sends the sharing detail through the hub's `trackPageEvent`.
     */
    fun trackShareEvent(model: SharingDetail) {
        trackingHelper.trackPageEvent(model)
    }

    /**
     * Sends the sharing detail through the hub's `trackMembershipEvent`.
     */
    fun trackOpenEvent(model: SharingDetail) {
        trackingHelper.trackMembershipEvent(model)
    }

    /**
     * Registration and removal use the same listener instance, so `unregisterBookmarkListener`
     * removes exactly what was registered here.
     */
    fun registerBookmarkListener() {
        BookmarkRegistry.register(bookmarkListener)
    }

    fun unregisterBookmarkListener() {
        BookmarkRegistry.unregister(bookmarkListener)
    }

    /**
     * Updates only the first item whose name matches, and notifies only when the state actually
     * changes; duplicate names later in the list keep their old state.
     */
    private fun updateBookmarkState(postName: String, isBookmark: Boolean) {
        val position = items.indexOfFirst { it.name == postName }
        if (position >= 0) {
            val item = items[position]
            if (item.isBookmarked != isBookmark) {
                item.isBookmarked = isBookmark
                notifyItemChanged(position)
            }
        }
    }

    /**
     * Iterates over a snapshot copy of the list but mutates the shared `Result` objects, and
     * notifies only rows that were bookmarked, so unchanged rows are not rebound.
     */
    fun resetBookmarkStates() {
        items.toList().forEachIndexed { index, item ->
            if (item.isBookmarked) {
                item.isBookmarked = false // Reset to false
                notifyItemChanged(index)
            }
        }
    }

    /**
     * Forwards the bookmark-analytics setup to the same `BookmarkAnalyticsTracker` that records
     * bookmark clicks.
     */
    override fun setupUserBookmarkAnalytics(
        guid: String,
        screenName: String,
        className: String,
        data: UserPropertiesTrackerParams?
    ) {
        eventTracker.setupUserBookmarkAnalytics(guid, screenName, className, data)
    }
}
