/*
 * Turns a headline response into the ordered list of feed items the home headline shows, plus
 * article-list conversions. toHeadlineItems builds a ProcessingState and appends blocks in a fixed
 * order. One of three lead builders (repola, thematic or "utama") places the lead articles, with
 * layout sizes taken from the tables at the top. Ad slots are requested between blocks via
 * state.addAd. Some blocks go through state.addItem and others are appended straight to
 * state.resultingItems, so only the former pass through ProcessingState's own handling. The
 * article's main-section counter is read before layouts are chosen.
 */
package app.mapper

import app.datetime.DateUtils
import logging.Logger
import app.state.AppState
import app.util3.StringHelper as StringUtils
import app.util.isDevFlagOff
import app.util.isOnAndDevFlagOff
import headline2.HeadlineItem
import headline2.HeadlineItem.ArticleItem.HeadlineArticleSize
import headline2.HeadlineItem.ArticleItem.HeadlineArticleSize.DEFAULT
import headline2.HeadlineItem.ArticleItem.HeadlineArticleSize.SMALL
import id.kompas.app.refactor.data.remote.dto.home.headline.HeadlineDTO
import id.kompas.app.refactor.data.remote.dto.shared.Category
import id.kompas.app.service.model.cds.article.Article
import id.kompas.app.service.model.cds.article.ImageSize
import id.kompas.app.service.model.cds.article.PostTag
import id.kompas.app.service.model.cds.article.Thumbnails

// Layouts for the "utama" articles, keyed by the number of main articles already in the section
private val layoutsByCount = mapOf(
    0 to listOf(DEFAULT, SMALL, SMALL, DEFAULT, SMALL, SMALL, SMALL, SMALL),
    1 to listOf(DEFAULT, SMALL, DEFAULT, SMALL, SMALL, SMALL, SMALL),
    2 to listOf(SMALL, DEFAULT, SMALL, SMALL, SMALL, SMALL),
    3 to listOf(DEFAULT, SMALL, SMALL, SMALL, SMALL),
    4 to listOf(DEFAULT, SMALL, SMALL, SMALL),
)

/**
 * Seven sizes used by addUtamaItems for the posts after the first, and by addRepolaItems when
 * there is no thematic list. The list's length caps how many such posts are placed.
 */
private val defaultLayouts = listOf(SMALL, SMALL, DEFAULT, SMALL, SMALL, SMALL, SMALL)

/**
 * Used when a layout lookup yields null instead of a list.
 */
private val fallbackLayout = SMALL

/**
 * The slug match here is exact and case-sensitive, unlike the ignoreCase filters that pick the
 * categories. A slug "photo-article" gets photoArticleTitle, while "Photo-Article" passes the
 * filter at the photo step but falls to name, and to "" if name is null.
 */
private fun resolveCategoryTitle(slug: String?, name: String?): String = when(slug) {
    "polhuk" -> ErrorStateHelper.polhukTitle
    "photo-article" -> ErrorStateHelper.photoArticleTitle
    else -> name ?: ""
}

/**
 * The id is the DTO's hashCode as a decimal string, so two thematic entries with equal hashCodes
 * get the same id. The index is passed in by the caller, not derived here.
 */
fun toThematicItem(thematic: HeadlineDTO.Thematic, index: Int) = HeadlineItem.ThematicItem(
    index = index,
    data = HeadlineItem.ThematicItem.ThematicData(
        lists = thematic.lists,
        tagRefer = thematic.tagRefer?.let {
            // Description and title are trimmed, but slug, permalink and image are copied
            // unchanged.
            HeadlineItem.ThematicItem.ThematicData.TagReferData(
                it.description?.trim(),
                it.title?.trim(),
                it.slug, it.permalink, it.image
            )
        }
    ),
    id = thematic.hashCode().toString().ifEmpty { StringUtils.generateUniqueId() }
)

/**
 * The title is always the fixed text "Video", whatever the category's own name is.
 */
fun toVideoItem(video: HeadlineDTO.PostContent.Taxonomy.PostCategory) = HeadlineItem.VideoItem(
    id = video.hashCode().toString().ifEmpty { StringUtils.generateUniqueId() },
    title = "Video",
    slug = video.slug,
    articles = video.posts,
)

/**
 * Wraps the whole list as one item, so its id changes whenever any article in it changes its
 * hashCode.
 */
fun toArticleListItem(articles: List<HeadlineDTO.Article>) = HeadlineItem.ArticleListItem(
    id = articles.hashCode().toString().ifEmpty { StringUtils.generateUniqueId() },
    articles = articles
)

/**
 * The first post of the first "utama" tag (any letter case) becomes a DEFAULT article at position
 * 1. Campaign and hot-topic items follow, and then up to seven more posts sized by defaultLayouts
 * at positions 2 onward.
 */
private fun addUtamaItems(dto: HeadlineDTO, state: ProcessingState) {
    val layouts = defaultLayouts
    // find returns the first matching tag only, so a second "utama" tag is ignored.
    val tag = dto.post?.taxonomy?.postTag?.find { it.slug.equals("utama", ignoreCase = true) }
    val utamaArticle = tag?.posts?.firstOrNull()

    // Without a first post, restOfArticles is an empty list or null, and in both cases the loop
    // below places nothing.
    val restOfArticles = if (utamaArticle != null) {
        state.addItem(toArticleItem(utamaArticle, DEFAULT, itemPosition = 1))
        tag?.posts?.drop(1)
    } else {
        if (tag?.posts.isNullOrEmpty()) emptyList() else null
    }

    // A null from toCampaignItem means no campaign block; it is added directly, bypassing addItem.
    val camp = dto.campaign?.let { toCampaignItem(it) }
    camp?.let { state.resultingItems.add(it) }

    val hotTopics = dto.hotTopics?.let { toHotTopicItem(it) }
    hotTopics?.let { state.resultingItems.add(it) }

    // The layout advances only for articles that were actually added
    var layoutIndex = 0
    // Positions come from the source index, not layoutIndex. For three remaining posts, they get
    // positions 2, 3 and 4 with sizes SMALL, SMALL and DEFAULT. The main-section limit is checked
    // again on every post, so the loop stops placing once the state reports the maximum reached.
    restOfArticles?.withIndex()?.forEach { (index, article) ->
        if (layoutIndex < layouts.size && state.mainArticleItemsAddedToSection < state.mainSectionArticleMaximum) {
            state.addItem(toArticleItem(article, layouts[layoutIndex], itemPosition = index + 2))
            layoutIndex++
        }
    }
}

/**
 * Order is repola block, campaign, hot topics, every thematic item, then the "utama" posts. Unlike
 * addUtamaItems, posts are numbered from position 1 and none is singled out as a fixed DEFAULT
 * lead.
 */
private fun addRepolaItems(dto: HeadlineDTO, state: ProcessingState) {
    val repola = dto.repola
    val repolaItem = repola?.let { toRepolaItem(it) }
    repolaItem?.let { state.addItem(it) }

    val camp = dto.campaign?.let { toCampaignItem(it) }
    camp?.let { state.resultingItems.add(it) }

    val hotTopics = dto.hotTopics?.let { toHotTopicItem(it) }
    hotTopics?.let { state.resultingItems.add(it) }

    val thematicItems = dto.thematic?.mapIndexed { index, thematic ->
        toThematicItem(thematic, index)
    } ?: emptyList()

    thematicItems.forEach { state.addItem(it) }

    val tags = dto.post?.taxonomy?.postTag?.firstOrNull { it.slug.equals("utama", ignoreCase = true) }
    // With thematic entries, the layout row depends on how many main articles the state already
    // counts. A count of 3 gives DEFAULT followed by four SMALL, so at most five posts. Any count
    // above 4 has no row and falls back to row 0's eight sizes.
    val layouts = if (!dto.thematic.isNullOrEmpty()) {
        layoutsByCount[state.mainArticleItemsAddedToSection] ?: layoutsByCount[0]
    } else defaultLayouts

    var layoutIndex = 0
    tags?.posts?.withIndex()?.forEach { (index, article) ->
        if (layoutIndex < (layouts?.size ?: 0) && state.mainArticleItemsAddedToSection < state.mainSectionArticleMaximum) {
            state.addItem(toArticleItem(article, layouts?.get(layoutIndex) ?: fallbackLayout, itemPosition = index + 1))
            layoutIndex++
        }
    }
}

/**
 * The first thematic entry goes in before campaign and hot topics, and the remaining entries go
 * after them. The "utama" posts come last and always use layoutsByCount, never defaultLayouts.
 */
private fun addThematicItems(dto: HeadlineDTO, state: ProcessingState) {
    val thematicList = dto.thematic
    val thematic = thematicList?.firstOrNull()?.let { toThematicItem(it, 0) }
    // thematic is null when the list is empty, and it is passed to addItem as is.
    state.addItem(thematic)

    // Each index is found with indexOf, which returns the first equal element, so entries equal to
    // an earlier one reuse that earlier index.
    val moreThematics = thematicList?.drop(1)?.map { item -> toThematicItem(item, thematicList.indexOf(item)) } ?: emptyList()

    val lists = dto.campaign?.let { toCampaignItem(it) }
    lists?.let { state.resultingItems.add(it) }

    val hotTopics = dto.hotTopics?.let { toHotTopicItem(it) }
    hotTopics?.let { state.resultingItems.add(it) }

    moreThematics.forEach { state.addItem(it) }

    val tags = dto.post?.taxonomy?.postTag?.firstOrNull { it.slug.equals("utama", ignoreCase = true) }
    // The lookup runs after all thematic items were added, so whatever the state counts for them
    // shifts which row is used.
    val layouts = layoutsByCount[state.mainArticleItemsAddedToSection] ?: layoutsByCount[0]

    var layoutIndex = 0
    tags?.posts?.withIndex()?.forEach { (index, article) ->
        if (layoutIndex < (layouts?.size ?: 0) && state.mainArticleItemsAddedToSection < state.mainSectionArticleMaximum) {
            state.addItem(toArticleItem(article, layouts?.get(layoutIndex) ?: fallbackLayout, itemPosition = index + 1))
            layoutIndex++
        }
    }
}

private fun toArticleBlockItem(articles: List<HeadlineDTO.Article>) = HeadlineItem.ArticleBlockItem(
    articles = articles,
    id = articles.hashCode().toString().ifEmpty { StringUtils.generateUniqueId() }
)

private fun toBriefItem(article: HeadlineDTO.PostContent.Taxonomy.PostCategory) = HeadlineItem.BriefItem(
    id = article.hashCode().toString().ifEmpty { StringUtils.generateUniqueId() },
    title = article.name,
    slug = article.slug,
    articles = article.posts
)

private fun toStoryItem(article: HeadlineDTO.PostContent.Taxonomy.PostCategory) = HeadlineItem.StoryItem(
    id = article.hashCode().toString().ifEmpty { StringUtils.generateUniqueId() },
    title = article.name,
    slug = article.slug,
    articles = article.posts
)

/**
 * The first field of each entry is always null, and titles are trimmed.
 */
private fun toEditorChoiceItem(editorChoice: List<HeadlineDTO.EditorChoice>) = HeadlineItem.EditorChoiceItem(
    id = editorChoice.hashCode().toString().ifEmpty { StringUtils.generateUniqueId() },
    items = editorChoice.map {
        HeadlineItem.EditorChoiceItem.EditorChoiceEntry(
            null, it.slug, it.title?.trim(), it.url, it.thumbnails
        )
    }
)

/**
 * One DTO article per result entry, each logged at debug level. Title and excerpt are trimmed. A
 * null postTag becomes an empty list, but null categories stay null.
 */
fun Article.toHeadlineArticle(): List<HeadlineDTO.Article> {
    return result.map { item ->
        Logger.debug("toHeadlineDTOArticle::result: $item")
        HeadlineDTO.Article(
            id = item.id, status = item.status, title = item.title.trim(), name = item.name,

            freemium = item.isFreemium, bookmark = item.isBookmarked, keyword = item.keyword,
            imageCounter = item.imageCounter, excerpt = item.excerpt.trim(), labels = item.labels,

            publishedDate = item.publishedDate, modifiedDate = item.modifiedDate, publishedDateGmt = item.publishedDateGmt,

            audio = item.audio, headline = item.headline, page = item.page, edition = item.edition, site = item.site, source = item.source,

            articleByLine = item.articleByLine, type = item.type, permalink = item.permalink,

            categories = item.categories?.map { data -> data.toCategoryDto() },
            thumbnails = item.thumbnails.toThumbnailsDto(), postTag = item.postTag?.map { data -> data.toTagDto() } ?: emptyList()
        )
    }
}

fun Category.toCategoryDto() = HeadlineDTO.Article.Category(name = this.name, slug = this.slug)

fun ImageSize.toImageSizeDto() = HeadlineDTO.Thumbnails.Sizes.ImageSize(
    this.mimeType,
    this.permalink,
    this.width,
    this.height,
    this.permalink
)

fun PostTag.toTagDto() = HeadlineDTO.Article.Tag(
    name = this.getName(), slug = this.slug
)

/**
 * Each size is converted only when present, so missing sizes stay null in the DTO.
 */
fun Thumbnails.toThumbnailsDto() = HeadlineDTO.Thumbnails(
    meta = HeadlineDTO.Thumbnails.Meta(photographerName = this.meta.photographerName),
    sizes = HeadlineDTO.Thumbnails.Sizes(
        this.sizes.large?.toImageSizeDto(),
        this.sizes.medium?.toImageSizeDto(),
        this.sizes.mediumLarge?.toImageSizeDto(),
        this.sizes.large?.toImageSizeDto(),
        this.sizes.postThumbnail?.toImageSizeDto(),
        this.sizes.thumbnail?.toImageSizeDto(),
        this.sizes.thumbnailMedium?.toImageSizeDto(),
        this.sizes.thumbnail?.toImageSizeDto(),
    )
)


/**
 * The item's title is the article's trimmed name field, and its subtitle is the headline field.
 * The layout defaults to DEFAULT when the caller gives none.
 */
private fun toArticleItem(
    article: HeadlineDTO.Article,
    layoutType: HeadlineArticleSize = DEFAULT,
    itemPosition: Int
) = HeadlineItem.ArticleItem(
    id = article.hashCode().toString().ifEmpty { StringUtils.generateUniqueId() },
    title = article.name?.trim(), subtitle = article.headline,
    article = article, position = itemPosition, layoutType = layoutType,
)

/**
 * Builds the feed top to bottom. Breaking news comes first, then the lead block, then opini, brief
 * and editor's choice. After those come video, you-might-like, riset, investigasi, up to four
 * sections, photo and cerpen. addAd is called between groups; whether an ad actually appears is
 * left to ProcessingState and isShowAd.
 */
fun HeadlineDTO.toHeadlineItems(isShowAd: Boolean = true): List<HeadlineItem> {
    Logger.debug("toHeadlineItems::result::init: $this")
    val state = ProcessingState(mutableListOf(), 0, 0, isShowAd = isShowAd)

    // An empty breaking-news list adds no block, the same as a null one.
    breakingNews?.takeIf { it.isNotEmpty() }
        ?.let { articles -> state.resultingItems.add(toArticleBlockItem(articles)) }

    when {
        repola?.post?.status == 3 -> addRepolaItems(this, state)
        !thematic.isNullOrEmpty() -> addThematicItems(this, state)
        post?.taxonomy?.postTag?.any { it.slug.equals("utama", ignoreCase = true) } == true -> addUtamaItems(this, state)
    }
    state.addAd()

    // Every matching category or tag adds its own item, so two "opini" categories produce two
    // opini blocks.
    post?.taxonomy?.category?.filter { it.slug.equals("opini", ignoreCase = true) }
        ?.forEach { category ->
            state.resultingItems.add(toOpiniItem(category))
        }

    post?.taxonomy?.postTag?.filter { it.slug.equals("kompas-brief", ignoreCase = true) }
        ?.forEach { tag ->
            state.resultingItems.add(toBriefItem(tag))
        }

    // A non-null but empty editor-choice list still adds an item with no entries.
    editorChoices?.let { choices -> state.resultingItems.add(toEditorChoiceItem(choices)) }
    state.addAd()

    post?.taxonomy?.type?.filter { it.slug.equals("video-article", ignoreCase = true) }
        ?.forEach { type ->
            state.resultingItems.add(toVideoItem(type))
        }

    youMightLike?.let { articles ->
        state.resultingItems.add(toArticleListItem(articles))
    }

    post?.taxonomy?.variant?.filter { it.slug.equals("riset-litbang", ignoreCase = true) }
        ?.forEach { type -> state.resultingItems.add(toRisetItem(type)) }
    state.addAd()

    post?.taxonomy?.variant?.filter { it.slug.equals("investigasi", ignoreCase = true) }
        ?.forEach { type -> state.resultingItems.add(toInvestigasiItem(type)) }

    val dynamicCategories = post?.taxonomy?.dynamicCategories.orEmpty()
    val categories = post?.taxonomy?.category.orEmpty()
    // Keys are lowercased slugs. If two categories share a slug, the later one wins; a null slug
    // maps under a null key.
    val categoryMap = categories.associateBy { it.slug?.lowercase() }

    // Sections follow the order of dynamicCategories, matched case-insensitively. Names with no
    // matching category are dropped before take(4), so six names with two unmatched still yield
    // four sections.
    val finalCategories = dynamicCategories
        .mapNotNull { slug -> categoryMap[slug.lowercase()] }
        .take(4)

    val sectionItems = finalCategories.map { category -> toSectionItem(category) }
    // An ad is requested only after the second section, and only when a third follows. Three
    // sections give: section, section, ad, section.
    sectionItems.forEachIndexed { index, item ->
        state.resultingItems.add(item)
        if (index + 1 == 2 && sectionItems.size > 2) state.addAd()
    }

    post?.taxonomy?.type?.filter { it.slug.equals("photo-article", ignoreCase = true) }
        ?.forEach { type ->
            state.resultingItems.add(toPhotoItem(type))
        }

    post?.taxonomy?.category?.filter { it.slug.equals("cerpen-hiburan", ignoreCase = true) }
        ?.forEach { type -> state.resultingItems.add(toStoryItem(type)) }
    state.addAd()

    return state.resultingItems
}

/**
 * Every article gets the DEFAULT size, with 1-based positions in result order.
 */
fun Article.toArticleItems(): List<HeadlineItem> = toHeadlineArticle().mapIndexed { index, article ->
    toArticleItem(article, itemPosition = index + 1)
}

/**
 * Titles are trimmed, and each entry's url becomes its permalink.
 */
private fun toHotTopicItem(hotTopics: List<HeadlineDTO.HotTopic>) = HeadlineItem.HotTopicData(
    id = hotTopics.hashCode().toString().ifEmpty { StringUtils.generateUniqueId() },
    items = hotTopics.map {
        HeadlineItem.HotTopicData.HotTopicEntry(
            title = it.title?.trim(), slug = it.slug, permalink = it.url, thumbnails = it.thumbnails
        )
    }
)

/**
 * Returns null, meaning no campaign block, in two cases. The first is when isOnAndDevFlagOff()
 * holds and both widget URLs are null or empty. The second is when isDevFlagOff() holds but
 * AppState has no debug URL. In that second mode, the configured debug URL, size and wrap flag
 * replace the campaign's own values.
 */
private fun toCampaignItem(campaign: HeadlineDTO.Campaign): HeadlineItem.CampaignItem? {
    val isUsingDebugMode = isDevFlagOff()
    val debugUrl = AppState.iframeConfig.debugUrl

    val hasValidDebugUrl = isUsingDebugMode && !debugUrl.isNullOrEmpty()
    val isIframeConfigDisabled = isOnAndDevFlagOff() &&
            campaign.widgetUrl?.dark.isNullOrEmpty() &&
            campaign.widgetUrl?.light.isNullOrEmpty()

    if (isIframeConfigDisabled || (isUsingDebugMode && !hasValidDebugUrl)) return null

    val widgetUrlData = when {
        // The single debug URL serves as both the dark and the light widget URL.
        hasValidDebugUrl -> HeadlineItem.CampaignItem.WidgetUrlData(debugUrl, debugUrl)
        else -> HeadlineItem.CampaignItem.WidgetUrlData(campaign.widgetUrl?.dark, campaign.widgetUrl?.light)
    }

    // Ratio is height over width: 300 high by 600 wide gives 0.5. A zero or negative side gives
    // null. Without an android frame there is no ratio at all, even in debug mode.
    val ratio = campaign.frame?.android?.let {
        val size = if (isUsingDebugMode) AppState.iframeConfig.size else it.size
        if (size.width <= 0 || size.height <= 0) null
        else size.height / size.width.toFloat()
    }

    // When neither source sets the flag, wrapHeight defaults to true.
    val wrapHeight = (if (isUsingDebugMode) AppState.iframeConfig.isWrapHeight
    else campaign.frame?.android?.isWrapHeight) ?: true

    // id is the campaign's own id, while uuid is its hashCode string.
    return HeadlineItem.CampaignItem(
        id = campaign.id,
        widgetUrl = widgetUrlData,
        title = campaign.pageTitle,
        button = campaign.buttonTitle,
        buttonPermalink = campaign.buttonClick,
        frame = HeadlineItem.CampaignItem.FrameData(wrapHeight, ratio),
        uuid = campaign.hashCode().toString().ifEmpty { StringUtils.generateUniqueId() }
    )
}

private fun toInvestigasiItem(category: HeadlineDTO.PostContent.Taxonomy.PostCategory) = HeadlineItem.InvestigasiItem(
    id = category.hashCode().toString().ifEmpty { StringUtils.generateUniqueId() },
    title = category.name, slug = category.slug, articles = category.posts
)

/**
 * Each post item's formattedTime is its timestamp turned into a string and passed to
 * DateUtils.formatRelativeTime. Null post or lists stay null.
 */
private fun toRepolaItem(repola: HeadlineDTO.Repola) = HeadlineItem.RepolaItem(
    id = repola.hashCode().toString().ifEmpty { StringUtils.generateUniqueId() },
    post = repola.post?.let { post ->
        HeadlineItem.RepolaItem.RepolaPost(
            status = post.status, permalink = post.permalink, title = post.title?.trim(),
            thumbnail = post.thumbnail, excerpt = post.excerpt?.trim(),
            items = post.items?.map { item ->
                HeadlineItem.RepolaItem.RepolaPost.PostItem(
                    permalink = item.permalink, title = item.title?.trim(),
                    timestamp = item.timestamp, formattedTime = DateUtils.formatRelativeTime(item.timestamp.toString()),
                    pinned = item.pinned
                )
            },
            generatedAt = post.generatedAt
        )
    },
    lists = repola.lists?.map { list ->
        HeadlineItem.RepolaItem.ListItem(
            slug = list.slug, title = list.title?.trim(), permalink = list.url, thumbnails = list.thumbnails
        )
    }
)

private fun toOpiniItem(category: HeadlineDTO.PostContent.Taxonomy.PostCategory) = HeadlineItem.OpiniItem(
    id = category.hashCode().toString().ifEmpty { StringUtils.generateUniqueId() },
    title = category.name, slug = category.slug, articles = category.posts
)

private fun toPhotoItem(category: HeadlineDTO.PostContent.Taxonomy.PostCategory) = HeadlineItem.PhotoItem(
    id = category.hashCode().toString().ifEmpty { StringUtils.generateUniqueId() },
    title = resolveCategoryTitle(category.slug, category.name),
    slug = category.slug, articles = category.posts
)

private fun toRisetItem(category: HeadlineDTO.PostContent.Taxonomy.PostCategory) = HeadlineItem.RisetItem(
    id = category.hashCode().toString().ifEmpty { StringUtils.generateUniqueId() },
    title = category.name, slug = category.slug, articles = category.posts
)

/**
 * A section shows at most its first three posts, and null posts become an empty list.
 */
private fun toSectionItem(category: HeadlineDTO.PostContent.Taxonomy.PostCategory) = HeadlineItem.SectionItem(
    id = category.hashCode().toString().ifEmpty { StringUtils.generateUniqueId() },
    title = resolveCategoryTitle(category.slug, category.name),
    slug = category.slug, articles = category.posts?.take(3).orEmpty()
)
