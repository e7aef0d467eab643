/*
 * Shows topic tags as clickable chips, taken either from a list of popular tags or from a list of
 * article post tags. Popular tags take precedence whenever any exist. The item count, each bind
 * and each click choose the source by the same check, so the two lists are never mixed in one
 * display. A click first notifies the optional listener and then opens a topic news fragment on
 * the host activity with the tag's slug and name.
 */
package app.adapter

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.paywall2.hide
import app.lanreto.news.LanretoNewsFragmentV2
import app.ui.binding.NumberItemBinding
import app.util.findActivity
import id.kompas.app.R
import id.kompas.app.refactor.domain.entities.detail.DetailArticleEntities
import id.kompas.app.refactor.presentation.view.BaseActivity
import id.kompas.app.service.model.cds.lanreto.Popular

/* ktlint-disable no-empty-first-line-in-class-body */
class TagAdapter(
    private var listener: OnTagClickListener? = null,
    private val isIcmType: Boolean = false
) : RecyclerView.Adapter<TagAdapter.TagViewHolder>() {

    /**
     * Takes precedence over postTags in the count, in binding and in clicks whenever it is
     * non-empty.
     */
    private var popularTags = arrayOf<Popular>().toCollection(arrayListOf())
    private var postTags = arrayOf<DetailArticleEntities.PostTagEntities?>().toCollection(arrayListOf())

    override fun getItemCount(): Int {
        if (popularTags.isNotEmpty()) {
            return popularTags.size
        }
        return postTags.size
    }

    /**
     * Appends rather than replaces, so repeated calls accumulate tags, duplicates and null entries
     * included.
     */
    fun addPostTags(data: List<DetailArticleEntities.PostTagEntities?>) {
        postTags.addAll(data)
        notifyDataSetChanged()
    }

    /**
     * The host context must resolve to a BaseActivity, otherwise the cast throws. The fragment
     * receives slug, name and location as string arguments.
     */
    private fun openLanreto(hostContext: Context, slug: String, name: String, location: String) {
        val fragment = LanretoNewsFragmentV2()
        val bundle = Bundle().apply {
            putString("slug", slug)
            putString("name", name)
            putString("location", location)
        }
        fragment.arguments = bundle
        (hostContext.findActivity() as BaseActivity).addFragment(fragment, LanretoNewsFragmentV2::class.java.simpleName)
    }

    override fun onBindViewHolder(holder: TagViewHolder, position: Int) {
        val binding = holder.binding
        // isIcmType chooses only the chip background.
        binding.root.setBackgroundResource(when {
            isIcmType -> R.drawable.bg_lanreto
            else -> R.drawable.bg_button_grey_rounded_2dp
        })

        when {
            popularTags.isNotEmpty() -> {
                binding.titleText.text = popularTags[position].name
                binding.numberText.text = popularTags[position].count
            }
            // Post tags show no count, so the number area is hidden.
            postTags.isNotEmpty() -> {
                binding.titleText.text = postTags[position]?.name
                binding.numberLayout.hide()
            }
        }

        // position is captured at bind time, so the click uses the index the row was bound with.
        binding.containerLayout.setOnClickListener { clickAction ->
            val context = holder.itemView.context
            when {
                popularTags.isNotEmpty() -> {
                    listener?.onPopularClick(popularTags[position])
                    openLanreto(context, popularTags[position].slug,
                        popularTags[position].name, "Topik Terkait Page")
                }
                postTags.isNotEmpty() -> {
                    listener?.onPostTagClick(postTags[position])
                    // A post tag with a null slug or name still notifies the listener but opens
                    // nothing.
                    postTags[position]?.slug?.let { slug ->
                        postTags[position]?.name?.let { name ->
                            openLanreto(context, slug, name, "Topik Terkait Page")
                        }
                    }
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TagViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_lanreto, parent, false)
        return TagViewHolder(view)
    }

    interface OnTagClickListener {
        fun onPopularClick(item: Popular)
        fun onPostTagClick(tags: DetailArticleEntities.PostTagEntities?)
    }

    class TagViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val binding: NumberItemBinding = NumberItemBinding.bind(view)
    }
}
/* ktlint-enable no-empty-first-line-in-class-body */
