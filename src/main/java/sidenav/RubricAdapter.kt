/*
 * Shows the rubrics of one side-navigation section, and each row can expand into a nested
 * SubRubricAdapter list. Rows are identified by title. submitList copies each rubric's isExpanded
 * flag from the current list onto the incoming rubric with the same title, while toggleExpanded
 * flips one flag and submits around that override. A row tap either reports the rubric to
 * RubricClickListener or toggles it. Sub-rubric taps from the nested adapter go to the same
 * listener.
 */
package sidenav

import android.animation.ValueAnimator
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.image.ImageLoader
import app.paywall2.hide
import app.paywall2.show
import app.state.AppState
import app.state.FragmentContextHelper
import app.ui.binding.SidenavRubricBinding
import com.airbnb.lottie.RenderMode
import id.kompas.app.R
import id.kompas.app.refactor.domain.entities.sidenav.SidenavMenuEntities.Section.Rubric
import id.kompas.app.refactor.domain.entities.sidenav.SidenavMenuEntities.Section.Rubric.SubRubric
import id.kompas.app.refactor.presentation.view.BaseActivity

class RubricAdapter(private val context: Context, private val listener: RubricClickListener?): ListAdapter<Rubric, RubricAdapter.RubricViewHolder>(RubricDiffCallback()) {

    override fun onBindViewHolder(holder: RubricViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RubricViewHolder {
        val binding = SidenavRubricBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return RubricViewHolder(binding)
    }

    /**
     * Identity is the title alone, so rubrics with equal titles count as one row. Any other field
     * change, isExpanded included, fails areContentsTheSame and rebinds the row.
     */
    class RubricDiffCallback: DiffUtil.ItemCallback<Rubric>() {
        override fun areItemsTheSame(oldItem: Rubric, newItem: Rubric): Boolean = oldItem.title == newItem.title

        override fun areContentsTheSame(oldItem: Rubric, newItem: Rubric): Boolean = oldItem == newItem
    }

    // Override submitList untuk preserve isExpanded state
    override fun submitList(list: List<Rubric?>?) {
        // A null list is ignored and leaves the current rows in place instead of clearing them.
        if (list == null) return
        
        // Null entries are dropped by mapNotNull. With duplicate titles, find takes the first
        // current match. Example: current [A expanded] and incoming [A collapsed, B] give [A
        // expanded, B as sent].
        val newList = list.mapNotNull { newRubric ->
            // Cari rubric dengan title yang sama di list lama (bukan di currentList setelah submit)
            val existingRubric = currentList.find { it?.title == newRubric?.title }
            if (existingRubric != null && newRubric != null) {
                // Preserve isExpanded state
                newRubric.copy(isExpanded = existingRubric.isExpanded)
            } else {
                // Rubric baru, gunakan defaultnya
                newRubric
            }
        }
        super.submitList(newList)
    }
    
    fun toggleExpanded(data: Rubric) {
        // indexOf matches by equality. A rubric that no longer equals its current entry, such as
        // one held by a holder not yet rebound, gives -1, and the tap does nothing.
        val index = currentList.indexOf(data)
        if (index >= 0) {
            val updated = currentList.toMutableList().also {
                it[index] = data.copy(isExpanded = !data.isExpanded)
            }
            // Submitted directly so the toggled state is not restored from the current list
            super.submitList(updated)
        }
    }

    inner class RubricViewHolder(private val binding: SidenavRubricBinding): RecyclerView.ViewHolder(binding.root) {

        /**
         * Created once per holder on first use and kept while the holder is reused for other
         * rubrics.
         */
        private val subAdapter by lazy {
            SubRubricAdapter(context, object : SubRubricAdapter.SubRubricClickListener {
                override fun onSubRubricClick(data: SubRubric) {
                    listener?.onSubRubricClick(data)
                }
            })
        }
        /**
         * Set by bind. Taps before the first bind find null and are ignored.
         */
        private var rubric: Rubric? = null

        init {
            binding.rvSubRubric.adapter = subAdapter
            binding.rvSubRubric.itemAnimator = null
            binding.ivCollapsed.setOnClickListener { onToggleClick() }
            binding.clArea.setOnClickListener { onTitleClick() }
        }

        private fun onToggleClick() {
            rubric?.let { rubric -> toggleExpanded(rubric) }
        }

        private fun onTitleClick() {
            rubric?.let { rubric ->
                val hasUrl = !rubric.url.isNullOrEmpty()

                // A rubric with a URL or with no sub-rubrics is reported as a tap. Only one
                // without a URL but with sub-rubrics expands here. Example: a null url and two
                // sub-rubrics toggle the row, while a set url reports the tap and leaves expanding
                // to the arrow.
                if (hasUrl || rubric.subRubrics.isEmpty()) {
                    listener?.onRubricClick(rubric)
                } else {
                    toggleExpanded(rubric)
                }
            }
        }

        private fun arrowIconFor(expanded: Boolean): Int {
            return if (expanded) R.drawable.ic_arrow_up_grey else R.drawable.ic_arrow_down_grey
        }

        private fun bindTitle(title: String?) {
            val titleText = title ?: ""
            // A title ending in an image extension, checked without case ("Logo.PNG" matches), is
            // loaded as an image into the logo view. A null title becomes empty, so it is never a
            // logo.
            val isLogo = listOf(".svg", ".png", ".jpg", ".jpeg").any {
                titleText.endsWith(it, ignoreCase = true)
            }

            if (isLogo) {
                binding.tvTitle.visibility = View.GONE
                binding.ivTitleLogo.visibility = View.VISIBLE
                ImageLoader.loadImageWithOptions(
                        context,
                        titleText,
                        binding.ivTitleLogo,
                        scale = "FIT_CENTER",
                        placeholder = R.drawable.kompas_icon,
                )
            } else {
                // Both views' visibility is set on each path so a reused holder does not keep the
                // previous rubric's layout.
                binding.tvTitle.visibility = View.VISIBLE
                binding.ivTitleLogo.visibility = View.GONE
                binding.tvTitle.text = title
            }
        }

        private fun bindExpanded(data: Rubric) {
            // The arrow is shown again because a rubric bound earlier to this holder may have had
            // no sub-rubrics and hidden it.
            binding.ivCollapsed.show()
            if (data.isExpanded) binding.rvSubRubric.show() else binding.rvSubRubric.hide()
            binding.ivCollapsed.setImageResource(arrowIconFor(data.isExpanded))
        }

        fun bind(data: Rubric) {
            this@RubricViewHolder.rubric = data
            bindTitle(data.title)

            // A URL containing the live URL makes the badge the pulsing animation with a plain
            // title. Otherwise the animation is hidden and isShowBadge picks the dot badge style.
            // A null URL takes the second branch.
            if (data.url?.contains(BaseActivity.liveUrl()) == true) {
                FragmentContextHelper.resetTitleStyle(binding.tvTitle)

                if (data.isShowBadge) {
                    binding.lottieLivePulse.apply {
                        show()
                        repeatCount = ValueAnimator.INFINITE
                        setRenderMode(RenderMode.SOFTWARE)
                        clipToOutline = false
                        setAnimation(if (AppState.instance.isDarkMode) R.raw.repola_pulsing_dots_dark else R.raw.repola_pulsing_dots)
                    }
                } else {
                    binding.lottieLivePulse.hide()
                }
            } else {
                binding.lottieLivePulse.hide()
                if (data.isShowBadge) {
                    FragmentContextHelper.applyBadgeStyle(context, binding.tvTitle, R.drawable.ic_dot_status_8)
                } else {
                    FragmentContextHelper.resetTitleStyle(binding.tvTitle)
                }
            }

            if (data.subRubrics.isEmpty()) {
                binding.ivCollapsed.hide()
                binding.rvSubRubric.hide()
            } else {
                bindExpanded(data)
                // The nested list is refilled on each bind, even while collapsed and hidden.
                subAdapter.submitList(data.subRubrics)
            }
        }
    }

    interface RubricClickListener {
        fun onRubricClick(rubric: Rubric)
        fun onSubRubricClick(subRubric: SubRubric)
    }

}
