/*
 * Builds the search landing list from one ordered list of mixed objects. Each object's runtime
 * type picks the view type from 0 to 4: header action, title text, related article, hot topic
 * block or a nested block of local suggestions. Callers append sections with the add methods. A
 * title with key 3 is not shown; it records where a single hot topic block is later inserted.
 * Article rows find their source Result by assuming the mapped articles sit at the end of items.
 * All clicks go to the listener from setOnItemClickListener, which must be set before any row is
 * clicked.
 */
package app.search.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ActionTitleBinding
import app.ui.binding.ListPoolBinding3
import app.ui.binding.RecommendationBinding
import app.ui.binding.RelatedArticleBinding
import app.paywall2.hide
import app.paywall2.inflateChildLayout
import app.paywall2.show
import app.clicks.setDebouncedClickListener
import app.header.HeaderAction
import app.storage.entity.LocalSuggestion
import app.article.mapping.ArticleMapper
import app.article.label.bindLabel
import app.datetime.DateUtils
import app.image.ImageLoader
import logging.Logger
import hottopic.HotTopicClickListener
import hottopic.HotTopicData
import hottopic.HotTopicViewHolder
import relatedarticle.RelatedArticle
import id.kompas.app.R
import id.kompas.app.service.model.cds.article.Result
import id.kompas.app.service.model.hottopics.Hot
import id.kompas.app.service.model.searchSuggestion.LocalSuggestions

class SearchSuggestionAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>()
{

    /**
     * Once the first addHotTopics call has run, later calls insert nothing.
     */
    private var hotTopicsAdded = false
    /**
     * Stays 0 unless addTitle is called with key 3, so without that call hot topics go to the top
     * of the list.
     */
    private var hotTopicPosition: Int = 0

    private val items = arrayListOf<Any>()
    /**
     * Holds the raw articles separately so a row's adapter position can be turned back into the
     * Result passed to the click listener.
     */
    private val articles = arrayListOf<Result>()
    /**
     * One pool is shared by every nested suggestion list, so their row views can be reused across
     * those lists.
     */
    private var recycledViewPool = RecyclerView.RecycledViewPool()

    /**
     * Shared by all article rows: one article click blocks every article click for 1000 ms.
     */
    private var clickable = true

    companion object

    /**
     * Reading this before setOnItemClickListener has run throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var onItemClick : OnItemClickListener
    override fun getItemCount(): Int = items.size

    var hotTopicListener: HotTopicClickListener? = null

    /**
     * Any item whose type is not listed here throws. The numbers must match the cases in
     * onBindViewHolder and onCreateViewHolder.
     */
    override fun getItemViewType(position: Int): Int
    {
        val data = items[position]
        return when
        {
            data is String     -> 1
            data is HeaderAction     -> 0
            data is RelatedArticle -> 2
            data is HotTopicData     -> 3
            data is LocalSuggestions -> 4
            else ->
                throw IllegalArgumentException("Undefined view type")
        }
    }

    interface OnItemClickListener
    {
        fun onItemSelected(data: Any,type : Int)
        fun onHeaderActionClick()
        fun onSuggestionDeleted(suggestion: LocalSuggestion,isDataEmpty:Boolean)
    }

    fun setOnItemClickListener(onItemClick: OnItemClickListener)
    {
        this.onItemClick = onItemClick
    }

    fun addHeaderAction(headerAction: HeaderAction)
    {
        items.add(headerAction)
        notifyItemInserted(items.size - 1)
    }

    /**
     * Inserts at the index recorded by addTitle(key 3). For example, if a title sits at index 0
     * and then addTitle(_, 3) runs, the position is 1. Everything already at index 1 or later
     * shifts down one.
     */
    fun addHotTopics(data: List<Hot>)
    {
        if (!hotTopicsAdded)
        {
            items.add(hotTopicPosition, HotTopicData(data))
            notifyItemInserted(hotTopicPosition)
        }

        hotTopicsAdded = true
    }

    /**
     * Accepted only while no articles are stored. A call with an empty list leaves the store
     * empty, so a later call is still accepted. The mapped rows are appended at the end of items.
     */
    fun addArticles(articles: List<Result>)
    {
        if (this.articles.size == 0)
        {
            this.articles.addAll(articles)
            items.addAll(ArticleMapper.mapArticles(this.articles))
            notifyDataSetChanged()
        }
    }

    /**
     * Each call adds another block holding the whole list as a single row, rendered by its own
     * nested adapter.
     */
    fun addLocalSuggestions(items: List<LocalSuggestion>)
    {
        this.items.add(LocalSuggestions("local_suggestion",items))
        notifyItemInserted(this.items.size-1)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int)
    {
        // Switching on the holder's view type keeps each cast in step with what getItemViewType
        // returned for that position.
        when (holder.itemViewType)
        {
            0 -> (holder as HeaderActionViewHolder).bind(items[position] as HeaderAction)
            1 -> (holder as TitleViewHolder).bind(items[position] as String)
            2 -> (holder as RelatedArticleViewHolder).bind(items[position] as RelatedArticle)
            3 -> (holder as HotTopicViewHolder).bind(items[position] as HotTopicData)
            4 ->
                (holder as LocalSuggestionsViewHolder).bind(items[position] as LocalSuggestions)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder
    {
        return when (viewType)
        {
            0 ->
            {
                val view = parent.inflateChildLayout(R.layout.item_header_action_18)
                HeaderActionViewHolder(view)
            }
            1 ->
            {
                val view = parent.inflateChildLayout(R.layout.item_list_title_size_18)
                return TitleViewHolder(view)
            }
            2 ->
            {
                val view = parent.inflateChildLayout(R.layout.item_list_related_article_16)
                return RelatedArticleViewHolder(view)
            }

            3 ->
            {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_list_hot_topic, parent, false)
                // The listener is read when the holder is created, so assigning hotTopicListener
                // later does not reach holders that already exist.
                return HotTopicViewHolder(view, hotTopicListener, false)
            }
            4 ->
            {
                val view = parent.inflateChildLayout(R.layout.item_list_pool_full_mb24)
                return LocalSuggestionsViewHolder(view)
            }
            else -> throw IllegalArgumentException("Undefined view type")
        }
    }

    fun addTitle(text: String, key: Int)
    {
        if (key == 3)
        {
            // Key 3: the text is not added; hot topics are inserted later at this position
            hotTopicPosition = items.size
        }
        else
        {
            items.add(text)
            notifyItemInserted(items.size - 1)
        }
    }

    /**
     * Both removal methods drop index 0. Calling them one after the other removes the first two
     * items.
     */
    fun removeLoadingItem()
    {
        items.removeAt(0)
        notifyItemRemoved(0)
    }

    fun removeFirstItem()
    {
        items.removeAt(0)
        notifyItemRemoved(0)
    }

    private inner class HeaderActionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
    {
        private val binding : ActionTitleBinding = ActionTitleBinding.bind(itemView)

        /**
         * Notifies the listener first, then drops the first two rows, whatever was added there
         * first.
         */
        private fun onActionClick()
        {
            onItemClick.onHeaderActionClick()
            removeLoadingItem()
            removeFirstItem()
        }

        fun bind(headerAction: HeaderAction)
        {
            binding.tvTitle.text = headerAction.title
            binding.tvAction.text = headerAction.action

            binding.tvAction.setDebouncedClickListener {
                onActionClick()
            }
        }
    }

    private inner class TitleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
    {
        private val binding : RecommendationBinding = RecommendationBinding.bind(itemView)

        fun bind(text: String)
        {
            binding.tvRecommendation.text =  text
        }
    }

    private inner class RelatedArticleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
    {
        private val binding : RelatedArticleBinding = RelatedArticleBinding.bind(itemView)
        fun bind(item : RelatedArticle)
        {
            item.labels?.let {
                binding.label.bindLabel(it, item.sources ?: "")
            }

            // Sponsored rows format the date with a fixed category and flag true. Other rows need
            // both a date and a category name, or the date text becomes null.
            val date = if (item.tag == "Bersponsor")
                item.date?.let { DateUtils.formatWithCategory(it, "Taja", true) }
            else
                item.date?.let { rawDate -> item.categoryName?.let { DateUtils.formatWithCategory(rawDate, it, false) } }

            binding.dateText.text = date

            // The title is parsed as HTML in legacy mode, so markup in the title is rendered
            // rather than shown as text.
            binding.titleText.text = item.title?.let {
                HtmlCompat.fromHtml(
                    it,
                    HtmlCompat.FROM_HTML_MODE_LEGACY
                )
            }

            item.image?.let {
                ImageLoader.loadImageWithOptions(
                    itemView.context,
                    it,
                    binding.thumbnail,
                    "CENTER_CROP",
                    R.drawable.ic_placeholder_box
                )
            }

            // Rows without labels that are not free access hide this label.
            if (item.tag == "bebas-akses")
            {
                // The free-access tag overrides whatever bindLabel set. When labels are present
                // and the tag differs, the label keeps the state bindLabel gave it.
                binding.label.label.text = itemView.context.getString(R.string.label_bebas_akses)
                binding.label.root.show()
            }
            else if (item.labels == null)
            {
                binding.label.root.hide()
            }

           try
           {
               // For example, with 10 items and 4 articles, the articles occupy positions 6 to 9,
               // so position 8 maps to articles[2]. The index is fixed when the row is bound and
               // changes only on a rebind.
               val articleIndex = absoluteAdapterPosition - (items.size - articles.size)
               itemView.setDebouncedClickListener {
                   if (clickable)
                   {
                       clickable = false
                       onItemClick.onItemSelected(articles[articleIndex],2)
                       // Re-enables article clicks after one second, using the row's view to post
                       // the delayed action.
                       itemView.postDelayed({
                           clickable = true
                       },1000)
                   }
               }
           }
        catch (e: Exception)
        {
            Logger.log("Landing Search Exception ${e.printStackTrace()}")
        }
            // Only the last row of the whole list hides its bottom border.
            if (absoluteAdapterPosition == itemCount-1)
            {
                binding.border.hide()
            }
            else
            {
                binding.border.show()
            }
        }


    }

    private inner class LocalSuggestionsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
    {
        private val binding : ListPoolBinding3 = ListPoolBinding3.bind(itemView)

        fun bind(data:LocalSuggestions) {

            // A fresh inner adapter is made on every bind and filled with this block's
            // suggestions, so rebinding does not duplicate rows. Its callbacks are forwarded with
            // type 4.
            val listAdapter = LocalSuggestionAdapter(true,
                object  : LocalSuggestionAdapter.SuggestionListener{
                    override fun onSuggestionSelected(suggestion: LocalSuggestion) {
                        onItemClick.onItemSelected(suggestion, 4)
                    }

                    override fun onSuggestionDeleted(suggestion: LocalSuggestion,isDataEmpty:Boolean) {
                        onItemClick.onSuggestionDeleted(suggestion, isDataEmpty)
                    }
                })
            binding.listPool.apply {
                layoutManager =  LinearLayoutManager(itemView.context,RecyclerView.VERTICAL,false)
                setRecycledViewPool(recycledViewPool)
                adapter = listAdapter
            }
            listAdapter.addSuggestions(data.suggestions)
        }
    }
}
