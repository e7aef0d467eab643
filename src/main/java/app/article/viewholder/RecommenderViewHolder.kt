/*
 * Binds a recommended-article card. The heading and title are sized from the article text size,
 * the thumbnail is loaded with Coil, and a tap passes the article's src to onClickUrl.
 */
package app.article.viewholder

import app.adapter.TextSize
import android.util.TypedValue
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.RecommenderItemBinding
import coil.load
import app.paywall2.setVisible
import id.kompas.app.R
import id.kompas.app.refactor.domain.entities.detail.DetailArticleEntities.ContentEntities

class RecommenderViewHolder(
    private val binding: RecommenderItemBinding
) : RecyclerView.ViewHolder(binding.root) {

    fun bindRecommender(
        content: ContentEntities?,
        articleTextSize: TextSize,
        onClickUrl: (String) -> Unit
    ) {
        val metaBody = content?.metaBody

        val imageUrlRecommender: String? = metaBody?.sizes?.getThumbnailUrl()
        binding.recommenderTitleText.setTextSize(
            TypedValue.COMPLEX_UNIT_SP,
            articleTextSize.textContent
        )
        binding.recommenderTitleText.text = itemView.context.getString(R.string.title_recommender)
        binding.titleText.setTextSize(
            TypedValue.COMPLEX_UNIT_SP,
            articleTextSize.textSubTitle
        )
        // A null title, or one that is blank after trimming, shows "Unknown".
        binding.titleText.text = metaBody?.title?.trim().orEmpty().ifEmpty { "Unknown" }

        // The same placeholder drawable is used while loading and on error. The line below hides
        // the image when the URL is null or empty.
        binding.photoImage.load(imageUrlRecommender) {
            placeholder(R.drawable.ic_placeholder_articles)
            error(R.drawable.ic_placeholder_articles)
        }

        binding.photoImage.setVisible(!imageUrlRecommender.isNullOrEmpty())

        binding.contentRecommender.setOnClickListener {
            // A missing src is passed as an empty string, so onClickUrl receives "" rather than
            // null.
            val articleUrl: String = metaBody?.src ?: ""
            onClickUrl.invoke(articleUrl)
        }

    }

}
