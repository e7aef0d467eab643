/*
 * Shows the sub-rubrics under one expanded rubric, as text or as a logo image, with an optional
 * dot badge. A tap on a row reports its sub-rubric to SubRubricClickListener.
 */
package sidenav

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.image.ImageLoader
import app.state.FragmentContextHelper
import app.ui.binding.SubRubricItemBinding
import id.kompas.app.R
import id.kompas.app.refactor.domain.entities.sidenav.SidenavMenuEntities.Section.Rubric.SubRubric

class SubRubricAdapter(private val context: Context, private val listener: SubRubricClickListener?): ListAdapter<SubRubric, SubRubricAdapter.SubRubricViewHolder>(SubRubricDiffCallback()) {

    override fun onBindViewHolder(holder: SubRubricViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SubRubricViewHolder {
        val binding = SubRubricItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return SubRubricViewHolder(binding)
    }

    class SubRubricDiffCallback: DiffUtil.ItemCallback<SubRubric>() {
        /**
         * Identity is the title alone, while any field change rebinds the row.
         */
        override fun areItemsTheSame(oldItem: SubRubric, newItem: SubRubric): Boolean = oldItem.title == newItem.title

        override fun areContentsTheSame(oldItem: SubRubric, newItem: SubRubric): Boolean = oldItem == newItem
    }

    inner class SubRubricViewHolder(private val binding: SubRubricItemBinding): RecyclerView.ViewHolder(binding.root) {

        /**
         * Set by bind. A tap before the first bind finds null and is ignored.
         */
        private var subRubric: SubRubric? = null

        init {
            // The whole row container takes the tap, and the sub-rubric bound at tap time is
            // reported.
            binding.container.setOnClickListener { onItemClick() }
        }

        private fun onItemClick() {
            subRubric?.let { subRubric -> listener?.onSubRubricClick(subRubric) }
        }

        private fun bindTitle(title: String?) {
            val titleText = title ?: ""
            // A title ending in an image extension, checked without case, is loaded as an image
            // into the logo view instead of text. A null title becomes empty and shows as text.
            val isLogo = listOf(".svg", ".png", ".jpg", ".jpeg").any {
                titleText.endsWith(it, ignoreCase = true)
            }

            if (isLogo) {
                binding.title.visibility = View.GONE
                binding.logo.visibility = View.VISIBLE
                ImageLoader.loadImageWithOptions(
                    context,
                    titleText,
                    binding.logo,
                    scale = "FIT_CENTER",
                    placeholder = R.drawable.kompas_icon,
                )
            } else {
                // Both views' visibility is set on each path so a reused holder does not keep the
                // previous layout.
                binding.title.visibility = View.VISIBLE
                binding.logo.visibility = View.GONE
                binding.title.text = title
            }
        }

        fun bind(data: SubRubric) {
            this@SubRubricViewHolder.subRubric = data
            bindTitle(data.title)

            // Badge style or reset is applied on every bind so a reused holder drops the previous
            // sub-rubric's dot.
            if (data.isShowBadge) {
                FragmentContextHelper.applyBadgeStyle(context, binding.title, R.drawable.ic_dot_status_8)
            } else {
                FragmentContextHelper.resetTitleStyle(binding.title)
            }
        }
    }

    interface SubRubricClickListener {
        fun onSubRubricClick(subRubric: SubRubric)
    }

}
