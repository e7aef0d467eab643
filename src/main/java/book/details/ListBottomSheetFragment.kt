package book.details

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.recommend.getBookTerms
import app.settings.book.BookInfoAdapter
import app.ui.binding.BookInfoBottomSheetBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.pspdfkit.R
import id.kompas.app.refactor.presentation.view.viewmodel.DataStoreViewModel

/**
 * Bottom sheet fragment that lists the book terms,
 * themed by the membership status.
 */
class ListBottomSheetFragment : BottomSheetDialogFragment() {
    /**
     * Binding for the fragment view.
     */
    private var binding: BookInfoBottomSheetBinding? = null

    /**
     * Instance of bottom sheet dialog.
     */
    private lateinit var dialog: BottomSheetDialog

    /**
     * Instance of view model data store
     */
    private lateinit var dataStoreViewModel: DataStoreViewModel

    /**
     * Store params of current bottom sheet.
     */
    private var contentLayoutParams: ConstraintLayout.LayoutParams? = null

    /**
     * The recycler adapter for the list.
     */
    val adapter by lazy {
        BookInfoAdapter()
    }

    /**
     * The value of membership status.
     */
    private var selectedIndex: Int = 0

    /**
     * The context of fragment.
     */
    private var context: Context? = null

    /**
     * Companion object to manage bottom sheet properties.
     */
    companion object {
        /**
         * These companion values are shared by every instance of this sheet, so the last
         * configured sheet sets them for all.
         */
        private var peekMargin: Int = 0
        private var expandedHeight: Int = 0
    }

    /**
     * Compute height of the sheet: the full screen height.
     */
    private fun computeSheetHeight(): Int {
        return resources.displayMetrics.heightPixels
    }

    /**
     * Sets up the recycler view and fills it with the book terms.
     */
    private fun setupRecyclerView() {
        binding?.rvBookDetailsInfo?.apply {
            layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
            adapter = this@ListBottomSheetFragment.adapter
        }
        // The items are filled only after the adapter is attached to the list.
        adapter.setItems(getBookTerms())
    }

    /**
     * Function to observe the membership status and apply it to the adapter.
     */
    private fun observeSelectedIndex() {
        dataStoreViewModel.getMembershipStatusLive().observe(this) { index ->
            selectedIndex = index
            adapter.setTheme(selectedIndex)
        }
    }

    /**
     * Called when the context of fragment <ListBottomSheetFragment> attached.
     * @param context <Context> - current object context.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        this.context = context
    }

    /**
     * Create a dialog that will be displayed by fragment.
     * @param savedInstanceState <Bundle?>
     * @return <Dialog> - bottom sheet dialog result.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // BottomSheetDialogFragment builds a BottomSheetDialog, so this cast holds unless that
        // creation is changed.
        dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        // The sheet is sized on show rather than here, because the design_bottom_sheet container
        // is looked up inside the shown dialog.
        dialog.setOnShowListener { di -> onDialogShow(di) }

        // set listener for callback when bottom sheet layout is shown
        dialog.behavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                // we don't do anything on state changed
            }

            // slideOffset runs from 0 (collapsed) to 1 (expanded); it is negative only between
            // collapsed and hidden.
            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                // Check if the BottomSheet is being expanded
                if (slideOffset > 0) {
                    // Calculate the top margin based on the slideOffset
                    val topMargin = ((expandedHeight - peekMargin) * slideOffset + peekMargin).toInt()
                    contentLayoutParams?.topMargin = topMargin
                } else {
                    // Reset the margin to the default value when the sheet is fully collapsed
                    contentLayoutParams?.topMargin = peekMargin
                }
            }
        })

        return dialog
    }

    /**
     * Called when the fragment view is created.
     * @param inflater <LayoutInflater> - inflater of the fragment layout.
     * @param container <ViewGroup?> - container of the fragment.
     * @param savedInstanceState <Bundle?>
     * @return <View?> - fragment view.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        binding = BookInfoBottomSheetBinding.inflate(inflater, container, false)
        return requireBinding().root
    }

    /**
     * Called when the fragment view is being destroyed.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding releases the view; requireBinding throws after this point.
        binding = null
    }

    /**
     * Used in the dialog show listener; configures the shown
     * bottom sheet based on the device's screen height.
     *
     * @param dialogInterface <DialogInterface> - Dialog object inside a Lambda expression.
     */
    private fun onDialogShow(dialogInterface: DialogInterface) {
        configureBottomSheet(dialogInterface as BottomSheetDialog)
    }

    private fun configureBottomSheet(bottomSheetDialog: BottomSheetDialog) {
        // If the sheet container is missing, the default height and peek are kept.
        val bottomSheet = bottomSheetDialog.findViewById<FrameLayout>(R.id.design_bottom_sheet) ?: return
        bottomSheet.let {
            // set bottom sheet state to be collapsed on showing
            BottomSheetBehavior.from(it).state = BottomSheetBehavior.STATE_COLLAPSED

            // get params of bottom sheet layout
            val layoutParams = it.layoutParams

            // Modify the height of the BottomSheet to 100% of the screen height
            val sheetHeight = computeSheetHeight()
            layoutParams.height = sheetHeight

            // assign the height to the expanded height to be used in slide
            expandedHeight = sheetHeight

            // set the updated params to bottom sheet
            it.layoutParams = layoutParams

            // disable the behavior to hide bottom sheet with gesture or scroll
            BottomSheetBehavior.from(it).isHideable = false

            // set the behavior to fit the contents of its child view
            BottomSheetBehavior.from(it).peekHeight = ((sheetHeight / 1.3).toInt())
            // With fit-to-contents on, there are only collapsed and expanded states, with no
            // half-expanded stop.
            BottomSheetBehavior.from(it).isFitToContents = true
        }
    }

    /**
     * Called when the fragment view is created.
     * @param view <View> - view of the fragment.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This view model is scoped to this fragment, so its data is not shared with the activity
        // or other fragments.
        dataStoreViewModel = ViewModelProvider(this)[DataStoreViewModel::class.java]

        observeSelectedIndex()
        setupRecyclerView()
    }

    /**
     * Provides the binding for the fragment view.
     */
    fun requireBinding() = binding!!
}
