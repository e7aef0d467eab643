package id.kompas.app.refactor.domain.entities.detail

import app.article3.ArticleDetailHelper
import app.detail.media.ArticleRenderType
import app.detail.media.ThumbnailsEntities
import app.mapper.toContentBlock
import app.photogallery.SectionItem
import app.util3.ArticleCategoryHelper
import com.squareup.moshi.JsonClass
import id.kompas.app.refactor.presentation.view.component.icm.DropCapTextView.DropCapSpan
import id.kompas.app.service.model.cds.detail.AdsDigital
import id.kompas.app.service.model.cds.detail.defaults.Locations
import content.ContentSourceTypes

/**
 * A detail article as the screens show it, built from the CDS detail result. Every property
 * defaults to null, so readers handle a missing value for each one.
 */
data class DetailArticleEntities(
    val id: Int? = null,
    val articleByLine: String? = null,
    val bookmark: Boolean? = null,
    val categories: List<CategoryEntities>? = null,
    var contents: List<ContentEntities>? = null,
    val createdDate: String? = null,
    val editors: List<EditorEntities>? = null,
    val excerpt: String? = null,
    val imageCounter: Int? = null,
    val isFreemium: Boolean? = null,
    val keyword: String? = null,
    val modifiedDate: String? = null,
    val name: String? = null,
    val status: String? = null,
    val permalink: String? = null,
    val postTags: List<PostTagEntities>? = null,
    val edition: String? = null,
    val headline: String? = null,
    val page: Int? = null,
    val publishedDate: String? = null,
    val publishedDateGmt: String? = null,
    val site: String? = null,
    val source: String? = null,
    val sponsors: List<SponsorEntities>? = null,
    val thumbnails: ThumbnailsEntities? = null,
    val title: String? = null,
    val type: String? = null,
    val meta: MetaEntities? = null,
    val audio: String? = null,
    val credits: List<CreditEntities>? = null,
    val cover: Cover? = null,
    val tagSection: String? = null,
    val variant: String? = null,
    val locations: List<Locations>? = null,
    val guid: String? = null,
    val isPremium: Boolean? = null,
    val sources: String? = null,
    val authors: List<String>? = null,
    val slugAudio: String? = null,
    val shortTitle: String? = null,
    val tagLink: String? = null,
    val tagName: String? = null,
    val contentType: String? = null,
    val summary: String? = null,
    val summaryTitle: String? = null,
    val summaryImage: String? = null,
    val epaperSlug: String? = null,
    val printPage: Int? = null,
    val printDate: String? = null,
) {
    /** A generic article (variant "generic") has no native layout of its own. */
    val isGeneric: Boolean get() = variant.equals("generic", ignoreCase = true)

    /** How the detail screen renders the article, read from its type. */
    val renderType: ArticleRenderType get() = ArticleCategoryHelper.toRenderType(type)

    /** An article of a partner site: the external reader shows it from its own link. */
    val isFromPartnerSite: Boolean get() = ContentSourceTypes.ArticleSource.fromValue(permalink.orEmpty()) != null

    /**
     * Neither property is checked for null, in JSON or here.
     */
    @JsonClass(generateAdapter = true)
    data class CategoryEntities(
        val name: String? = null,
        val slug: String? = null
    )

    data class PostTagEntities(
        val name: String? = null,
        val slug: String? = null
    )

    data class EditorEntities(
        val name: String? = null
    )

    data class CreditEntities(
        val names: List<String> = emptyList(),
        val role: String? = null
    )

    data class SponsorEntities(
        val logo: String? = null,
        val name: String? = null,
        val url: String? = null
    )

    data class MetaEntities(
        val cache: Boolean? = null
    )

    /**
     * The article's cover as the CDS sends it; every property is required in JSON.
     */
    @JsonClass(generateAdapter = true)
    data class Cover(
        val status: Boolean,
        val template: String,
        val isVideo: Boolean,
        val src: String,
        val meta: Meta,
        val showExcerpt: Boolean,
        val layout: String,
        val texture: String
    ) {
        val isExcerptVisible: Boolean get() = showExcerpt
        val hasVideo: Boolean get() = isVideo
        val imageUrl: String get() = src
        val isAlignTop: Boolean get() = layout.equals("top", ignoreCase = true)
        val isAlignBottom: Boolean get() = layout.equals("bottom", ignoreCase = true)

        @JsonClass(generateAdapter = true)
        data class Meta(
            val alt: String,
            val photographerName: String
        )
    }

    /**
     * One block of the article body. contentBox is set only on a "box-content" entry and ads only
     * on an "ads" entry.
     */
    data class ContentEntities(
        val align: String? = null,
        val body: String? = null,
        val length: Int? = null,
        val titleId: String? = null,
        val type: String? = null,
        val metaBody: MetaBodyEntities? = null,
        val contentBox: ContentBox? = null,
        val ads: AdsDigital? = null
    ) {
        // Derived from the content type; not part of equals/hashCode.
        val hasSpecialType: Boolean = ArticleDetailHelper.isHeadingType(type)
    }

    /**
     * The entries between a box-open and its box-close, with the section list built for them.
     */
    data class ContentBox(
        val contents: List<ContentEntities> = emptyList(),
        var sections: List<SectionItem>? = null
    ) {
        /** The box's entries as the text block its row shows. */
        val textBox: TextBox? get() = contents.toContentBlock()

        data class TextBox(
            val hasDropCap: Boolean,
            val text: List<DropCapSpan>
        )
    }

    /**
     * The ePaper row under an article: title, edition (the ePaper slug), page and print date.
     */
    data class EpaperEntities(
        val title: String,
        val description: Description,
        val thumbnailUrl: String = "",
        val pdfUrl: String = ""
    ) {
        data class Description(
            val edition: String,
            val page: Int,
            val title: String
        )
    }
}
