/*
 * Shows a vertical list made of one heading string and three contact entries (WhatsApp, telephone
 * and mail), and passes account analytics calls on to a private tracker. The base class first asks
 * createContentView for the root view, which assigns the lateinit _binding. setContentViewBinding
 * then sends the screen event, attaches the adapter and fills it. Any helper that reads _binding
 * fails if it runs before createContentView.
 */
package id.kompas.app.refactor.presentation.view.home.akun.contactus

import app.analytics7.AccountTracker
import app.analytics7.AnalyticsTracker
import app.analytics7.ScreenType
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.contactus.ui.ContactUsAdapter
import app.contactus.ContactUs
import app.ui.binding.ContactUsBinding
import id.kompas.app.R
import id.kompas.app.refactor.presentation.view.BaseActivity2
import analytics4.UserPropertiesTrackerParams

class ContactUsActivity : BaseActivity2(), AccountTracker {
    private lateinit var _binding: ContactUsBinding
    /**
     * Built lazily on first access, which happens when setupRecyclerView attaches it.
     * setupListeners later fills that same instance.
     */
    val adapter by lazy { createAdapter() }

    private fun createAdapter(): ContactUsAdapter {
        return ContactUsAdapter()
    }

    private fun setupRecyclerView() {
        _binding.rvContactUs.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        _binding.rvContactUs.adapter = adapter
    }

    /**
     * The list is typed Any because it holds a String heading followed by ContactUs entries, so
     * the adapter must handle both kinds. Entries keep the order heading, wa, tel, mail, and the
     * type string is what tells them apart.
     */
    private fun buildContactItems(): List<Any> {
        val items = mutableListOf<Any>()
        items.add(getString(R.string.txt_contact_us))
        items.add(
            ContactUs(
                icon = R.drawable.ic_whatsapp,
                title = getString(R.string.contact_whatsapp),
                type = "wa"
            )
        )
        items.add(
            ContactUs(
                icon = R.drawable.ic_call_blue_24,
                title = getString(R.string.contact_telephone),
                type = "tel"
            )
        )
        items.add(
            ContactUs(
                icon = R.drawable.ic_mail_blue_24,
                title = getString(R.string.contact_mail),
                type = "mail"
            )
        )
        return items
    }

    private fun setupListeners() {
        _binding.ivBack.setOnClickListener(this::onCloseClicked)

        // Runs after setupRecyclerView, so the items land in the adapter that is already attached.
        adapter.setItems(buildContactItems())
    }

    /**
     * The unused view parameter is there so the method reference fits View.OnClickListener.
     */
    private fun onCloseClicked(view: View) {
        finish()
    }

    override fun createContentView(inflater: LayoutInflater): View {
        // Uses the activity's own layoutInflater rather than the inflater parameter.
        _binding = ContactUsBinding.inflate(layoutInflater)
        return _binding.root
    }

    override fun setContentViewBinding(savedInstanceState: Bundle?, view: View) {
        // The screen view is sent on every setContentViewBinding call, before the list is built.
        trackScreenEvent("screen_view", ScreenType.CONTACT_US)
        setupRecyclerView()
        setupListeners()
    }

    private val analytics = AnalyticsTracker()
    override fun setUserPropertiesAccount(
        context: Context,
        guid: String,
        model: UserPropertiesTrackerParams?,
        theme: String?
    ) {
        // Pure delegation, with no checks of its own.
        analytics.setUserPropertiesAccount(context, guid, model, theme)
    }
    fun trackScreenEvent(eventName: String, type: ScreenType) {
        analytics.trackScreenEvent(eventName, type)
    }
}
