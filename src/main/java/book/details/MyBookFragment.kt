/*
 * Lists the device's downloaded e-books from MyBookViewModel and asks for them again each time the
 * fragment starts or resumes. Each emission of localEbookData replaces the adapter's whole
 * contents and switches the three empty-state views. A tap opens the book in
 * CustomActivityPspdfkit, and the settings link opens SettingBookActivity through resultLauncher.
 */
package book.details

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.paywall2.hide
import app.paywall2.show
import app.settings.book.MyBookAdapter
import app.ui.binding.MyBookBinding
import book.LocalEBookEntities
import id.kompas.app.refactor.presentation.view.KompasApp
import id.kompas.app.refactor.presentation.view.home.book.SettingBookActivity
import id.kompas.app.refactor.presentation.view.home.book.viewmodel.MyBookViewModel
import id.kompas.app.refactor.presentation.view.home.epaper.CustomActivityPspdfkit
import ui.base.BaseResultFragment

/**
 * The book tab's second page: the e-books downloaded to this device, opened in the reader on a
 * tap; the empty state shows while there are none. Its settings link opens the screen that deletes them.
 */
class MyBookFragment : BaseResultFragment() {

    private lateinit var binding: MyBookBinding
    /**
     * The view model stays scoped to this fragment; only its factory comes from the activity.
     */
    private val viewModel: MyBookViewModel by viewModels(factoryProducer = { requireActivity().defaultViewModelProviderFactory })
    /**
     * Created with the fragment, so it outlives a recreated view; the observer clears it before
     * refilling.
     */
    private val adapter = MyBookAdapter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = MyBookBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        adapter.setOnItemClickCallback(object : MyBookAdapter.MyBookListener {
            override fun onBookClicked(book: LocalEBookEntities) {
                // OPEN_FROM tells the reader where the book was opened from; the last argument is
                // passed as null.
                CustomActivityPspdfkit.start(
                    requireContext(), book, OPEN_FROM, KompasApp.subscriptionManager(), null
                )
            }

            override fun onBannerClosed() {
                // Closing the banner removes only the adapter's first banner item, not the book
                // list.
                adapter.removeFirstBanner()
            }
        })
        binding.tvSettingEbook.setOnClickListener {
            // Launched through the base class's result launcher rather than with a plain
            // startActivity.
            resultLauncher().launch(Intent(requireContext(), SettingBookActivity::class.java))
        }
        binding.rvContent.layoutManager = LinearLayoutManager(requireContext())
        binding.rvContent.adapter = adapter
        viewModel.localEbookData.observe(viewLifecycleOwner) { books ->
            adapter.clear()
            adapter.addItems(books)
            val empty = books.isEmpty()
            // For an empty list all three empty-state views show; with two books all three hide.
            listOf(binding.ivEmptyState, binding.tvEmptyContent, binding.tvEmptyContentDescription)
                .forEach { if (empty) it.show() else it.hide() }
        }
    }

    /**
     * Loads on start as well as on resume, so coming back to the tab picks up books downloaded or
     * deleted in the meantime.
     */
    override fun onStarted() {
        viewModel.loadLocalEbook()
    }

    override fun onResumed() {
        viewModel.loadLocalEbook()
    }

    companion object {
        /**
         * Origin label handed to the reader for books opened from this tab.
         */
        const val OPEN_FROM = "my book"
    }
}
