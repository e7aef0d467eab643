package app.mapper

import app.article4.ArticleListItem
import app.article4.TordaRexArticle
import app.article4.TordaRexModel
import app.util3.StringHelper
import id.kompas.app.refactor.data.remote.dto.home.tordarex.TordaRexDTO

object HomeFeedMapper {

    /**
     * Maps DTO response to domain model with mixed content for home feed
     */
    fun toHomeFeed(dto: TordaRexDTO): TordaRexModel {
        val mixedItems = mutableListOf<ArticleListItem>()

        // A null data block yields an empty model, so no section headers are emitted.
        val data = dto.data ?: return TordaRexModel(emptyList())

        // Headlines - Section with FeaturedArticle as hero and StandardArticle
        data.headline?.let { headlines ->
            val headlineArticles = headlines.mapNotNull { it?.toArticleItem() }
            // A section and its header appear only if at least one entry survives mapNotNull; null
            // entries are dropped first.
            if (headlineArticles.isNotEmpty()) {
                // Add header
                mixedItems.add(ArticleListItem.Header(title = "Headline"))

                // Only the first five articles are shown
                headlineArticles.take(5).forEachIndexed { index, article ->
                    if (index % 5 == 0) {
                        // Within the first five, only index 0 gets the featured layout.
                        mixedItems.add(ArticleListItem.FeaturedArticle(article))
                    } else {
                        mixedItems.add(ArticleListItem.StandardArticle(article))
                    }
                    // The bound is the shown count, so the last shown item is not followed by a
                    // divider.
                    if (index < minOf(headlineArticles.size, 5) - 1) {
                        mixedItems.add(ArticleListItem.ArticleDivider())
                    }
                }
            }
        }

        // Terpopuler - Vertical articles with StandardArticle only
        data.terpopuler?.let { popularArticles ->
            val moreArticles = popularArticles.mapNotNull { it?.toArticleItem() }
            if (moreArticles.isNotEmpty()) {
                // Add header
                mixedItems.addSeparator()
                // addSeparator runs before the header, so the first non-empty section never gets a
                // leading section divider.
                mixedItems.add(ArticleListItem.Header(title = "Terpopuler"))

                // Only the first five articles are shown
                moreArticles.take(5).forEachIndexed { index, article ->
                    // All use Standard layout for vertical list
                    mixedItems.add(ArticleListItem.StandardArticle(article))
                    if (index < minOf(moreArticles.size, 5) - 1) {
                        mixedItems.add(ArticleListItem.ArticleDivider())
                    }
                }
            }
        }


        // Terkini - Vertical articles with a featured article every fifth item
        data.terkini?.let { latestArticles ->
            val moreArticles = latestArticles.mapNotNull { it?.toArticleItem() }
            if (moreArticles.isNotEmpty()) {
                // Add header
                mixedItems.addSeparator()
                mixedItems.add(ArticleListItem.Header(title = "Terbaru"))

                // No limit here; featured at indexes 0, 5, 10, so 12 articles give three featured
                // items.
                moreArticles.forEachIndexed { index, article ->
                    if (index % 5 == 0) {
                        mixedItems.add(ArticleListItem.FeaturedArticle(article))
                    } else {
                        mixedItems.add(ArticleListItem.StandardArticle(article))
                    }
                    if (index < moreArticles.size - 1) {
                        mixedItems.add(ArticleListItem.ArticleDivider())
                    }
                }
            }
        }

        return TordaRexModel(mixedItems)
    }

    /**
     * Maps single article DTO to domain model
     */
    private fun TordaRexDTO.DataDTO.ArticleItemDTO.toArticleItem(): TordaRexArticle {
        // The id comes from the DTO's hashCode, so two articles can share an id.
        return TordaRexArticle(
            id = hashCode().toString().ifEmpty { StringHelper.generateUniqueId() },
            title = (title ?: "").trim(),
            permalink = permalink ?: "",
            excerpt = (excerpt ?: "").trim(),
            imageUrl = thumbnails?.sizes?.imageUrl(),
            publishedDate = publishedDate ?: "",
            name = name ?: ""
        )
    }

    /**
     * Adds a section divider only when earlier sections produced items.
     */
    private fun MutableList<ArticleListItem>.addSeparator() {
        if (isNotEmpty()) {
            add(ArticleListItem.SectionDivider())
        }
    }
}
