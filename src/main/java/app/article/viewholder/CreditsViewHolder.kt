/*
 * Shows an article's credits by handing ArticleCredits to the credits view, which is bound once
 * per holder through view binding.
 */
package app.article.viewholder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.CreditsBinding
import relatedarticle.ArticleCredits

class CreditsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    
    private val binding = CreditsBinding.bind(itemView)
    
    fun bindCredits(data: ArticleCredits) {
        binding.credits.setCredits(data)
    }
    
}
