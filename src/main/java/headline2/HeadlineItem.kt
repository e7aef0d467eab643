/*
 * Models the headline page as a closed set of row types, so a when over a row can match each kind.
 * Every row carries a nullable id for list keys. It also carries a type, which stays 0 for every
 * row except Loading, whose type is 2000. Seven section rows share one shape: an id, a title, a
 * slug and a nullable article list. Campaign, repola, editor's choice and hot-topic rows nest
 * their own data classes for the parts their sections draw.
 */
package headline2

import id.kompas.app.refactor.data.remote.dto.home.headline.HeadlineDTO
import id.kompas.app.service.model.cds.detail.AdsDigital

/**
 * One row of the headline page, as HeadlineMapper builds them from HeadlineDTO: article blocks and
 * single articles, the topic and category sections, campaigns, repola and ads. [id] keys the row
 * in lists.
 */
sealed class HeadlineItem {
    /**
     * May be null, so a list that keys on it must still end up with distinct keys for distinct
     * rows.
     */
    abstract val id: String?

    /** Row type for adapters that mix headline rows with other rows; the loading row is 2000. */
    open val type: Int get() = 0

    /**
     * Not a data class, so two Loading rows are equal only when they are the same instance. Its id
     * defaults to "loading".
     */
    class Loading(override val id: String? = "loading") : HeadlineItem() {
        override val type: Int get() = 2000
    }

    /**
     * position is the place the mapper gives the article; layoutType chooses between the two sizes
     * and is DEFAULT unless set.
     */
    data class ArticleItem(
        override val id: String?,
        val title: String?,
        val subtitle: String?,
        val article: HeadlineDTO.Article,
        val position: Int,
        val layoutType: HeadlineArticleSize = HeadlineArticleSize.DEFAULT,
    ) : HeadlineItem() {
        enum class HeadlineArticleSize { DEFAULT, SMALL }
    }

    /**
     * A block holds a plain article list, which the headline screen splits into the first article
     * as the lead and the rest below it.
     */
    data class ArticleBlockItem(override val id: String?, val articles: List<HeadlineDTO.Article>) : HeadlineItem()

    /**
     * The same shape as a block, but the screen draws it as a "Mungkin Anda Suka" section.
     */
    data class ArticleListItem(override val id: String?, val articles: List<HeadlineDTO.Article>) : HeadlineItem()

    /**
     * tagRefer is optional; when it is absent, the screen's section name for this row falls back
     * to an empty string.
     */
    data class ThematicItem(override val id: String?, val index: Int, val data: ThematicData) : HeadlineItem() {
        data class ThematicData(val lists: List<HeadlineDTO.Article>?, val tagRefer: TagReferData?) {
            data class TagReferData(
                val description: String?,
                val title: String?,
                val slug: String?,
                val permalink: String?,
                val image: String?,
            )
        }
    }

    /**
     * These seven rows share one shape with a nullable article list, so any of these sections may
     * arrive without articles.
     */
    data class VideoItem(override val id: String?, val title: String?, val slug: String?, val articles: List<HeadlineDTO.Article>?) : HeadlineItem()
    data class BriefItem(override val id: String?, val title: String?, val slug: String?, val articles: List<HeadlineDTO.Article>?) : HeadlineItem()
    data class StoryItem(override val id: String?, val title: String?, val slug: String?, val articles: List<HeadlineDTO.Article>?) : HeadlineItem()
    data class OpiniItem(override val id: String?, val title: String?, val slug: String?, val articles: List<HeadlineDTO.Article>?) : HeadlineItem()
    data class PhotoItem(override val id: String?, val title: String?, val slug: String?, val articles: List<HeadlineDTO.Article>?) : HeadlineItem()
    data class RisetItem(override val id: String?, val title: String?, val slug: String?, val articles: List<HeadlineDTO.Article>?) : HeadlineItem()
    data class InvestigasiItem(override val id: String?, val title: String?, val slug: String?, val articles: List<HeadlineDTO.Article>?) : HeadlineItem()
    /**
     * Unlike the seven rows above, its article list can't be null.
     */
    data class SectionItem(override val id: String?, val title: String?, val slug: String?, val articles: List<HeadlineDTO.Article>) : HeadlineItem()

    /**
     * Each entry carries its own id, apart from the row's id, and its type defaults to null.
     */
    data class EditorChoiceItem(override val id: String?, val items: List<EditorChoiceEntry>) : HeadlineItem() {
        data class EditorChoiceEntry(
            val id: String?,
            val slug: String?,
            val title: String?,
            val permalink: String?,
            val thumbnails: HeadlineDTO.Thumbnails?,
            val type: String? = null,
        )
    }

    /**
     * A row like the others despite its name; its entries carry no id of their own.
     */
    data class HotTopicData(override val id: String?, val items: List<HotTopicEntry>) : HeadlineItem() {
        data class HotTopicEntry(
            val title: String?,
            val slug: String?,
            val permalink: String?,
            val thumbnails: HeadlineDTO.Thumbnails?,
        )
    }

    /**
     * widgetUrl, frame and uuid are required, while the title, button text and button link may be
     * null.
     */
    data class CampaignItem(
        override val id: String?,
        val widgetUrl: WidgetUrlData,
        val title: String?,
        val button: String?,
        val buttonPermalink: String?,
        val frame: FrameData,
        val uuid: String,
    ) : HeadlineItem() {
        /** The page to show in the dark and the light theme. */
        data class WidgetUrlData(val dark: String?, val light: String?)

        /** wrapHeight lets the frame take its content's height; otherwise ratio is height / width. */
        data class FrameData(val wrapHeight: Boolean, val ratio: Float?)
    }

    /**
     * The post and the list of related entries may each be absent on their own.
     */
    data class RepolaItem(override val id: String?, val post: RepolaPost?, val lists: List<ListItem>?) : HeadlineItem() {
        data class RepolaPost(
            val status: Int?,
            val permalink: String?,
            val title: String?,
            val thumbnail: String?,
            val excerpt: String?,
            val items: List<PostItem>?,
            val generatedAt: String?,
        ) {
            /**
             * formattedTime is required even though the raw timestamp may be null, so every post
             * item has a time to show.
             */
            data class PostItem(
                val permalink: String?,
                val title: String?,
                val timestamp: String?,
                val formattedTime: String,
                val pinned: Boolean?,
            )
        }

        data class ListItem(
            val slug: String?,
            val title: String?,
            val permalink: String?,
            val thumbnails: HeadlineDTO.Thumbnails?,
        )
    }

    /**
     * Ads wraps an AdsDigital payload unchanged, and ContainerItem only records whether its
     * container scrolls.
     */
    data class Ads(override val id: String?, val ads: AdsDigital) : HeadlineItem()
    data class ContainerItem(override val id: String?, val isScrollable: Boolean) : HeadlineItem()
}
