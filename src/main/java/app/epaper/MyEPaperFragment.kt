/*
 * Shows the downloaded e-papers in a two-column Compose grid with one tab per e-paper config, and
 * lets the user open an item in the PSPDFKit viewer or delete it after confirming in a dialog. The
 * tab list, selected tab and items live in MyEPaperViewModel. The config list and loading flag
 * come from BaseEpaperViewModel, shared with the parent fragment and observed only once the view
 * exists. onViewCreated sets the content first, then logs the screen, applies the default tabs,
 * builds the dialog and starts observing.
 */
package app.epaper

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.fragment.app.viewModels
import com.pspdfkit.PSPDFKit
import id.kompas.app.R
import id.kompas.app.refactor.presentation.view.home.epaper.CustomActivityPspdfkit
import id.kompas.app.refactor.presentation.view.home.epaper.viewmodel.BaseEpaperViewModel
import id.kompas.app.refactor.presentation.view.home.epaper.viewmodel.MyEPaperViewModel
import id.kompas.app.service.model.epaper.EPaperConfigEntities
import app.analytics8.AnalyticsSink
import app.analytics8.AnalyticsTracker
import app.appbar.EpaperTabs
import app.appbar.TabColors
import app.callback.Callback
import theme.LocalAppColors
import app.mapper.toEPaperDownload
import app.epaper3.Epaper2.EpaperData
import app.modifier.dropShadow
import app.shimmer.EpaperCardShimmer
import app.shimmer.ShimmerColumns
import app.shimmer.ShimmerGrid
import theme.AppTheme
import analytics4.UserPropertiesTrackerParams
import app.ui.binding.DialogConfirmationBinding
import app.ui.binding.FragmentMyEpaperBinding
import app.window.ScreenLogger
import epaper.DownloadStatus
import epaper.EmptyBox
import epaper.EpaperAction
import epaper.EpaperPage
import epaper.EpaperTitle

class MyEPaperFragment : HiltPreferenceFragment(), Callback, AnalyticsSink {

    private lateinit var binding: FragmentMyEpaperBinding

    /**
     * Tracking is delegated here: both AnalyticsSink overrides and clearTracking forward to this
     * instance.
     */
    private val analyticsTracker = AnalyticsTracker()

    private val screenLogger = ScreenLogger()

    /**
     * Assigned in setupDialog during onViewCreated, so onDestroyView's dismiss relies on that step
     * having run for the current view.
     */
    private lateinit var dialog: Dialog
    /**
     * Inflated in onCreateView, before setupDialog uses its root as the dialog's content view.
     */
    private lateinit var dialogBinding: DialogConfirmationBinding

    val viewModel by viewModels<MyEPaperViewModel>()
    /**
     * Scoped to the parent fragment, so this fragment must be hosted as a child fragment;
     * requireParentFragment throws otherwise.
     */
    private val baseViewModel by viewModels<BaseEpaperViewModel>(
        ownerProducer = { requireParentFragment() }
    )

    /**
     * Holds the latest loading flag from the shared view model and starts as true before the first
     * emission.
     */
    private var isReady = true

    /**
     * These getters read the view model on every access, so the Compose content and selectEpaper
     * always see the current tab state.
     */
    private val selectedEpaper
        get() = viewModel.currentTab

    private val selectedTabIndex
        get() = viewModel.selectedIndex

    private val tabs
        get() = viewModel.tabs

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        binding = FragmentMyEpaperBinding.inflate(inflater, container, false)

        // Inflated without a parent because it becomes a Dialog's content view rather than part of
        // this fragment's layout.
        dialogBinding = DialogConfirmationBinding.inflate(layoutInflater)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupContent()
        trackScreenView()
        initDefaults()
        setupDialog()
        observeViewModel()
    }

    override fun onDestroyView() {
        // Dismissed before the view goes away so the dialog window does not outlive it.
        dialog.dismiss()
        super.onDestroyView()
    }

    override fun onStarted() {
        // Returns the grid to the top item whenever this callback fires.
        viewModel.scrollTo(0)
    }

    override fun observeViewModel() {
        // Each config emission replaces the tabs; onTabsChanged unwraps with !!, so a null
        // emission throws NullPointerException.
        baseViewModel.configs.observe(viewLifecycleOwner, ::onTabsChanged)
        baseViewModel.getLoadingState().observe(viewLifecycleOwner, ::onReadyChanged)
    }

    override fun ePaperScreenView(screenName: String, screenClass: String, context: Context?) {
        analyticsTracker.ePaperScreenView(screenName, screenClass, context)
    }

    override fun setUpUserAnalytics(guid: String, screenName: String, screenClass: String, data: UserPropertiesTrackerParams?) {
        analyticsTracker.setUpUserAnalytics(guid, screenName, screenClass, data)
    }

    private fun setupDialog() {
        // A title-less window that spans the full width and wraps its content height.
        dialog = Dialog(requireContext()).apply {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            setContentView(dialogBinding.root)
            window?.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
            )
        }
        dialogBinding.tvDeleteDataTitle.text = getString(R.string.dialog_title_delete_epaper)
        dialogBinding.tvDeleteDataContent.text = getString(R.string.dialog_subtitle_delete_epaper)
        dialogBinding.btCancel.text = getString(R.string.title_kembali)
        dialogBinding.btAccept.text = getString(R.string.delete_data_dialog_confirm)
        // The red background marks the accept button as the destructive choice.
        dialogBinding.btAccept.setBackgroundResource(R.drawable.shape_button_red_rounded_4dp)
    }

    private fun onTabsChanged(tabs: List<EPaperConfigEntities>?) {
        setTabs(tabs!!)
    }

    private fun onReadyChanged(loading: Boolean) {
        isReady = loading
    }

    private fun showDeleteDialog(item: EpaperData) {
        dialog.show()
        // Listeners are reassigned on every show, so the accept button always captures the item of
        // the latest request and never a previous one.
        dialogBinding.btAccept.setOnClickListener { onDeleteConfirmed(item, it) }
        dialogBinding.btCancel.setOnClickListener { onDeleteCancelled(it) }
    }

    /**
     * Order: remove the item from the view model, close the dialog, send the delete event, then
     * clear PSPDFKit caches only if the fragment still has a context.
     */
    private fun onDeleteConfirmed(item: EpaperData, view: View?) {
        viewModel.removeLocalEpaper(item)
        dialog.dismiss()
        clearTracking()
        context?.let { PSPDFKit.clearCaches(it, false) }
    }

    private fun onDeleteCancelled(view: View?) {
        dialog.dismiss()
    }

    /**
     * Returns true only when it asks the view model to change tabs. A null config returns false;
     * re-selecting the current tab returns false unless force is true.
     */
    fun selectEpaper(epaperOf: EPaperConfigEntities?, force: Boolean = false): Boolean {
        if (epaperOf == null) {
            return false
        }

        // Compares with equals, so an equal but distinct config counts as already selected.
        if (selectedEpaper == epaperOf && !force) {
            return false
        }

        viewModel.selectTab(epaperOf)

        return true
    }

    private fun trackScreenView() {
        ePaperScreenView("Hal. ePaper Saya", "MyEpaperFragment")
    }

    private fun setupContent() {
        binding.composeView.setContent {
            AppTheme {
                val epapers = viewModel.currentTabItems
                // A null result is shown as an empty list; resultState decides whether that
                // means empty or loading.
                val items = epapers?.data ?: emptyList()
                val gridState = rememberLazyGridState()
                // Top offset of the empty state below the header
                val headerHeight = (if (!selectedEpaper?.title.isNullOrBlank() && !selectedEpaper?.desc.isNullOrBlank()) 75 else 95).dp
                // Shared by the real grid and the shimmer so the loading placeholder matches the
                // final layout.
                val columnCount = 2
                EpaperPage(
                    modifier = Modifier
                        .background(LocalAppColors.current.background.primary)
                        .fillMaxWidth(),
                    items = items,
                    gridState = gridState,
                    resultState = epapers,
                    downloadStatus = { DownloadStatus.Downloaded },
                    columns = columnCount,
                    contentPadding = PaddingValues(bottom = 20.dp),
                    itemPadding = PaddingValues(16.dp, 6.dp, 16.dp, 10.dp),
                    toolbarHeight = 70.dp,
                    onAction = { action ->
                        if (action is EpaperAction.CardClick) {
                            openPdfViewer(action.item)
                        } else if (action is EpaperAction.RemoveEpaper) {
                            showDeleteDialog(action.item)
                        }
                    },
                    header = {
                        item(span = { GridItemSpan(maxLineSpan) }) {
                            EpaperTitle(
                                Modifier
                                    .padding(bottom = 11.dp)
                                    .padding(horizontal = 16.dp),
                                selectedEpaper?.title ?: "",
                                selectedEpaper?.desc ?: "",
                            )
                        }
                    },
                    toolbarContent = { appBarState ->
                        EpaperTabs(
                            modifier = Modifier
                                .fillMaxWidth()
                                .dropShadow(if (appBarState.hasScrolled) 10.dp else null)
                                .background(LocalAppColors.current.background.primary)
                                .height(appBarState.height),
                            tabs = tabs,
                            selectedIndex = selectedTabIndex,
                            colors = TabColors.defaults(),
                            onTabClick = { _, clickedTab -> selectEpaper(clickedTab) },
                            label = { it.title },
                        )
                    },
                    emptyContent = {
                        EmptyBox(
                            R.drawable.ic_epaper_empty,
                            R.string.epaper_not_downloaded,
                            R.string.epaper_not_downloaded_desc,
                            Modifier.fillMaxWidth(),
                            padding = PaddingValues(20.dp, headerHeight, 20.dp, 20.dp),
                        )
                    },
                    loadingContent = {
                        ShimmerGrid(
                            modifier = Modifier.fillMaxWidth(),
                            columns = ShimmerColumns.Fixed(columnCount),
                            itemCount = 6,
                            spacing = 16.dp,
                            contentPadding = PaddingValues(16.dp, 6.dp, 16.dp, 16.dp),
                            itemContent = { EpaperCardShimmer() },
                        )
                    },
                )
            }
        }
    }

    /** Shows the default tabs, the first selected, until the host's configs arrive. */
    private fun initDefaults() = setTabs(tabs)

    /**
     * All tab updates, from the defaults and from the host's configs, pass through the view model
     * here.
     */
    private fun setTabs(tabs: List<EPaperConfigEntities>) {
        viewModel.updateTabs(tabs)
    }

    fun openPdfViewer(ePaper: EpaperData, page: Int? = null) {
        // If the fragment is detached, context is null and nothing opens.
        context?.let { context ->
            val issue = ePaper.toEPaperDownload(null)
            CustomActivityPspdfkit.start(
                context = context,
                data = issue,
                page = page,
                tabName = "Epaper Saya Page"
            )
        }
    }

    fun clearTracking() {
        // Records a delete-edition analytics event; onDeleteConfirmed calls it after every
        // confirmed removal.
        analyticsTracker.trackDeleteEdition()
    }

}
