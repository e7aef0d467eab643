/*
 * Call setSelectedFilter and setFilterSelectionCallback before the view is created: onCreateView
 * checks the radio whose label equals selectedFilter, and Apply reports the label of the first
 * checked radio. Both values are plain fields, read only when the view is built and when Apply is
 * tapped.
 */
package bookfilter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.binding.BookFilterBottomSheetBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import id.kompas.app.R

/**
 * The e-book list's sort choice: newest upload, publication date or A-Z. Apply hands the chosen
 * label to the callback and closes the sheet.
 */
class EbookFilterBottomSheet : BottomSheetDialogFragment() {

    interface FilterSelectionCallback {
        fun onFilterSelected(item: String)
    }

    private var callback: FilterSelectionCallback? = null
    /**
     * Empty until set, in which case no radio starts checked.
     */
    private var selectedFilter: String = ""

    fun setFilterSelectionCallback(callback: FilterSelectionCallback) {
        this.callback = callback
    }

    fun setSelectedFilter(filter: String) {
        selectedFilter = filter
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = BookFilterBottomSheetBinding.inflate(inflater, container, false)
        val options = listOf(
            binding.sortUploadedRadio to getString(R.string.txt_terbaru),
            binding.sortPublishedRadio to getString(R.string.txt_terbit),
            binding.sortAzRadio to getString(R.string.rb_a_z),
        )
        // If selectedFilter equals the txt_terbit string, only the published-date radio starts
        // checked.
        options.forEach { (radio, label) -> radio.isChecked = label == selectedFilter }
        binding.applyButton.setOnClickListener {
            // With no radio checked, or no callback set, nothing is reported, but the sheet still
            // closes.
            options.firstOrNull { it.first.isChecked }?.let { callback?.onFilterSelected(it.second) }
            dismiss()
        }
        return binding.root
    }
}
