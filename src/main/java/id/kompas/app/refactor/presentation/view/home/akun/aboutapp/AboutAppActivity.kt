/*
 * Shows a static about-the-app screen. The binding inflated in createContentView supplies a
 * vertical list, filled by a lazily created adapter, and a back button that finishes the activity.
 * The setup steps in setContentViewBinding read the lateinit binding, so createContentView must
 * have run first.
 */
package id.kompas.app.refactor.presentation.view.home.akun.aboutapp

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.AboutAppBinding
import model.AboutItem
import adapter.AboutAppAdapter
import id.kompas.app.R
import id.kompas.app.refactor.presentation.view.BaseActivity2

class AboutAppActivity : BaseActivity2() {

    private lateinit var _binding: AboutAppBinding
    private val adapter: AboutAppAdapter by lazy { AboutAppAdapter() }

    override fun createContentView(inflater: LayoutInflater): View {
        _binding = AboutAppBinding.inflate(layoutInflater)
        return _binding.root
    }

    override fun setContentViewBinding(savedInstanceState: Bundle?, view: View) {
        setupRecyclerView()
        setupViews()
    }

    private fun setupRecyclerView() {
        _binding.contactList.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        _binding.contactList.adapter = adapter
    }

    private fun setupViews() {
        _binding.backButton.setOnClickListener { finish() }
        // The three entries are rebuilt from string resources on each call and handed to the
        // adapter in one list.
        adapter.submitList(buildAboutItems())
    }

    /**
     * The first entry pairs its title with an empty second value, while the other two pair a title
     * with a URL string resource.
     */
    private fun buildAboutItems(): List<AboutItem> = mutableListOf(
        AboutItem(getString(R.string.title_about_app_1), ""),
        AboutItem(
            getString(R.string.title_about_app_2),
            getString(R.string.url_about_app_2)
        ),
        AboutItem(
            getString(R.string.title_about_app_3),
            getString(R.string.url_about_app_3)
        )
    )
}
