/*
 * Fills an article detail list for one article. bindArticle sets the adapter's flags, clears its
 * items and attaches it to the binding's RecyclerView. It then derives display values from
 * DetailArticleEntities and adds a header, a paywall block, editor info and, when allowed, a tag
 * subtitle and tag list, in that order. Opening from the epaper decides both whether the header
 * gets the editor name and whether tags are added.
 */
package app.article3

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapter.DetailAdapter
import app.detail.DetailArticlePaywall
import app.detail.DetailHeader
import app.detail.DetailSubtitle
import app.detail.Editor2
import logging.Logger
import app.paywall2.show
import app.ui.binding.ArticleDetailBinding2
import app.util3.StringHelper
import detail.hybrid.FragmentFactory
import id.kompas.app.R
import id.kompas.app.refactor.domain.entities.detail.ArticleTagList
import id.kompas.app.refactor.domain.entities.detail.DetailArticleEntities

object ArticleDetailBinder {

    /**
     * The when is an expression with no else branch, so it must cover every ArticleType, and a new
     * type needs its own slug here.
     */
    fun toTypeSlug(type: FragmentFactory.ArticleType): String =
        when (type) {
            FragmentFactory.ArticleType.GaleriFoto -> "galeri-foto"
            FragmentFactory.ArticleType.FotoCerita -> "foto-cerita"
        }

    /**
     * The comparison ignores case, so "Klinik-Foto-Kompas" becomes "foto-cerita". Any other value
     * passes through unchanged, and null returns null.
     */
    fun normalizeType(articleType: String?): String? {
        return if (articleType.equals("klinik-foto-kompas", true)) {
            "foto-cerita"
        } else articleType
    }

    fun bindArticle(
        context: Context,
        binding: ArticleDetailBinding2,
        adapter: DetailAdapter,
        data: DetailArticleEntities,
        category: String,
        articleByLine: String,
        publishedDate: String,
        subscriptionStatus: Int,
        openFrom: String,
        isSubscribeValue: Boolean,
        isAccountUsed: Boolean,
        articleType: String,
    ) {
        adapter.isSubscriber = isSubscribeValue
        adapter.isTagsVisible = isAccountUsed
        adapter.setContentCount(subscriptionStatus)
        // Items are cleared before the add calls below, so each bind starts from an empty adapter.
        adapter.clearItems()

        binding.category.text = category
        binding.content.layoutManager = LinearLayoutManager(context)
        binding.content.adapter = adapter
        binding.content.show()

        val isE = OpenFromHelper.isEpaperOpenFrom(openFrom)

        val categories = data.categories
        // Only the first category's slug is checked. A null or empty list, or a null slug, gives
        // false.
        val isIntoEnglish =
            categories?.firstOrNull()?.slug?.contains("english", ignoreCase = true) ?: false

        // Names are joined with "/ ", so editors "A" and "B" give "A/ B". A null editors list
        // leaves this null.
        val editorName = data.editors?.map {
            it?.name
        }?.joinToString(separator = "/ ")

        // The header gets the editor name only for epaper opens. The resulting null also turns on
        // the editor fun info below.
        val editorNameFinal = if (isE) {
            editorName
        } else null

        val thumbnail = data.thumbnails?.sizes?.thumbnail?.permalink ?: ""
        val photographerName = data.thumbnails?.meta?.photographerName

        val normalizeType = normalizeType(articleType)

        val tags = data.postTags

        val detailHeader = DetailHeader(
            postTagList = data.contents,
            titles = StringHelper.fromHtml(data.title),
            excerpt = StringHelper.fromHtml(data.excerpt),
            category = StringHelper.fromHtml(category),
            author = articleByLine,
            premierDate = publishedDate,
            thumbnail = thumbnail,
            articleType = normalizeType,
            photoCaption = photographerName,
            categories = categories,
            tags = tags,
            source = data.permalink,
            image = data.name,
            editorName = editorNameFinal
        )
        Logger.log("Data cds v2: detailHeader -> $detailHeader")

        // The paywall counts as subscribed only when subscriptionStatus is exactly 2. This is
        // separate from adapter.isSubscriber, which comes from isSubscribeValue.
        val detailArticlePaywall = DetailArticlePaywall(
            postTagList = data.contents,
            contentId = subscriptionStatus,
            title = data.title ?: "-",
            category = category,
            articleType = normalizeType,
            isSubscriber = subscriptionStatus == 2
        )

        val detailSubtitle = DetailSubtitle(16, context.getString(R.string.tv_related_tags))

        adapter.addHeader(detailHeader)
        // isActive is only ever set to true here, and only when sources contain "AI" and the first
        // category is English.
        if (data.sources?.contains("AI") == true) {
            if (isIntoEnglish) adapter.isActive = true
        }

        with(adapter) {
            addArticlePaywall(detailArticlePaywall)
            // A missing editor list shows "-".
            setEditorInfo(
                Editor2(
                    editorName = editorName ?: "-",
                    isEditorFunInfoVisible = editorNameFinal == null
                )
            )

            // The subtitle and tag list are added only when tags exist and the article was not
            // opened from the epaper.
            if (!tags.isNullOrEmpty() && !isE) {
                addSubtitle(detailSubtitle)
                addTagList(ArticleTagList(tags))
            }
        }

    }
}
