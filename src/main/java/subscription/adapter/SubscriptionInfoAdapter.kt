/*
 * Shows two kinds of info section in one RecyclerView: plain HTML answers and cards with an action
 * button. getItemViewType picks a view type from each item's runtime class, onCreateViewHolder
 * inflates the layout for that type, and onBindViewHolder casts the item back to that class, so
 * the three must stay in step. Links inside an answer's HTML and the card's action button both
 * report to the one InfoListener given through setListener, which must be set before any tap. The
 * darkMode value is read when link text is drawn and decides the link colour.
 */
package subscription.adapter

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.RecyclerView
import app.clicks.setDebouncedClickListener
import app.sectioninfo.SectionInfoCard
import app.sectioninfo.SectionInfoDefault
import app.theme.ColorPalette
import app.ui.binding.CardActionInfoBinding
import app.ui.binding.ItemArticleBinding
import id.kompas.app.R

class SubscriptionInfoAdapter : RecyclerView.Adapter<BaseViewHolder<*>>() {

    companion object {
        /**
         * These view type ids are returned by getItemViewType and matched in onCreateViewHolder;
         * any other id makes onCreateViewHolder throw.
         */
        private const val TYPE_DEFAULT_ANSWER = 1
        private const val TYPE_CARD_W_ACTION = 2
    }

    interface UrlListener {
        fun onUrlClicked(url: String)
    }

    interface InfoListener : UrlListener {
        fun onActionClicked()
    }

    /**
     * A tap before setListener has run throws UninitializedPropertyAccessException, because both
     * holders call the listener without a check.
     */
    private lateinit var listener: InfoListener
    /**
     * Holds mixed model objects; only SectionInfoCard and SectionInfoDefault are handled, and any
     * other type throws in getItemViewType when its row is laid out.
     */
    private val items = mutableListOf<Any>()


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<*> {
        return when (viewType) {
            TYPE_DEFAULT_ANSWER ->
                DefaultInfoViewHolder(inflateLayout(R.layout.item_default_info_subscription, parent))
            TYPE_CARD_W_ACTION ->
                CardInfoViewHolder(inflateLayout(R.layout.item_card_info_subscription, parent))
            else -> throw IllegalArgumentException("Undefined view type")
        }
    }

    override fun onBindViewHolder(holder: BaseViewHolder<*>, position: Int) {
        // The cast holds only because getItemViewType chose this holder type from the class of the
        // item at the same position.
        when (holder) {
            is DefaultInfoViewHolder -> {
                val item = items[position] as SectionInfoDefault
                holder.bind(item, position)
            }
            is CardInfoViewHolder -> {
                val item = items[position] as SectionInfoCard
                holder.bind(item, position)
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        // The first matching branch wins, so SectionInfoCard is tested before SectionInfoDefault.
        return when (items[position]) {
            is SectionInfoCard -> TYPE_CARD_W_ACTION
            is SectionInfoDefault -> TYPE_DEFAULT_ANSWER
            else -> throw IllegalArgumentException("Undefined view type")
        }
    }

    override fun getItemCount(): Int = items.size

    fun inflateLayout(@LayoutRes layout: Int, parent: ViewGroup): View {
        // attachToRoot is false because RecyclerView attaches the view itself; the parent is still
        // passed so the root's layout params are resolved against it.
        return LayoutInflater.from(parent.context).inflate(layout, parent, false)
    }

    /**
     * Copies the given elements into the adapter's own list, so later changes to the caller's list
     * are not seen until the next call; every row is then redrawn.
     */
    fun setItems(items: List<Any>) {
        this.items.clear()
        this.items.addAll(items)
        notifyDataSetChanged()
    }

    private var darkMode: Int = 0

    /**
     * Only stores the mode and triggers no refresh; rows pick it up the next time their link text
     * is drawn.
     */
    fun setDarkMode(mode: Int) {
        this.darkMode = mode
    }

    fun setListener(listener: InfoListener) {
        this.listener = listener
    }


    inner class DefaultInfoViewHolder(itemView: View) : BaseViewHolder<SectionInfoDefault>(itemView) {
        fun bind(item: SectionInfoDefault, position: Int) {
            val vb = ItemArticleBinding.bind(itemView)
            vb.tvTitle.text = item.title
            // Rows are numbered from one: position 0 shows "1" and position 4 shows "5".
            vb.tvNumber.text = itemView.context.getString(R.string.title_single_string_number, "${position + 1}")

            val desc = HtmlCompat.fromHtml(item.description, HtmlCompat.FROM_HTML_MODE_COMPACT)
            // fromHtml returns a Spanned; copying it into a SpannableString gives text whose spans
            // can be removed and added.
            val htmlDesc = SpannableString(desc)
            // The span array is taken before the loop, so removing spans from the text does not
            // change what is iterated, and each URLSpan object still holds its url after removal.
            val spans = htmlDesc.getSpans(0, htmlDesc.length, URLSpan::class.java)
            // replace every link span with one that reports clicks to the listener
            spans.forEach { span ->
                val start = htmlDesc.getSpanStart(span)
                val end = htmlDesc.getSpanEnd(span)
                // The URLSpan is taken off so that only the replacement span handles the tap and
                // passes the url to the listener.
                htmlDesc.removeSpan(span)
                htmlDesc.setSpan(object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        if (spans.isNotEmpty()) {
                            listener.onUrlClicked(span.url)
                        }
                    }

                    // super applies the default link styling; the lines after it keep the
                    // underline and replace the colour with the ColorPalette value for the current
                    // darkMode. Color.parseColor throws if that string is not a valid colour.
                    override fun updateDrawState(ds: TextPaint) {
                        super.updateDrawState(ds)
                        ds.isUnderlineText = true
                        ds.color = Color.parseColor(ColorPalette.hexColor(darkMode, itemView.resources))
                    }
                }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            vb.tvDescription.text = htmlDesc
            // Without LinkMovementMethod the TextView does not pass taps on to the ClickableSpans.
            vb.tvDescription.movementMethod = LinkMovementMethod.getInstance()
        }
    }

    inner class CardInfoViewHolder(itemView: View) : BaseViewHolder<SectionInfoCard>(itemView) {
        fun bind(item: SectionInfoCard, position: Int) {
            // A new binding is made from the recycled view on every bind.
            val vb = CardActionInfoBinding.bind(itemView)
            vb.tvCardInfo.text = item.content
            vb.tvActionCard.text = item.actionText
            vb.tvActionCard.setDebouncedClickListener {
                listener.onActionClicked()
            }
        }
    }

}
