/*
 * Shows BookInfo entries as rows of a title and an HTML description rendered in a WebView.
 * setItems replaces the whole list and redraws every row. setTheme only stores a value that bind
 * passes to HtmlThemeBuilder, so a theme change reaches rows as they are next bound.
 */
package app.settings.book

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.paywall2.setTextSizeDp
import app.ui.binding.DescriptionWebBinding
import app.webview.HtmlThemeBuilder
import id.kompas.app.R
import app.recommend.BookInfo
import logging.Logger

class BookInfoAdapter: RecyclerView.Adapter<BookInfoAdapter.BookInfoHolder>() {
    private var items = mutableListOf<BookInfo>()
    private var recyclerView: RecyclerView? = null
    private var theme = 0
    inner class BookInfoHolder(view: View): RecyclerView.ViewHolder(view) {
        val binding = DescriptionWebBinding.bind(view)
        fun bind(item: BookInfo){
            binding.apply {
                tvTitle.text = item.title
                wvDescription.setBackgroundColor(ContextCompat.getColor(itemView.context,R.color.white_v4))
                wvDescription.setLayerType(View.LAYER_TYPE_HARDWARE, null)
                // Uses the theme from the most recent setTheme call, or 0 if none has been made.
                val html = HtmlThemeBuilder.buildThemedHtml(item.description, theme, itemView.resources)
                // A null base URL makes the WebView use about:blank as the page origin.
                wvDescription.loadDataWithBaseURL(
                    null,
                    html,
                    "text/html",
                    "utf-8",
                    null
                )
                // Both branches set the size, so a recycled holder never keeps another row's size:
                // row 0 gets 15 and every later row gets 32.
                if(layoutPosition == 0){
                    tvTitle.setTextSizeDp(15f)
                }else{
                    tvTitle.setTextSizeDp(32f)

                }

            }

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BookInfoHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_list_book_info, parent, false)
        return BookInfoHolder(view)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: BookInfoHolder, position: Int) {
        holder.bind(items[position])
    }

    fun setTheme(theme: Int) {
        this.theme = theme
    }

    fun setItems(list: List<BookInfo>?) {
        // A null list is ignored and the current rows stay as they are, while an empty list clears
        // them.
        if(list !=null){
            this.items.clear()
            Logger.log2.log("Listnya $list")
            this.items.addAll(list)
            notifyDataSetChanged()
        }
        else return
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }

}
