/*
 * Holds a dots separator row; binding only logs the given data and leaves the view unchanged.
 */
package app.article.viewholder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.DotsContainerBinding
import logging.Logger

class SeparatorViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    
    private val binding = DotsContainerBinding.bind(itemView)
    
    fun bindSeparator(data: Any?) {
        Logger.log("SeparatorTypeViewHolder: $data")
    }
    
}
