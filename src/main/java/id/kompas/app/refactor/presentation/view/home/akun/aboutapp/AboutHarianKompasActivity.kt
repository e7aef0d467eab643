/*
 * Lists three titled links about Harian Kompas in a RecyclerView and records a screen_view event
 * when the screen opens. createContentView inflates the binding first. setContentViewBinding then
 * tracks the event, attaches the layout manager and adapter, wires the back button and fills the
 * adapter, so _binding must exist before these steps run. Both screen events and user properties
 * go to a single AnalyticsTracker instance.
 */
package id.kompas.app.refactor.presentation.view.home.akun.aboutapp

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import analytics4.UserPropertiesTrackerParams
import app.analytics7.AccountTracker
import app.analytics7.AnalyticsTracker
import app.analytics7.ScreenType
import app.ui.binding.AboutBinding
import id.kompas.app.R
import id.kompas.app.refactor.presentation.view.BaseActivity2
import adapter.AboutLinkAdapter
import model.AboutLinkItem

class AboutHarianKompasActivity : BaseActivity2(), AccountTracker {
    /**
     * This is lateinit. Reading it before createContentView has run throws
     * UninitializedPropertyAccessException.
     */
    lateinit var _binding: AboutBinding
    private val shareTracker = AnalyticsTracker()

    override fun createContentView(inflater: LayoutInflater): View {
        _binding = AboutBinding.inflate(layoutInflater)
        return _binding.root
    }

    override fun setContentViewBinding(
        savedInstanceState: Bundle?,
        view: View,
    ) {
        // The screen view is tracked before any view setup.
        trackEvent("screen_view", ScreenType.ABOUT_HARIAN)
        setupRecyclerView()
        setupActions()
    }

    override fun setUserPropertiesAccount(
        context: Context,
        guid: String,
        model: UserPropertiesTrackerParams?,
        theme: String?,
    ) {
        shareTracker.setUserPropertiesAccount(context, guid, model, theme)
    }

    /**
     * The adapter is built lazily on first access, in setupRecyclerView. setupActions later fills
     * that same instance.
     */
    private val adapter: AboutLinkAdapter by lazy { createAdapter() }

    private fun createAdapter() = AboutLinkAdapter()

    private fun setupRecyclerView() {
        _binding.rvAbout.layoutManager =
            LinearLayoutManager(
                this,
                LinearLayoutManager.VERTICAL,
                false,
            )
        _binding.rvAbout.adapter = adapter
    }

    private fun setupActions() {
        _binding.ivBack.setOnClickListener { finish() }
        // The items are set after the adapter is attached to rvAbout.
        adapter.setItems(createLinks())
    }

    /**
     * Each item pairs a title resource with its matching URL resource. The insertion order sets
     * the order shown on screen.
     */
    fun createLinks(): List<AboutLinkItem> {
        val links = ArrayList<AboutLinkItem>()
        links.add(AboutLinkItem(getString(R.string.title_about_harian_kompas_1), getString(R.string.url_about_harian_kompas_1)))
        links.add(AboutLinkItem(getString(R.string.title_about_harian_kompas_2), getString(R.string.url_about_harian_kompas_2)))
        links.add(AboutLinkItem(getString(R.string.title_about_harian_kompas_3), getString(R.string.url_about_harian_kompas_3)))
        return links
    }

    /**
     * Passes the event name and screen type straight to shareTracker.
     */
    fun trackEvent(
        eventName: String,
        type: ScreenType,
    ) {
        shareTracker.trackScreenEvent(eventName, type)
    }
}
