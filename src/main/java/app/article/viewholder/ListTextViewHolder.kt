/*
 * Builds a numbered list from a content block's list items and shows it in a text view. For the
 * "galeri-foto" slug, the text is cleared instead.
 */
package app.article.viewholder

import android.util.TypedValue
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.DetailArticleTextBinding
import id.kompas.app.refactor.domain.entities.detail.DetailArticleEntities.ContentEntities

class ListTextViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    
    fun bindNumberedList(
        content: ContentEntities?,
        size: Float,
        slug: String
    ) {
        val binding = DetailArticleTextBinding.bind(itemView)
        // For the "galeri-foto" slug no list is bound and the text is cleared.
        if (slug != "galeri-foto"){
            var listText = ""
            content?.metaBody?.list?.let { items ->
                items.forEachIndexed { index, item ->
                    listText += if(index == items.size-1) "${index+1}. $item" else "${index+1}. $item\n"
                }
            }
            binding.apply {
                text.setTextSize(TypedValue.COMPLEX_UNIT_SP,size)
                text.text = listText
            }
        } else {
            binding.text.text = ""
        }
    }
    
}
