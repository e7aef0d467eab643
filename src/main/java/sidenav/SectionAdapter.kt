/*
 * Shows the side-navigation sections, each with its title, a divider and a nested RubricAdapter
 * holding its rubrics. submitList carries each rubric's isExpanded flag over by section title and
 * then rubric title. Rubric and sub-rubric taps from the nested adapters reach
 * SectionClickListener together with the section title.
 */
package sidenav

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.SectionBinding
import id.kompas.app.refactor.domain.entities.sidenav.SidenavMenuEntities.Section
import id.kompas.app.refactor.domain.entities.sidenav.SidenavMenuEntities.Section.Rubric
import id.kompas.app.refactor.domain.entities.sidenav.SidenavMenuEntities.Section.Rubric.SubRubric

class SectionAdapter(private val context: Context): ListAdapter<Section, SectionAdapter.SectionViewHolder>(SectionDiffCallback()) {

    override fun onBindViewHolder(holder: SectionViewHolder, position: Int) {
        holder.bind(getItem(position), position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SectionViewHolder {
        val binding = SectionBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return SectionViewHolder(binding)
    }

    class SectionDiffCallback: DiffUtil.ItemCallback<Section>() {
        /**
         * Sections are identified by title only, so a renamed section is treated as a new row.
         */
        override fun areItemsTheSame(oldItem: Section, newItem: Section): Boolean = oldItem.sectionTitle == newItem.sectionTitle

        override fun areContentsTheSame(oldItem: Section, newItem: Section): Boolean = oldItem == newItem
    }
    
    // Override submitList untuk preserve isExpanded state
    override fun submitList(list: List<Section?>?) {
        // A null list is ignored and keeps the sections already shown.
        if (list == null) return
        
        val newList = list.mapNotNull { newSection ->
            // Cari section dengan sectionTitle yang sama di list lama
            val existingSection = currentList.find { it?.sectionTitle == newSection?.sectionTitle }
            if (existingSection != null && newSection != null) {
                // Preserve isExpanded state di setiap rubric
                val newRubricsList = newSection.rubrics.map { newRubric ->
                    val existingRubric = existingSection.rubrics.find { it.title == newRubric.title }
                    if (existingRubric != null) {
                        newRubric.copy(isExpanded = existingRubric.isExpanded)
                    } else {
                        newRubric
                    }
                }
                newSection.copy(rubrics = newRubricsList)
            } else {
                // Section baru, gunakan defaultnya
                newSection
            }
        }
        super.submitList(newList)
    }

    inner class SectionViewHolder(private val binding: SectionBinding): RecyclerView.ViewHolder(binding.root) {

        private val rubricAdapter by lazy {
            RubricAdapter(context, object : RubricAdapter.RubricClickListener {
                override fun onRubricClick(rubric: Rubric) {
                    // The title comes from the section bound last, and an empty string is passed
                    // when none is bound or its title is null. listener is read at tap time, so
                    // setListener works even after binding.
                    listener?.onRubricClick(rubric, section?.sectionTitle ?: "")
                }

                override fun onSubRubricClick(subRubric: SubRubric) {
                    listener?.onSubRubricClick(subRubric, section?.sectionTitle ?: "")
                }
            })
        }
        private var section: Section? = null

        fun bind(data: Section, position: Int) {
            this@SectionViewHolder.section = data
            binding.tvSectionTitle.text = data.sectionTitle
            // Only the last position hides its divider. With three sections, positions 0 and 1
            // show it and 2 hides it.
            binding.vDivider.visibility = if (position >= currentList.size - 1) View.GONE else View.VISIBLE
            binding.rvRubric.adapter = rubricAdapter
            binding.rvRubric.itemAnimator = null
            rubricAdapter.submitList(data.rubrics)
        }
    }

    fun setListener(onItemClickListener: SectionClickListener) {
        this.listener = onItemClickListener
    }

    private var listener: SectionClickListener? = null

    interface SectionClickListener {
        fun onRubricClick(rubric: Rubric, sectionTitle: String)
        fun onSubRubricClick(subRubric: SubRubric, sectionTitle: String)
    }

}
