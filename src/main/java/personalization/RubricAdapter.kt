/*
 * Shows a list of rubrics with a checkbox, an image and a selected-state background, and reports
 * selection changes to a RubricListener. Rubric objects are mutated in place: their isSelected
 * flag is written by the checkbox and row click handlers as well as by selectRubric and
 * deselectRubrics. setRubrics replaces the whole list and then filters out hidden rubrics before
 * announcing the insert. Rows are bound once per holder, because holders are marked
 * non-recyclable.
 */
package personalization

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.RubricItemBinding
import app.paywall2.show
import id.kompas.app.R
import app.image.ImageLoader
import model.Rubric

class RubricAdapter(private val listener: RubricListener) : RecyclerView.Adapter<RubricAdapter.RubricViewHolder>() {

    private val rubrics = mutableListOf<Rubric>()

    class RubricViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val binding = RubricItemBinding.bind(itemView)
    }

    interface RubricListener {
        fun onRubricSelected(rubric: Rubric)
        fun onRubricDeselected(rubric: Rubric)
    }

    /**
     * Selected rows use the solitude_v3 colour and unselected rows gallery_v5, the same choice
     * made during binding.
     */
    fun toggleItemColor(isChecked: Boolean, viewHolder: RubricAdapter.RubricViewHolder, context: Context) {
        viewHolder.binding.clContainer.setBackgroundColor(
            if (isChecked) ContextCompat.getColor(context, R.color.solitude_v3)
            else ContextCompat.getColor(context, R.color.gallery_v5)
        )
    }

    fun selectRubric(rubricId: String) {
        // Only the first rubric with a matching id is marked, yet every row is rebound; an unknown
        // id changes nothing but still rebinds every row.
        rubrics.firstOrNull { it.id == rubricId }?.isSelected = true
        notifyItemRangeChanged(0, rubrics.size)
    }

    fun deselectRubrics(rubricList: List<Rubric>) {
        for (rubric in rubricList)
            rubrics.firstOrNull { it.id == rubric.id }?.isSelected = false

        notifyItemRangeChanged(0, rubrics.size)
    }

    override fun getItemCount() = rubrics.size

    fun clearRubrics() {
        val size = rubrics.size
        rubrics.clear()

        notifyItemRangeRemoved(0, size)
    }

    /**
     * Announces the removal of the old rows first, then the insertion of the filtered list, so
     * removeHiddenRubrics must run before the insert count is taken.
     */
    fun setRubrics(rubricList: List<Rubric>) {
        clearRubrics()
        rubrics.addAll(rubricList)
        removeHiddenRubrics()

        notifyItemRangeInserted(0, rubrics.size)
    }

    /**
     * Every state change from this row, whether from the checkbox or a row click, is reported to
     * listener and written back to rubric.isSelected.
     */
    override fun onBindViewHolder(holder: RubricViewHolder, position: Int) {
        val rubric = rubrics[position]
        val binding = holder.binding

        with(binding) {
            // Inside this block isSelected means rubric.isSelected, since rubric is the innermost
            // receiver.
            with(rubric) {
                binding.tvTitle.text = title
                binding.tvSubtitle.text = description
                binding.cbRubric.isChecked = isSelected

                ImageLoader.loadImageWithOptions(
                    holder.itemView.context,
                    imageUrl,
                    binding.ivRubric,
                    "FIT_CENTER",
                    R.drawable.ic_placeholder_box
                )

                if (isFavorite) {
                    tvFav.show()
                    ivStar.show()
                }

                binding.clContainer.setBackgroundColor(
                    if (isSelected) ContextCompat.getColor(holder.itemView.context, R.color.solitude_v3)
                    else ContextCompat.getColor(holder.itemView.context, R.color.gallery_v5)
                )

                // Once the row itself was clicked, checkbox changes are no longer reported
                var isCheckboxChecked = true
                // The isChecked assignment above runs before this detach, so on a rebind the
                // previous listener still sees that change, and its captured flag decides whether
                // it reports it.
                cbRubric.setOnCheckedChangeListener(null)
                cbRubric.isSelected = isSelected
                cbRubric.setOnCheckedChangeListener { _, isChecked ->
                    if (isCheckboxChecked) {
                        if (isChecked) listener.onRubricSelected(rubric)
                        else listener.onRubricDeselected(rubric)

                        isSelected = isChecked
                        toggleItemColor(rubric.isSelected, holder, holder.itemView.context)
                    }
                }

                holder.itemView.setOnClickListener {
                    isCheckboxChecked = false
                    // The row click toggles the checkbox view's selected state, not its checked
                    // state, and derives the new value from the rubric's flag.
                    binding.cbRubric.isSelected = !isSelected
                    if (binding.cbRubric.isSelected) listener.onRubricSelected(rubric)
                    else listener.onRubricDeselected(rubric)

                    // The rebind is posted and runs after this handler, by which time
                    // rubric.isSelected already holds the new value.
                    notifyItemChanged(position)
                    isSelected = binding.cbRubric.isSelected
                    toggleItemColor(rubric.isSelected, holder, holder.itemView.context)
                }

                // This sets the same value assigned above, so the checked state does not change
                // and the new listener does not fire.
                cbRubric.isChecked = isSelected
                holder.setIsRecyclable(false)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RubricViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_list_rubric, parent, false)
        return RubricViewHolder(itemView)
    }

    /**
     * Removes every rubric that equals one of these two, so the match depends on how Rubric
     * defines equals.
     */
    fun removeHiddenRubrics() {
        val hiddenRubrics = listOf(
            Rubric("muda", "Muda", "Artikel tentang dunia anak muda dan komunitasnya.", imageUrl = ""),
            Rubric("investigasi", "Investigasi", "Investigasi", imageUrl = "")
        )

        rubrics.removeAll(hiddenRubrics)
    }
}
