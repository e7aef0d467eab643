/*
 * Models the home headline response as nested data classes that Moshi parses through generated
 * adapters. Missing keys take the constructor defaults, so most fields are nullable or start
 * empty. Article objects appear in several sections: breaking news, you-might-like, thematic lists
 * and taxonomy posts. Each Article sets some state as it is built: it computes
 * sanitizedCategories, then overwrites bookmark from BookmarkRegistry. Properties such as
 * contentType, hasAudio, size and preferredUrl are getters, so they are recomputed on every read.
 */
package id.kompas.app.refactor.data.remote.dto.home.headline

import android.util.Size
import bookmark.BookmarkRegistry
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import app.content.ContentType
import app.util3.ArticleCategoryHelper
import id.kompas.app.refactor.presentation.view.KompasApp

/**
 * Each section is nullable and defaults to null, so a response that has only some of these keys
 * still parses, and callers must handle a missing section.
 */
@JsonClass(generateAdapter = true)
data class HeadlineDTO(
        @Json(name = "breaking_news")
        val breakingNews: List<Article>? = null,
        @Json(name = "hot_topics")
        val hotTopics: List<HotTopic>? = null,
        @Json(name = "editor_choices")
        val editorChoices: List<EditorChoice>? = null,
        @Json(name = "you_might_like")
        val youMightLike: List<Article>? = null,
        @Json(name = "thematic")
        val thematic: List<Thematic>? = null,
        @Json(name = "campaign")
        val campaign: Campaign? = null,
        @Json(name = "post")
        val post: PostContent? = null,
        @Json(name = "repola")
        val repola: Repola? = null,
        @Json(name = "meta")
        val meta: Meta? = null
) {
    /**
     * The Json annotations map the keys isBookmark, category and isFreemium onto differently named
     * properties. postTag, labels and thumbnails default to non-null values, so an article without
     * these keys gets an empty list or an empty Thumbnails.
     */
    @JsonClass(generateAdapter = true)
    data class Article(
            val id: Int? = null,
            @Json(name = "isBookmark")
            var bookmark: Boolean? =null,
            val keyword: String? = null,
            @Json(name = "category")
            val categories: List<Category>? = null,
            val external: Boolean? = null,
            val excerpt: String? = null,
            val imageCounter: Int? = null,
            val postTag: List<Tag> = emptyList(),
            @Json(name = "isFreemium")
            val freemium: Boolean? = null,
            val name: String? = null,
            val status: String? = null,
            val permalink: String? = null,
            val modifiedDate: String? = null,
            val publishedDate: String? = null,
            val publishedDateGmt: String? = null,
            val title: String? = null,
            val type: String? = null,
            val sponsors: List<Any>? = null,
            val labels: List<Any> = emptyList(),
            val thumbnails: Thumbnails = Thumbnails(),
            val articleByLine: String? = null,
            val source: String? = null,
            val site: String? = null,
            val page: Int? = null,
            val edition: String? = null,
            val headline: String? = null,
            val variant: String? = null,
            val audio: String? = null,
            val meta: Meta? = null,
            val location: List<LocationItem>? = null,
            val editors: List<Editor>? = emptyList()
    ) {
        // Falls back to a category built from the article type
        val sanitizedCategories = ArticleCategoryHelper.appendNewItem(categories
        ) {
            // The lambda returns null when type is null. Otherwise it builds a Category that uses
            // the type string as both name and slug, so type "video" gives Category("video",
            // "video").
            if (type != null) Category(type, type) else null
        }

        // Initializers and init blocks run in declaration order, so sanitizedCategories is already
        // computed here. This block replaces any isBookmark value parsed from JSON with the result
        // of the registry lookup by name. An article with a null name ends up with bookmark null.
        init{
            bookmark = name?.let { BookmarkRegistry.isBookmarked(it) }
        }

        // This is resolved again from sanitizedCategories on every read. Only the listed slugs map
        // to IMAGE or VIDEO, so "galeri-foto" gives IMAGE and "videografik" gives VIDEO. Any other
        // result, including an unmatched or null value, falls to DEFAULT.
        val contentType: ContentType
            get() = when (ArticleCategoryHelper.resolveArticleTypeFromHeadline(sanitizedCategories)) {
                "klinik-foto-kompas", "galeri-foto", "foto-cerita" -> ContentType.IMAGE
                "video", "videografik" -> ContentType.VIDEO
                else -> ContentType.DEFAULT
            }

        // A null, empty or whitespace-only audio string yields false.
        val hasAudio: Boolean
            get() = !audio.isNullOrBlank()

        @JsonClass(generateAdapter = true)
        data class Category(
            val name: String? = null,
            val slug: String? = null
        ) {
            // Returns name unchanged, so it can be null whenever name is.
            val displayName: String?
                get() = name
        }

        @JsonClass(generateAdapter = true)
        data class Tag(
            val name: String? = null,
            val slug: String? = null
        )

        // This is Article.Meta, which is separate from the top-level HeadlineDTO.Meta and from
        // Thumbnails.Meta even though all three share the name.
        @JsonClass(generateAdapter = true)
        data class Meta(
            val cache: Boolean? = null
        )

        // Unlike the sibling classes, name defaults to an empty string when the key is absent. An
        // explicit JSON null can still make it null.
        @JsonClass(generateAdapter = true)
        data class Editor(
            val name: String? = ""
        )

        @JsonClass(generateAdapter = true)
        data class LocationItem(
            val name: String? = null,
            val slug: String? = null
        )
    }

    /**
     * Every field is optional. frame holds separate sizing blocks for each platform, and only the
     * Android block has logic here.
     */
    @JsonClass(generateAdapter = true)
    data class Campaign(
            val id: String? = null,
            val widgetUrl: WidgetUrl? = null,
            val pageTitle: String? = null,
            val buttonTitle: String? = null,
            val buttonClick: String? = null,
            val frame: Frame? = null) {
        @JsonClass(generateAdapter = true)
        data class WidgetUrl(
                val dark: String? = null,
                val light: String? = null
        )

        @JsonClass(generateAdapter = true)
        data class Frame(
                val android: AndroidFrame? = null,
                val ios: IOSFrame? = null
        ) {
            /**
             * Unlike most of the DTO, these fields are non-nullable with defaults. Absent
             * dimensions become 0, and an absent isHeightWrap key makes isWrapHeight true.
             */
            @JsonClass(generateAdapter = true)
            data class AndroidFrame(
                    @Json(name = "isHeightWrap")
                    val isWrapHeight: Boolean = true,
                    val width: Int = 0,
                    val height: Int = 0,
                    val tabletWidth: Int = 0,
                    val tabletHeight: Int = 0
            ) {
                /**
                 * KompasApp.isTablet() is queried on every read. On a tablet, a frame that sent
                 * only width 320 and height 100 still yields Size(0, 0), because the tablet
                 * dimensions defaulted to 0.
                 */
                val size: Size
                    get() = if (KompasApp.isTablet()) {
                        Size(tabletWidth, tabletHeight)
                    } else {
                        Size(width, height)
                    }
            }

            @JsonClass(generateAdapter = true)
            data class IOSFrame(
                    val iphone: IPhoneFrame? = null,
                    val ipad: IPadFrame? = null
            ) {
                @JsonClass(generateAdapter = true)
                data class IPhoneFrame(
                        val width: Int? = null,
                        val height: Int? = null
                )

                @JsonClass(generateAdapter = true)
                data class IPadFrame(
                        val widthPortrait: Int? = null,
                        val heightPortrait: Int? = null,
                        val widthLandscape: Int? = null,
                        val heightLandscape: Int? = null
                )
            }
        }
    }

    @JsonClass(generateAdapter = true)
    data class EditorChoice(
            val slug: String? = null,
            val title: String? = null,
            val url: String? = null,
            val thumbnails: Thumbnails? = null
    )

    @JsonClass(generateAdapter = true)
    data class HotTopic(
            val slug: String? = null,
            val title: String? = null,
            val url: String? = null,
            val thumbnails: Thumbnails? = null
    )

    /**
     * This is the Meta under the top-level meta key. It carries next and total as nullable
     * integers.
     */
    @JsonClass(generateAdapter = true)
    data class Meta(
            val next: Int? = null,
            val total: Int? = null
    )

    @JsonClass(generateAdapter = true)
    data class PostContent(
            val taxonomy: Taxonomy? = null
    ) {
        /**
         * The Json annotations map the snake_case keys post_tag and dynamic_categories.
         * dynamicCategories is a list of plain strings, while every other group is a list of
         * PostCategory.
         */
        @JsonClass(generateAdapter = true)
        data class Taxonomy(
                @Json(name = "post_tag")
                val postTag: List<PostCategory>? = null,
                @Json(name = "dynamic_categories")
                val dynamicCategories: List<String>? = null,
                @Json(name = "category")
                val category: List<PostCategory>? = null,
                @Json(name = "type")
                val type: List<PostCategory>? = null,
                @Json(name = "variant")
                val variant: List<PostCategory>? = null
        ) {
            /**
             * posts holds full Article objects, so each post nested here also runs the Article
             * init and its bookmark lookup when it is parsed.
             */
            @JsonClass(generateAdapter = true)
            data class PostCategory(
                    val name: String? = null,
                    val slug: String? = null,
                    val posts: List<Article>? = null
            )
        }
    }

    @JsonClass(generateAdapter = true)
    data class Repola(
            val post: Post? = null,
            val lists: List<ListItem>? = null
    ) {
        /**
         * The key post inside this Repola.post object is read into items. Here post is an object
         * that contains a list, unlike the top-level post field.
         */
        @JsonClass(generateAdapter = true)
        data class Post(
                val status: Int? = null,
                val permalink: String? = null,
                val title: String? = null,
                val thumbnail: String? = null,
                val excerpt: String? = null,
                @Json(name = "post")
                val items: List<PostItem>? = null,
                val generatedAt: String? = null
        ) {
            /**
             * The JSON key isPinned is read into pinned, which stays null when the key is absent.
             */
            @JsonClass(generateAdapter = true)
            data class PostItem(
                    val permalink: String? = null,
                    val title: String? = null,
                    val timestamp: String? = null,
                    @Json(name = "isPinned")
                    val pinned: Boolean? = null
            )
        }

        @JsonClass(generateAdapter = true)
        data class ListItem(
                val slug: String? = null,
                val title: String? = null,
                val url: String? = null,
                val thumbnails: Thumbnails? = null
        )
    }

    /**
     * lists contains Article objects, so each one gets the same derived categories and bookmark
     * state as the articles in the other sections.
     */
    @JsonClass(generateAdapter = true)
    data class Thematic(
            val lists: List<Article>? = null,
            val tagRefer: TagRefer? = null
    ) {
        @JsonClass(generateAdapter = true)
        data class TagRefer(
                val description: String? = null,
                val title: String? = null,
                val slug: String? = null,
                val permalink: String? = null,
                val image: String? = null
        )
    }

    /**
     * Both parts default to empty instances, so a Thumbnails object is never missing its meta or
     * its sizes. Reading preferredUrl on a default instance returns an empty string.
     */
    @JsonClass(generateAdapter = true)
    data class Thumbnails(
            val meta: Meta = Meta(),
            val sizes: Sizes = Sizes()
    ) {
        @JsonClass(generateAdapter = true)
        data class Meta(
                val photographerName: String? = null
        )

        @JsonClass(generateAdapter = true)
        data class Sizes(
                val large: ImageSize? = null,
                val medium: ImageSize? = null,
                val mediumLarge: ImageSize? = null,
                val original: ImageSize? = null,
                val postThumbnail: ImageSize? = null,
                val thumbnail: ImageSize? = null,
                val thumbnailMedium: ImageSize? = null,
                val thumbnailSquareMedium: ImageSize? = null
        ) {
            /**
             * Sizes are checked in the order medium, large, mediumLarge, thumbnail, and the first
             * non-null ImageSize decides the result. Within that size, permalink is preferred over
             * url. For example, medium with permalink null and url "a" gives "a". If medium is
             * present but both of its fields are null, the result is "" even when large has a url.
             * original, postThumbnail, thumbnailMedium and thumbnailSquareMedium are never read.
             */
            val preferredUrl: String
                get() = (if (medium != null) {
                    // The outer elvis turns a null from permalink ?: url into "", so the getter
                    // never returns null.
                    medium.permalink ?: medium.url
                } else if (large != null) {
                    large.permalink ?: large.url
                } else if (mediumLarge != null) {
                    mediumLarge.permalink ?: mediumLarge.url
                } else if (thumbnail != null) {
                    thumbnail.permalink ?: thumbnail.url
                } else {
                    ""
                }) ?: ""

            /**
             * Every field, including width and height, is nullable, so a size entry may carry only
             * some of its properties.
             */
            @JsonClass(generateAdapter = true)
            data class ImageSize(
                    val mimeType: String? = null,
                    val permalink: String? = null,
                    val width: Int? = null,
                    val height: Int? = null,
                    val url: String? = null
            )
        }
    }
}
