package id.kompas.app.refactor.presentation.view.paywall

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/**
 * The benefit pages of the second paywall page, one per tab: the benefit's title and, when it has
 * one, the link to read more.
 */
class Paywall2PagerListAdapter(
    private var source: MutableList<BenefitsData>?
) : RecyclerView.Adapter<Paywall2PagerListAdapter.PageViewHolder>() {

    class PageViewHolder(val content: TextView) : RecyclerView.ViewHolder(content)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PageViewHolder =
        PageViewHolder(TextView(parent.context).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        })

    override fun onBindViewHolder(holder: PageViewHolder, position: Int) {
        val benefit = source?.getOrNull(position)
        holder.content.text = listOfNotNull(benefit?.title, benefit?.url?.takeIf { it.isNotEmpty() })
            .joinToString("\n")
    }

    override fun getItemCount(): Int = source?.size ?: 0

    fun notifyTabSourceChange(newSource: MutableList<BenefitsData>?) {
        source = newSource
        notifyDataSetChanged()
    }
}
