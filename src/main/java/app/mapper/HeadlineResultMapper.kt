/*
 * Converts a headline article into the content-service Result field by field. Null strings become
 * "-", except audio and type, which become empty strings. Null numbers become 0 and null flags
 * false, while null categories stay null. Tag names and slugs fall back to empty strings, and
 * labels are turned into text with toString. Thumbnails are rebuilt level by level: the
 * photographer name falls back to an empty string, and each of the six sizes goes through
 * toImageSize, an absent size staying null. thumbnails, its meta and its sizes are read without
 * null checks, so they must be present.
 */
package app.mapper

import id.kompas.app.refactor.data.remote.dto.home.headline.HeadlineDTO
import id.kompas.app.refactor.data.remote.dto.shared.Category
import id.kompas.app.service.model.cds.article.ImageSize
import id.kompas.app.service.model.cds.article.MetaXX
import id.kompas.app.service.model.cds.article.PostTag
import id.kompas.app.service.model.cds.article.Result
import id.kompas.app.service.model.cds.article.Sizes
import id.kompas.app.service.model.cds.article.Thumbnails

/**
 * A headline article as a content-service article, for the trackers and the audio player that
 * take one. Missing texts take Result's own "-" defaults; tags keep name and slug.
 */
fun HeadlineDTO.Article.toResult(): Result = Result(
    articleByLine = articleByLine ?: "-",
    audio = audio.orEmpty(),
    isBookmarked = bookmark == true,
    categories = categories?.map { Category(name = it.name, slug = it.slug) },
    edition = edition ?: "-",
    excerpt = excerpt ?: "-",
    headline = headline ?: "-",
    id = id ?: 0,
    imageCounter = imageCounter ?: 0,
    isFreemium = freemium == true,
    keyword = keyword ?: "-",
    modifiedDate = modifiedDate ?: "-",
    name = name ?: "-",
    page = page ?: 0,
    permalink = permalink ?: "-",
    postTag = postTag.map { PostTag(it.name.orEmpty(), it.slug.orEmpty()) },
    publishedDate = publishedDate ?: "-",
    publishedDateGmt = publishedDateGmt ?: "-",
    site = site ?: "-",
    source = source ?: "-",
    status = status ?: "-",
    thumbnails = Thumbnails(
        MetaXX(thumbnails.meta.photographerName.orEmpty()),
        Sizes(
            large = thumbnails.sizes.large?.toImageSize(),
            medium = thumbnails.sizes.medium?.toImageSize(),
            mediumLarge = thumbnails.sizes.mediumLarge?.toImageSize(),
            postThumbnail = thumbnails.sizes.postThumbnail?.toImageSize(),
            thumbnail = thumbnails.sizes.thumbnail?.toImageSize(),
            thumbnailMedium = thumbnails.sizes.thumbnailMedium?.toImageSize(),
        )
    ),
    title = title ?: "-",
    type = type.orEmpty(),
    labels = labels.map { it.toString() },
)

/**
 * Copies height, MIME type, permalink and width one to one into the content-service image size.
 */
private fun HeadlineDTO.Thumbnails.Sizes.ImageSize.toImageSize() =
    ImageSize(height = height, mimeType = mimeType, permalink = permalink, width = width)
