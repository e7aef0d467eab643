/*
 * Converts an article-detail response into domain entities and builds the text and section
 * structures that the detail screen renders. Data flows from toArticleEntities through
 * toContentEntities. That step drops empty text entries, maps each one with toContentEntity and
 * hands the list to groupBoxContents. groupBoxContents folds the first box-open/box-close region
 * into one entry, inserts ads and fills that box's section list through buildHeadingEntries.
 * Separately, toContentBlock and toFactBlock turn entries into DropCapSpan lists inside a TextBox,
 * and splitNumbering peels leading numbers off paragraphs while a running counter tracks the
 * numbering.
 */
package app.mapper

import app.ads.AdsInserter.insertArticleAds
import app.detail.media.SizesEntities
import app.detail.media.ThumbnailsEntities
import logging.Logger
import app.photogallery.SectionItem
import app.util3.DimensionUtils
import app.util3.StringHelper.truncate
import id.kompas.app.R
import id.kompas.app.refactor.data.remote.dto.shared.Category
import id.kompas.app.refactor.domain.entities.detail.DetailArticleEntities
import id.kompas.app.refactor.domain.entities.detail.DetailArticleEntities.ContentBox
import id.kompas.app.refactor.domain.entities.detail.DetailArticleEntities.ContentEntities
import id.kompas.app.refactor.domain.entities.detail.MetaBodyEntities
import id.kompas.app.refactor.presentation.view.KompasApp
import id.kompas.app.refactor.presentation.view.component.icm.DropCapTextView.DropCapSpan
import id.kompas.app.service.model.cds.detail.AdsDigital
import id.kompas.app.service.model.cds.detail.defaults.Content
import id.kompas.app.service.model.cds.detail.defaults.Credit
import id.kompas.app.service.model.cds.detail.defaults.Editor
import id.kompas.app.service.model.cds.detail.defaults.ImageInfo
import id.kompas.app.service.model.cds.detail.defaults.Meta
import id.kompas.app.service.model.cds.detail.defaults.MetaBody
import id.kompas.app.service.model.cds.detail.defaults.MetaX
import id.kompas.app.service.model.cds.detail.defaults.PostTag
import id.kompas.app.service.model.cds.detail.defaults.Result
import id.kompas.app.service.model.cds.detail.defaults.Sizes
import id.kompas.app.service.model.cds.detail.defaults.SizesX
import id.kompas.app.service.model.cds.detail.defaults.Sponsors
import id.kompas.app.service.model.cds.detail.defaults.Thumbnails
import app.util3.DimensionUtils.dpToPxTruncated

/**
 * Only "alignright" and "aligncenter" are recognised; null and every other value, including
 * "alignleft" and "alignnone", fall back to Left.
 */
fun String?.toDropCapAlignment(): DropCapSpan.Alignment = when (this) {
    "alignright" -> DropCapSpan.Alignment.Right
    "aligncenter" -> DropCapSpan.Alignment.Center
    else -> DropCapSpan.Alignment.Left
}

/**
 * Integer form of the same three-way choice as toDropCapAlignment: right gives 3, center gives 4,
 * and null or anything else gives 2.
 */
fun String?.toAlignmentIndex(): Int = when (this) {
    "alignright" -> 3
    "aligncenter" -> 4
    else -> 2
}

/**
 * Builds the section list from the heading entries; when there are none,
 * falls back to the list items of [orderedContent].
 */
fun List<ContentEntities>.buildHeadingEntries(
    orderedContent: ContentEntities? = null,
    offsetIndex: Int = 0
): List<SectionItem> {
    // The current size of result is used as each new item's id, so heading ids run 0, 1, 2 in the
    // order they are found.
    val result = mutableListOf<SectionItem>()

    // The index is the entry's position in this list, shifted by offsetIndex; for example,
    // position 3 with offsetIndex 2 gives 5.
    forEachIndexed { index, content ->
        val metaTitle = content.metaBody?.src
        // An entry counts as a heading only when hasSpecialType is set and both titleId and
        // metaBody.src are non-empty; src becomes the title.
        if (content.hasSpecialType && !content.titleId.isNullOrEmpty() && !metaTitle.isNullOrEmpty()) {
            result.add(
                SectionItem(
                    id = result.size,
                    title = metaTitle.truncate(),
                    index = index + offsetIndex
                )
            )
        }
    }

    // The fallback runs only when no entry qualified as a heading.
    if (result.isEmpty()) {
        // A null orderedContent or missing listText yields no items, so the function then returns
        // an empty list.
        val metaBodies = (orderedContent?.metaBody?.listText ?: emptyList())
            .filter { !it.src.isNullOrEmpty() }

        // Here the id is the item's position among the non-empty list items, not the size of a
        // result list.
        val mappedMetaBodies = metaBodies.mapIndexed { index, metaBody ->
            val title = metaBody.src.orEmpty()
            // The scroll target is the first entry whose trimmed src ends with the item text,
            // ignoring case; for example, item "Sejarah" matches src "1. sejarah". The position
            // found is shifted by offsetIndex, and no match gives -1.
            val scrollTo = indexOfFirst {
                it.metaBody?.src?.trim()?.endsWith(title, ignoreCase = true) == true
            }.takeIf { it >= 0 }?.plus(offsetIndex) ?: -1
            SectionItem(
                id = index,
                title = title.truncate(),
                index = scrollTo
            )
        }
        // Unmatched items and items whose truncated title is empty are dropped, but the ids were
        // assigned earlier, so they can skip numbers (0, 2 when item 1 had no match).
        return mappedMetaBodies.filter { it.index >= 0 && it.title.isNotEmpty() }
    }

    return result
}

/**
 * Splits a leading number such as "1." from the rest of the text.
 */
fun String.splitNumbering(requiredDot: Boolean): Pair<String?, String> {
    // With requiredDot true, digits count as a number only when a dot follows; otherwise the dot
    // is optional.
    val pattern = when {
        requiredDot -> Regex("^(\\d+\\.)?\\s*(.*)$")
        else -> Regex("^(\\d+\\.?)?\\s*(.*)$")
    }
    // Because both groups may be empty, any single-line string matches. A string with a line break
    // before its last line does not match, because . stops at the break and the anchors span the
    // whole input, so it takes the else branch.
    val match = pattern.find(this)
    return if (match != null) {
        // An optional group that did not take part in the match comes back as an empty string.
        val (rawId, rawTitle) = match.destructured
        // A blank id becomes null; otherwise a dot is appended when missing. For example, "2024
        // report" with requiredDot false gives ("2024.", "report"), while with requiredDot true it
        // gives (null, "2024 report").
        val id = rawId.ifBlank { null }?.trim()?.let {
            if (it.endsWith(".")) it else "$it."
        }
        val title = rawTitle.trim()
        id to title
    } else {
        null to trim()
    }
}

/**
 * A null ImageInfo maps to null, and only the permalink is carried over.
 */
fun ImageInfo?.toImageSizeEntity() = this?.let {
    SizesEntities.ImageInfoEntities(
        permalink = it.permalink,
    )
}

fun Category.toCategoryEntities() = DetailArticleEntities.CategoryEntities(
    name = this.name,
    slug = this.slug
)

/**
 * Tabs in the body become spaces and the result is trimmed, matching the cleanup toContentBlock
 * applies again.
 */
fun Content.toContentEntity(): ContentEntities {
    // Logs every converted entry at debug level.
    Logger.debug("toContentEntities: type: " + this.type + ", metaBody: " + this.metaBody)
    return ContentEntities(
        align = this.align,
        body = this.body?.replace("\t", " ")?.trim(),
        length = this.length,
        titleId = this.titleId,
        type = this.type,
        metaBody = this.metaBody?.toMetaBodyEntity(),
    )
}

/**
 * Missing credit names become an empty list rather than null.
 */
fun Credit.toCreditEntities() = DetailArticleEntities.CreditEntities(
    names = this.names.orEmpty(),
    role = this.role
)

fun Editor.toEditorEntities() = DetailArticleEntities.EditorEntities(
    name = this.name
)

fun Meta.toMetaEntities() = DetailArticleEntities.MetaEntities(
    cache = this.cache
)

fun MetaX.toThumbnailMeta() = ThumbnailsEntities.MetaXEntities(
    photographerName = this.photographerName
)

fun PostTag.toPostTagEntities() = DetailArticleEntities.PostTagEntities(
    name = this.name,
    slug = this.slug
)

fun Sponsors.toSponsorEntities() = DetailArticleEntities.SponsorEntities(
    logo = this.logo,
    name = this.name,
    url = this.url
)

fun Thumbnails.toThumbnailEntities() = ThumbnailsEntities(
    meta = this.meta?.toThumbnailMeta(),
    sizes = this.sizes?.toSizeXEntities()
)

/**
 * Each size slot passes through toImageSizeEntity, so an absent size stays null.
 */
fun SizesX.toSizeXEntities() = SizesEntities(
    large = this.large.toImageSizeEntity(),
    medium = this.medium.toImageSizeEntity(),
    mediumLarge = this.mediumLarge.toImageSizeEntity(),
    postThumbnail = this.postThumbnail.toImageSizeEntity(),
    thumbnail = this.thumbnail.toImageSizeEntity(),
    thumbnailMedium = this.thumbnailMedium.toImageSizeEntity(),
)

/**
 * Only sizes is converted; every other field is passed through as is.
 */
fun MetaBody.toMetaBodyEntity() = MetaBodyEntities(
    alt = this.alt,
    caption = this.caption,
    cover = this.cover,
    credit = this.credit,
    excerpt = this.excerpt,
    hasDropcap = this.hasDropcap,
    label = this.label,
    list = this.list,
    listImage = this.listImage,
    listSeries = this.listSeries,
    listText = this.listText,
    photographerName = this.photographerName,
    listFact = this.listFact,
    poster = this.poster,
    sizes = this.sizes?.toSizeEntities(),
    src = this.src,
    text = this.text,
    thumbnails = this.thumbnails,
    title = this.title,
)

/**
 * Same slot-by-slot mapping as toSizeXEntities, for the other response size type.
 */
fun Sizes.toSizeEntities() = SizesEntities(
    large = this.large.toImageSizeEntity(),
    medium = this.medium.toImageSizeEntity(),
    mediumLarge = this.mediumLarge.toImageSizeEntity(),
    postThumbnail = this.postThumbnail.toImageSizeEntity(),
    thumbnail = this.thumbnail.toImageSizeEntity(),
    thumbnailMedium = this.thumbnailMedium.toImageSizeEntity(),
    )

/**
 * isPremium is the negation of isFreemium, so true gives false and null stays null; tagSection
 * comes from the caller. contents goes through filtering, box grouping and ad insertion, which
 * reads the subscription status from KompasApp.instance.
 */
fun Result.toArticleEntities(tagSection: String? = null) = DetailArticleEntities(
    id = this.id,
    articleByLine = this.articleByLine,
    bookmark = this.bookmark,
    categories = this.category?.map { it.toCategoryEntities() },
    contents = this.content?.toContentEntities(),
    createdDate = this.createdDate,
    editors = this.editors?.map { it.toEditorEntities() },
    excerpt = this.excerpt,
    imageCounter = this.imageCounter,
    isFreemium = this.isFreemium,
    isPremium = this.isFreemium?.not(),
    keyword = this.keyword,
    modifiedDate = this.modifiedDate,
    name = this.name,
    status = this.status,
    permalink = this.permalink,
    postTags = this.postTag?.map { it.toPostTagEntities() },
    edition = this.edition,
    headline = this.headline,
    page = this.page,
    publishedDate = this.publishedDate,
    publishedDateGmt = this.publishedDateGmt,
    site = this.site,
    source = this.source,
    sponsors = this.sponsors?.map { it.toSponsorEntities() },
    thumbnails = this.thumbnails?.toThumbnailEntities(),
    title = this.title,
    type = this.type,
    meta = this.meta?.toMetaEntities(),
    audio = this.audio,
    credits = this.credits?.map { it.toCreditEntities() },
    cover = this.cover,
    tagSection = tagSection,
    variant = this.variant,
    locations = this.locations,
)

/**
 * A null list becomes empty, and groupBoxContents returns an empty list unchanged because neither
 * marker is found.
 */
fun List<Content>?.toContentEntities() = this
    ?.filter {
        // Entries that are neither "text" nor headings are kept even with a null body; text and
        // heading entries survive only when their body has a non-whitespace character.
        when {
            (it.type != "text" && !it.isHeading) -> true
            // The trim makes a body such as "   " count as empty, so that entry is dropped.
            !it.body.isNullOrEmpty() -> it.body?.trim().isNullOrEmpty().not()
            else -> false
        }
    }
    ?.map { it.toContentEntity() }
    .orEmpty()
    .groupBoxContents()

/**
 * Numbering starts at 1 here, so a prefix is split off only when the body starts with "1."
 * including the dot.
 */
fun ContentEntities.toSingleBlock(isNumberOrdering: Boolean) = listOf(this).toContentBlock(isNumberOrdering)

/**
 * Each list-bearing entry expands into one span per list item; every other entry becomes one span,
 * with its leading number split off only when it continues the running count. The default spacing
 * is 5dp converted to pixels on each call that omits it.
 */
fun List<ContentEntities>.toContentBlock(
    isNumberOrdering: Boolean = true,
    lineSpacingOrder: Int = 5f.dpToPxTruncated()
): DetailArticleEntities.ContentBox.TextBox {
    // listIndex is the next paragraph number expected; list entries do not advance it.
    var listIndex = 1
    // This flag is taken from the entry that produces the first span, and only when that entry is
    // not a list.
    var containsDropcap = false
    return mutableListOf<DropCapSpan>().apply {
        // The label lets the list branch skip straight to the next entry.
        this@toContentBlock.forEach outerForEach@{ content ->
            if (!content.metaBody?.listText.isNullOrEmpty()) {
                val items = content.metaBody?.listText ?: emptyList()
                // Each list restarts at 1 regardless of listIndex, and the "N." marker appears
                // only for "ordered" lists when isNumberOrdering is true. Every item except the
                // last gets the bottom spacing.
                items.forEachIndexed { index, listText ->
                    add(
                        DropCapSpan(
                            title = listText.src.orEmpty(),
                            strikethroughTitle = if (isNumberOrdering && content.type.equals("ordered", ignoreCase = true)) {
                                "${index + 1}."
                            } else {
                                "•"
                            },
                            boldTitle = content.hasSpecialType,
                            titleFont = if (content.hasSpecialType) R.font.playfairdisplay_bold else R.font.lora_regular,
                            spanBottomMargin = if (index != items.lastIndex) lineSpacingOrder else null,
                            alignment = listText.align?.toDropCapAlignment() ?: DropCapSpan.Alignment.Left,
                            type = content.type.orEmpty()
                        )
                    )
                }
                // For a list entry, its own body is not rendered.
                return@outerForEach
            }
            val body = content.body?.replace("\t", " ")?.trim()
            // Only the first number must carry a dot, so "1." starts a sequence that can continue
            // with "2" without a dot. A null body gives (null, null).
            val (prefix, text) = body?.splitNumbering(listIndex == 1) ?: Pair(null, body)
            // For example, bodies "1. A", "2 B", "5. C" give prefixes "1." and "2." that match and
            // raise listIndex to 3, while "5." does not match 3, so "5. C" stays whole with no
            // marker.
            val isNumbered = prefix?.substringBefore(".") == listIndex.toString()
            if (isNumbered) {
                listIndex++
            }
            // isEmpty is true only before the first span is added.
            if (isEmpty()) containsDropcap = content.metaBody?.hasDropcap ?: false
            add(
                DropCapSpan(
                    title = if (isNumbered) {
                        // A numbered paragraph shows the text after its number.
                        text.orEmpty()
                    } else {
                        // An unnumbered paragraph keeps its full cleaned body, including any
                        // number that did not match the count.
                        body.orEmpty()
                    },
                    titleFont = if (content.hasSpecialType) R.font.playfairdisplay_bold else R.font.lora_regular,
                    boldTitle = content.hasSpecialType,
                    spanBottomMargin = null,
                    alignment = content.align.toDropCapAlignment(),
                    type = content.type.orEmpty(),
                    strikethroughTitle = if (isNumbered) {
                        // The "N." prefix travels in strikethroughTitle, the same field list items
                        // use for their markers.
                        prefix
                    } else {
                        null
                    },
                )
            )
        }
    }.let { DetailArticleEntities.ContentBox.TextBox(containsDropcap, it) }
}

/**
 * Works like toContentBlock, but the spans start with a fixed header span, ordered lists are
 * always numbered, and bold and font follow isHeading instead of hasSpecialType.
 */
fun List<MetaBody.FactItem>.toFactBlock(
    lineSpacingOrder: Int = 5f.dpToPxTruncated(),
): DetailArticleEntities.ContentBox.TextBox {
    // Running paragraph counter, shared only by the non-list items of this call.
    var listIndex = 1
    var containsDropcap = false
    // The header span uses its own font, colour and a 5dp bottom margin, and it is always the
    // first span.
    return mutableListOf(
        DropCapSpan(
            title = "Fakta Singkat",
            boldTitle = true,
            titleFont = R.font.ptsans_bold,
            titleColor = R.color.light_neutral_50,
            spanBottomMargin = 5f.dpToPxTruncated(),
            alignment = DropCapSpan.Alignment.Left,
        )
    ).apply {
        // The label lets list items skip the body handling below.
        this@toFactBlock.forEach outerForEach@{ content ->
            if (!content.metaBody?.listText.isNullOrEmpty()) {
                val items = content.metaBody?.listText.orEmpty()
                // A null item alignment also resolves to Left through toDropCapAlignment.
                items.forEachIndexed { index, listText ->
                    add(
                        DropCapSpan(
                            title = listText.src.orEmpty(),
                            strikethroughTitle = if (content.type.equals("ordered", ignoreCase = true)) {
                                "${index + 1}."
                            } else {
                                "•"
                            },
                            boldTitle = content.isHeading,
                            titleFont = if (content.isHeading) R.font.playfairdisplay_bold else R.font.lora_regular,
                            spanBottomMargin = if (index != items.lastIndex) lineSpacingOrder else null,
                            alignment = listText.align.toDropCapAlignment(),
                            type = content.type.orEmpty()
                        )
                    )
                }
                // A list item's body is not rendered.
                return@outerForEach
            }
            // Fact items take their text from body.
            val body = content.body?.replace("\t", " ")?.trim()
            // The first number needs a dot and later ones do not, exactly as in toContentBlock.
            val (prefix, text) = body?.splitNumbering(listIndex == 1) ?: Pair(null, body)
            // A prefix counts only if its number equals the running counter.
            val isNumbered = prefix?.substringBefore(".") == listIndex.toString()
            if (isNumbered) {
                listIndex++
            }
            // The dropcap flag can only be read while the span list is empty.
            if (isEmpty()) containsDropcap = content.metaBody?.hasDropcap ?: false
            add(
                DropCapSpan(
                    title = if (isNumbered) {
                        // A numbered item shows the text after its number.
                        text.orEmpty()
                    } else {
                        // An unnumbered item keeps its full cleaned body.
                        body.orEmpty()
                    },
                    titleFont = if (content.isHeading) R.font.playfairdisplay_bold else R.font.lora_regular,
                    boldTitle = content.isHeading,
                    spanBottomMargin = null,
                    alignment = content.align.toDropCapAlignment(),
                    type = content.type.orEmpty(),
                    strikethroughTitle = if (isNumbered) {
                        // The matched "N." prefix becomes the item's marker.
                        prefix
                    } else {
                        null
                    },
                )
            )
        }
    }.let { DetailArticleEntities.ContentBox.TextBox(containsDropcap, it) }
}

/**
 * As a top-level val, this is built once on first access and the flag is checked only then. It
 * holds either an empty list or five fixed fact items: a level-2 heading, a bullet list, a level-3
 * heading, a text paragraph and an ordered list.
 */
val factItems = if (app.util.isOnAndDevFlagOff()) emptyList() else listOf(
    MetaBody.FactItem(
        align = "alignleft",
        body = "Personal information",
        length = 20,
        metaBody = MetaBody.FactItem.FactMetaBody(
            src = "Personal information"
        ),
        type = "heading-2"
    ),
    MetaBody.FactItem(
        align = "alignnone",
        body = "",
        length = 0,
        metaBody = MetaBody.FactItem.FactMetaBody(
            src = "",
            listText = listOf(
                MetaBody.FactItem.FactMetaBody.ListTextItem(
                    align = "alignleft",
                    src = "Full name: Alessandro Del Piero"
                ),
                MetaBody.FactItem.FactMetaBody.ListTextItem(
                    align = "alignleft",
                    src = "Date of birth: 9 November 1974 (age 50)"
                ),
                MetaBody.FactItem.FactMetaBody.ListTextItem(
                    align = "alignleft",
                    src = "Place of birth: <a href=\"https://en.wikipedia.org/wiki/Conegliano\">Conegliano</a>, Italy"
                ),
                MetaBody.FactItem.FactMetaBody.ListTextItem(
                    align = "alignleft",
                    src = "Height: 1.74 m (5 ft 9 in)"
                ),
                MetaBody.FactItem.FactMetaBody.ListTextItem(
                    align = "alignleft",
                    src = "Position(s): <a href=\"https://en.wikipedia.org/wiki/Second_striker\">Second striker</a>"
                )
            )
        ),
        type = "bullet"
    ),
    MetaBody.FactItem(
        align = "alignleft",
        body = "Style of Play",
        length = 13,
        metaBody = MetaBody.FactItem.FactMetaBody(src = "Style of Play"),
        type = "heading-3"
    ),
    MetaBody.FactItem(
        align = "alignleft",
        body = "Due to his creative style of play, eye for goal, flair, and technical skill, <strong>Del Piero</strong> was known as a <u>\"fantasista\"</u> in Italy. His hard-working playing style was regarded by critics as creative in attacking, assisting many goals as well as scoring himself, as opposed to just \"goal poaching\". Because of his technical characteristics, link-up play, and ability at one–twos, Del Piero usually played as a <a href=\"https://en.wikipedia.org/wiki/Forward_(association_football)#Second_striker\">supporting-striker</a>, which was his preferred role, although he was a tactically versatile forward, with good movement and clinical finishing, who was capable of playing anywhere along the front line, and who also established himself as a prolific goalscorer throughout his career. He was also occasionally deployed between the midfield and the strikers as a playmaking attacking midfielder, known in Italy as the <em>trequartista</em>.",
        length = 950,
        metaBody = MetaBody.FactItem.FactMetaBody(
            text = "Due to his creative style of play, eye for goal, flair, and technical skill, <strong>Del Piero</strong> was known as a <u>\"fantasista\"</u> in Italy. His hard-working playing style was regarded by critics as creative in attacking, assisting many goals as well as scoring himself, as opposed to just \"goal poaching\". Because of his technical characteristics, link-up play, and ability at one–twos, Del Piero usually played as a <a href=\"https://en.wikipedia.org/wiki/Forward_(association_football)#Second_striker\">supporting-striker</a>, which was his preferred role, although he was a tactically versatile forward, with good movement and clinical finishing, who was capable of playing anywhere along the front line, and who also established himself as a prolific goalscorer throughout his career. He was also occasionally deployed between the midfield and the strikers as a playmaking attacking midfielder, known in Italy as the <em>trequartista</em>.",
            hasDropcap = false,
        ),
        type = "text"
    ),
    MetaBody.FactItem(
        align = "alignnone",
        body = "",
        length = 0,
        metaBody = MetaBody.FactItem.FactMetaBody(
            src = "",
            listText = listOf(
                MetaBody.FactItem.FactMetaBody.ListTextItem(
                    align = "alignleft",
                    src = "Playmaking"
                ),
                MetaBody.FactItem.FactMetaBody.ListTextItem(
                    align = "alignleft",
                    src = "Finishing"
                ),
                MetaBody.FactItem.FactMetaBody.ListTextItem(
                    align = "alignleft",
                    src = "Link-up Play"
                )
            ),
            start = "1"
        ),
        type = "ordered"
    )
)

/**
 * Wraps the entries between the first box-open and its box-close into a single
 * box-content entry, inserts ads and fills the box's section list.
 */
fun List<ContentEntities>.groupBoxContents(): List<ContentEntities> {
    // Only the first box-open is considered; any later box markers stay in the list ungrouped.
    val startIndex = this.indexOfFirst { it.type == "box-open" }
    // The close must be an entry that is not equal to the open entry; when there is no open,
    // getOrNull(-1) is null and any close qualifies.
    val endIndex = this.indexOfFirst { it.type == "box-close" && it != this.getOrNull(startIndex) }
    // When either marker is missing, the list is returned as is, so no ads are inserted and no
    // sections are built.
    return if (startIndex == -1 || endIndex == -1) {
        this
    } else {
        // A close that comes before the open also leaves the list unchanged.
        if (startIndex >= endIndex) return this
        // For example, with [a, open, b, c, close, d], startIndex is 1 and endIndex is 4, so
        // contents is [b, c]. The view stays valid because only the copy below is changed.
        val contents = this.subList(startIndex + 1, endIndex)
        // The open marker's other fields are kept, and only its type and contentBox change.
        val boxedContent = this[startIndex].copy(
            type = "box-content",
            contentBox = ContentBox(
                contents = contents
            )
        )
        val mutableContentList = this.toMutableList().apply {
            // This removes the open marker, the boxed entries and the close marker from the copy,
            // leaving [a, d] in the example.
            subList(startIndex, endIndex + 1).clear()
            // The boxed entry takes the open marker's place, giving [a, boxed, d].
            add(startIndex, boxedContent)
        }

        // Ads go into the already grouped list, so the inner entries of the box receive no ads;
        // null results from the inserter are removed.
        val adsInserted = mutableContentList.insertArticleAds(
            margin = AdsDigital.Margin(bottom = 24f),
            subscriptionStatus = KompasApp.instance.subscriptionManager.subscriptionStatus
        ).filterNotNull()
        // The first boxed entry that has list items becomes the source for the fallback section
        // list.
        val orderedContent = boxedContent.contentBox?.contents?.firstOrNull { it.metaBody?.listText.isNullOrEmpty().not() }
        // Sections are built over the ad-inserted top-level list with no offset, so their indices
        // are positions in the returned list.
        boxedContent.contentBox?.sections = adsInserted.buildHeadingEntries(orderedContent)
        adsInserted
    }
}
