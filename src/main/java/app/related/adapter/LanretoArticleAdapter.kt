/*
 * Binds a growing list of Result articles into rows that show a rubric label, an access label, the
 * title, a thumbnail and a relative date, and it reports row taps, rubric taps and popup-menu
 * actions to the host through OnItemClickCallback. The host passes user, subscription and screen
 * state in through setters. Only setReadCount and appendArticles trigger a rebind, but the click
 * lambdas read the fields when they run, so a later setter call still changes what a click
 * reports. setOnItemClickCallback must be called before the first click, because the callback
 * field is lateinit. Analytics are sent through three separate tracker objects, chosen by the kind
 * of event.
 */
package app.related.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import analytics.event.SharingDetail
import analytics4.AudioPlayTrackerParams
import analytics4.BookmarkClickTrackerParams
import analytics4.UserPropertiesTrackerParams
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.view.menu.MenuPopupHelper
import androidx.recyclerview.widget.RecyclerView
import app.analytics3.AnalyticsListener
import app.analytics3.AnalyticsTracker
import app.clicks.setDebouncedClickListener
import app.clicks.setSafeClickListener
import app.datetime.DateUtils
import app.image.ImageLoader
import app.mapper.AudioNavigator
import app.paywall2.hide
import app.paywall2.show
import app.routing.DeepLinkRouter
import app.ui.binding.LanretoItemBinding
import app.util3.ArticleAccessRouter
import app.util3.ArticleFilter
import app.util3.StringHelper
import article.mapping.ArticleMapper
import bookmark.analytics.BookmarkAnalytics
import bookmark.analytics.BookmarkAnalyticsTracker
import c60.ShareContent
import id.kompas.app.R
import id.kompas.app.service.model.cds.article.Result
import logging.Logger
import tracker.params.DataSigninTrackerParams
import tracker.params.DataSignupTrackerParams
import ui.text.SlugTextBinder
import ui.text.SlugTextBinder.applySlugLabel

/**
 * Shows a list of Result items and opens a per-row popup menu for bookmark, audio and share. Every
 * item must have at least one entry in category, because binding reads index 0 and would throw
 * IndexOutOfBoundsException on an empty list.
 */
class LanretoArticleAdapter : RecyclerView.Adapter<LanretoArticleAdapter.ArticleViewHolder>(),
    AnalyticsListener, BookmarkAnalytics {

    /**
     * Host-side receiver for row events. onBookmarkToggled gets the bookmark state as it was when
     * the popup opened, not the new state, so the host decides which way to toggle.
     */
    interface OnItemClickCallback {
        fun onArticleClick(item: Result)
        fun onBookmarkToggled(status: Boolean, data: Result)
        fun onRubricClick(name: String, slug: String)
        fun onShare(data: Result)
        fun onAudioPlay()
    }

    /**
     * Binds the generated view binding once per inflated view, so each rebind reuses the same view
     * references.
     */
    class ArticleViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val binding: LanretoItemBinding = LanretoItemBinding.bind(view)
    }

    private val analyticsTracker = AnalyticsTracker()
    private val contentTracker = BookmarkAnalyticsTracker()
    private val eventTracker = app.analytics.tracking.AnalyticsTracker()
    /**
     * Grows only through appendArticles and is never cleared here, so duplicate items are kept and
     * shown twice.
     */
    private var articles: MutableList<Result> = mutableListOf()
    /**
     * Any click before setOnItemClickCallback throws UninitializedPropertyAccessException.
     */
    private lateinit var onItemClickCallback: OnItemClickCallback
    /**
     * Drives the metered-wall fields of the audio sign-up params. For a paid article with
     * readCount 1, the type is "MRW" and the balance is 3 - 1 = 2; with readCount 3 the type is
     * "HP". Freemium articles always get "HP" and a balance of 0.
     */
    private var readCount = 0
    /**
     * In sharing events, 0 is reported as "guest" and any other value as "registered"; the raw
     * value is also passed to AudioNavigator.
     */
    private var subscriptionStatus = 0
    private var loggedIn = false
    private var audioEnabled = false
    private var subscribed = false
    /**
     * A single flag for the whole adapter, so a tap on one row blocks taps on every row until the
     * delay resets it.
     */
    private var clickEnabled = true
    private var sectionName = ""
    private var pageStatus = ""
    private var referral = ""
    private var referralSection = ""
    private var screenName = ""
    private var userType = ""
    private var activeSubscription = ""
    private var articleSource = ""

    /**
     * attachToRoot is false because RecyclerView attaches the item view itself; passing parent
     * still applies its layout params.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ArticleViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_list_lanreto_article, parent, false)

        return ArticleViewHolder(view)
    }

    fun logEvent(context: Context, data: AudioPlayTrackerParams) {
        eventTracker.trackAudioPlayed(context, data)
    }

    fun logPageEvent(context: Context, data: BookmarkClickTrackerParams) {
        contentTracker.trackContentBookmarked(context, data)
    }

    /**
     * Rebinds every row; a lower readCount gives a larger metered-wall balance in later audio
     * sign-up params.
     */
    fun setReadCount(count: Int) {
        readCount = count
        notifyDataSetChanged()
    }

    /**
     * Refreshes all rows rather than only the inserted range, so the row that used to be last is
     * rebound and gets its bottom border back.
     */
    fun appendArticles(data: List<Result>) {
        articles.addAll(data)
        notifyDataSetChanged()
    }

    fun setAudioEnabled(value: Boolean) {
        audioEnabled = value
    }

    fun setReferralSection(referral: String, section: String) {
        this.referral = referral
        referralSection = section
    }

    fun setPageStatus(status: String) {
        pageStatus = status
    }

    fun setOnItemClickCallback(onItemClickCallback: OnItemClickCallback) {
        this.onItemClickCallback = onItemClickCallback
    }

    fun setSubscribed(data: Boolean) {
        subscribed = data
    }

    fun setSectionName(name: String) {
        sectionName = name
    }

    fun setArticleSource(data: String) {
        articleSource = data
    }

    /**
     * status feeds the guest/registered split and AudioNavigator, while userType and
     * activeSubscription go into the bookmark, audio and sign-up tracking params.
     */
    fun setSubscriptionInfo(status: Int, userType: String, activeSubscription: String) {
        subscriptionStatus = status
        this.userType = userType
        this.activeSubscription = activeSubscription
    }

    fun setLoggedIn(value: Boolean) {
        loggedIn = value
    }

    /**
     * Flattens the article into a SharingDetail and sends it as either a share or a view event;
     * any event string other than "share" counts as a view.
     */
    private fun sendArticleEvent(
        subscriptionStatus: Int,
        screenName: String,
        model: Result,
        event: String
    ) {

        // Each category name is followed by "|", so ["News", "Sports"] gives "News|Sports|" and an
        // empty category list gives "".
        var category = ""
        for (item in model.category) {
            category += item.name + "|"
        }
        val data = SharingDetail(
            if (subscriptionStatus == 0) "guest" else "registered",
            screenName,
            "",
            model.title,
            category,
            if (model.isFreemium) "free-access" else "subscription-only"
        )

        if (event == "share") {
            sendShareEvent(data)
        } else {
            sendViewEvent(data)
        }
    }

    fun sendViewEvent(model: SharingDetail) {
        analyticsTracker.onArticleView(model)
    }

    /**
     * Share events go to the tracker's onArticleRead, not to a separate share method.
     */
    fun sendShareEvent(model: SharingDetail) {
        analyticsTracker.onArticleRead(model)
    }

    /**
     * Pure delegation to the bookmark tracker, which satisfies the BookmarkAnalytics interface.
     */
    override fun setupUserBookmarkAnalytics(
        guid: String,
        screenName: String,
        className: String,
        data: UserPropertiesTrackerParams?
    ) {
        contentTracker.setupUserBookmarkAnalytics(
            guid,
            screenName,
            className,
            data
        )
    }

    override fun getItemCount(): Int {
        return articles.size
    }

    /**
     * Pure delegation to analyticsTracker, which satisfies AnalyticsListener.
     */
    override fun setUpUserAnalyticsLanreto(
        guid: String,
        screenName: String,
        screenClass: String,
        data: UserPropertiesTrackerParams?
    ) {
        analyticsTracker.setUpUserAnalyticsLanreto(guid, screenName, screenClass, data)
    }

    /**
     * Returns the backing MutableList itself, typed as read-only, so later appends show up in the
     * caller's reference.
     */
    fun getArticles(): List<Result> {
        return articles
    }

    /**
     * RestrictedApi covers MenuBuilder and MenuPopupHelper, which are internal appcompat classes
     * used to build the row's popup menu.
     */
    @SuppressLint("RestrictedApi", "SetTextI18n")
    override fun onBindViewHolder(holder: ArticleViewHolder, position: Int) {
        val model = articles[position]
        with(holder.binding) {
            // Only the last row hides its divider; every other row calls show explicitly so a
            // recycled former last row gets its divider back.
            if (position == itemCount - 1) viewLanretoBorder.hide() else viewLanretoBorder.show()

            val rubricCode = model.category[0].slug.orEmpty()
            val rubricName = StringHelper.htmlToPlainText(model.category[0].name).orEmpty()
            tvLanretoRubric.applySlugLabel(
                rubricName
            )
            tvLanretoRubric.setDebouncedClickListener {
                onItemClickCallback.onRubricClick(rubricName, rubricCode)
            }
            // Both branches set the label's visibility, because a recycled view may still show the
            // label from the article it held before.
            ArticleAccessRouter.routeBySlugAccess(
                input = model,
                actionIsSlugBebasAkses = {
                    llLabel.label.text =
                        holder.itemView.context.getString(R.string.label_bebas_akses)
                    llLabel.root.show()
                },
                actionElse = {
                    llLabel.root.hide()
                }
            )
            tvArticleTitle.text = StringHelper.htmlToPlainText(model.title)

            // Resetting to the placeholder first stops a recycled view from briefly showing the
            // previous article's image while the new URL loads.
            ivLanretoThumbnail.setImageResource(R.drawable.ic_placeholder_articles)

            val imgUrl = model.thumbnails.sizes.primaryUrl

            ImageLoader.loadImageWithOptions(
                context = holder.itemView.context,
                url = imgUrl,
                view = ivLanretoThumbnail,
                scale = "CENTER_CROP",
                placeholder = R.drawable.ic_placeholder_articles
            )

            val relativeTime = DateUtils.formatRelativeOrTime(model.publishedDate)
            tvDateLanreto.text = relativeTime

            // A new menu and popup helper are built on each tap, so the bookmark icon and audio
            // visibility reflect the article's state at that moment.
            ivMoreLanreto.setSafeClickListener { more ->
                Logger.tree.log("clicked lanreto")
                // Read when the popup opens, so onBookmarkToggled receives this value even if the
                // model changes while the popup is showing.
                val isBookmarked = model.isBookmarked

                val popup = MenuBuilder(holder.itemView.context)

                val menuInflater = MenuInflater(holder.itemView.context)
                menuInflater.inflate(R.menu.lanreto_article_menu, popup)

                val menuHelper =
                    MenuPopupHelper(holder.itemView.context, popup, more)
                // Without this call, MenuPopupHelper would not show the bookmark icon set below.
                menuHelper.setForceShowIcon(true)
                popup.setCallback(object : MenuBuilder.Callback {
                    override fun onMenuItemSelected(menu: MenuBuilder, item: MenuItem): Boolean {
                        when (item.itemId) {
                            R.id.item_bookmark -> {
                                // The bookmark tap is logged before the host is told to toggle,
                                // with "Cardthumb" as the source and the joined category names
                                // alongside the category titles.
                                logPageEvent(
                                    holder.itemView.context,
                                    BookmarkClickTrackerParams(
                                        "Cardthumb",
                                        model.name,
                                        model.title,
                                        StringHelper.joinCategoryNames(model.category),
                                        StringHelper.extractCategoryTitles(model.category),
                                        userType,
                                        activeSubscription
                                    )
                                )

                                onItemClickCallback.onBookmarkToggled(
                                    isBookmarked,
                                    model
                                )
                            }

                            // onAudioPlay is called before navigation starts, whether or not
                            // AudioNavigator then starts playback or goes to a sign-in or sign-up
                            // flow.
                            R.id.item_audio -> {
                                onItemClickCallback.onAudioPlay()
                                // The arguments map under different names: loggedIn is passed as
                                // subscriptionValue, audioEnabled as isUsedAccount, sectionName as
                                // slugArticle and subscribed as isRubric. The audio-play event and
                                // onShare run inside actionInitAudioPlaylist, so they happen only
                                // when AudioNavigator invokes that action.
                                AudioNavigator.startAudioFromArticle(
                                    context = holder.itemView.context,
                                    input = model,
                                    subscriptionValue = loggedIn,
                                    isUsedAccount = audioEnabled,
                                    subscriptionStatus = subscriptionStatus,
                                    slugArticle = sectionName,
                                    isRubric = subscribed,
                                    dataSignup = DataSignupTrackerParams(
                                        signUpTrigger = StringHelper.capitalizeWords("news audio"),
                                        contentId = model.name,
                                        contentTitle = model.title,
                                        contentCategory = StringHelper.joinCategoryNames(model.category),
                                        contentCategories = model.category.map {
                                            // Each tag is lowercased and then capitalized. A null
                                            // name becomes "", so the list keeps one entry per category
                                            // element.
                                            it.name?.lowercase()?.let { tag -> StringHelper.capitalizeWords(tag) }
                                                ?: ""
                                        },
                                        contentType = if (model.isFreemium) "Free" else "Paid",
                                        userType = userType,
                                        subscriptionStatus = activeSubscription,
                                        meteredWallType =
                                            if (!model.isFreemium && readCount < 3) "MRW" else "HP",
                                        meteredWallBalance = if (model.isFreemium) 0 else 3 - readCount
                                    ),
                                    dataSignin = DataSigninTrackerParams(
                                        signInLocation = StringHelper.capitalizeWords("news audio")
                                    ),
                                    actionInitAudioPlaylist = {
                                        val fields = ArticleMapper.fromResult(model)
                                        logEvent(
                                            holder.itemView.context, AudioPlayTrackerParams(
                                                "Cardthumb",
                                                if (model.isFreemium) "Free" else "Paid",
                                                model.name,
                                                model.title,
                                                fields.author,
                                                fields.authors,
                                                fields.editor,
                                                fields.editors,
                                                fields.tag,
                                                fields.tags,
                                                model.publishedDate,
                                                fields.category,
                                                fields.categories,
                                                "Lanreto Page",
                                                userType,
                                                activeSubscription,
                                            )
                                        )
                                        onItemClickCallback.onShare(model)
                                    }
                                )
                            }

                            R.id.item_share -> {
                                // The share analytics event is sent before the share dialog opens,
                                // using the same model that builds ShareContent with isTag set to
                                // false.
                                sendArticleEvent(subscriptionStatus, screenName, model, "share")
                                DeepLinkRouter.showShareDialog(
                                    context = holder.itemView.context,
                                    data = ShareContent.fromArticleResult(
                                        model,
                                        isTag = false
                                    )
                                )
                            }
                        }

                        // Every selection, including an id not matched above, is reported as
                        // handled, so the menu does not pass it on.
                        return true
                    }

                    // Left empty; the callback interface requires an implementation.
                    override fun onMenuModeChange(menu: MenuBuilder) {
                    }
                })

                // The icon shows the bookmark state the article has now, so a toggled article
                // shows the other icon the next time its popup opens.
                if (model.isBookmarked) {
                    popup.findItem(R.id.item_bookmark)
                        .setIcon(R.drawable.ic_bookmarked_lanreto_menu)
                } else {
                    popup.findItem(R.id.item_bookmark)
                        .setIcon(R.drawable.ic_bookmark_lanreto_menu)
                }

                // The audio entry appears only for articles that are not special and have a
                // non-empty audio.
                popup.findItem(R.id.item_audio)
                    .isVisible = !ArticleFilter.isSpecialArticle(model) && model.audio != ""

                // Shown only after the callback, icon and visibility are set, so the first frame
                // of the popup is already correct.
                menuHelper.show()
            }

            holder.itemView.setDebouncedClickListener {
                // Ignore further taps for one second after an article is opened
                if (clickEnabled) {
                    clickEnabled = false
                    onItemClickCallback.onArticleClick(model)

                    // Posting the reset on the item view keeps the lock for 1000 ms; rebinding the
                    // row does not clear it sooner, because the flag lives on the adapter.
                    holder.itemView.postDelayed({
                        clickEnabled = true
                    }, 1000)
                }
            }
        }
    }
}
