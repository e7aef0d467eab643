/*
 * Shows a bottom sheet that lists strings, with a search field that filters them
 * case-insensitively while keeping selectedData marked. The constructor list is given to the
 * adapter once in onViewCreated, and each text change rebuilds the filtered list and replaces the
 * adapter's items. Picking an item forwards it to the registered SelectionListener, and cancelling
 * or dragging the sheet to hidden calls onDismiss. The listener and title live in fields, so
 * setSelectionListener and setDialogTitle can be called before the view exists.
 */
package id.kompas.app.refactor.presentation.view.home.akun.dasbor.myaccount.domicile

import android.content.DialogInterface
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import ui.base.BaseBottomSheetFragment
import app.ui.binding.DomicileSheetBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import app.domicile.DomicileAdapter

class SearchListBottomSheet constructor(private val data: List<String> = emptyList(), private val selectedData: String? = null) :
    BaseBottomSheetFragment() {
    /**
     * Set in onCreateView and null before that, so every view access goes through safe calls.
     */
    private var binding: DomicileSheetBinding? = null
    private var adapter: DomicileAdapter? = null
    private var listener: SelectionListener? = null
    /**
     * Holds a title set before inflation so onViewCreated can apply it.
     */
    private var title = ""

    interface SelectionListener {
        fun onItemSelected(selectedItem: String)
        fun onDismiss()
    }

    companion object {
    }

    /**
     * Example: data ["Jakarta", "Bandung"] with query "AN" gives ["Bandung"]; an empty query
     * matches every item and restores the full list.
     */
    private fun filterItems(query: String?) {
        if (query != null) {
            val filteredItems = mutableListOf<String>()

            for (item in data) {
                if (item.lowercase().contains(query.lowercase())) {
                    filteredItems.add(item)
                }
            }

            adapter?.setItems(filteredItems, selectedData)
        }
    }


    fun setSelectionListener(callback: SelectionListener) {
        this.listener = callback
    }

    /**
     * Covers cancelling, for example by back press or tapping outside; the hidden-state callback
     * covers dragging the sheet down.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        listener?.onDismiss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DomicileSheetBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val bottomSheetDialog = dialog as BottomSheetDialog
        // Opens fully expanded rather than at peek height.
        bottomSheetDialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED

        bottomSheetDialog.behavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    listener?.onDismiss() // Notify the listener when the sheet is hidden
                    dismiss() // Dismiss the dialog
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
            }
        })
        adapter = DomicileAdapter(requireContext()).apply {
            setListener(object : DomicileAdapter.DomicileSelectListener {
                override fun onSelected(item: String?) {
                    // A null item from the adapter is passed on as an empty string.
                    listener?.onItemSelected(item.orEmpty())
                }
            })
        }

        binding?.rvContent?.adapter = adapter
        binding?.rvContent?.layoutManager = LinearLayoutManager(requireContext())

        binding?.tvTitle?.text = title

        // The initial fill uses addItems with the full data, while filtering later replaces the
        // items through setItems.
        adapter?.addItems(data, selectedData)

        binding?.etSearch?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                // This method is called before the text changes
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // This method is called when the text changes
            }

            override fun afterTextChanged(s: Editable?) {
                // This method is called after the text changes
                if (s != null) {
                    val query = s.toString()
                    filterItems(query)
                }
            }
        })

    }

    fun setDialogTitle(title: String) {
        // Updates the view if it already exists; otherwise the stored title is shown once the view
        // is created.
        binding?.tvTitle?.text = title
        this.title = title
    }

}
