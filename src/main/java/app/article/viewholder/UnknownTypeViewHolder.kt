/*
 * Collapses a row for data it does not render. The data is only logged, then the view gets zero
 * height and is hidden, so it leaves no gap in the list.
 */
package app.article.viewholder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.paywall2.setLayoutHeight
import app.paywall2.setVisible
import app.ui.binding.SingleTextBinding2
import logging.Logger

class UnknownTypeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    val binding = SingleTextBinding2.bind(itemView)

    fun bindUnknown(data: Any?) {
        Logger.log.d("UnknownTypeViewHolder: $data")

        this@UnknownTypeViewHolder.itemView.setLayoutHeight(0)
        this@UnknownTypeViewHolder.itemView.setVisible(false)
    }
}
