package app.search

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.fragment.inject.SearchFoundFragment
import app.fragment.inject.SearchNotFoundFragment
import app.ui.binding.SearchResultBinding
import ui.BaseFragment

/**
 * The search result screen opened on top of the dashboard. It shows the searched term from its
 * "searchTerms" argument and hosts the found list; when that list comes back empty with no rubric
 * filter, [showFilterFragment] swaps in the not-found screen. Back leaves the screen.
 */
class SearchResultFragment : BaseFragment() {
    private var binding: SearchResultBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = SearchResultBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = binding ?: return
        binding.etSearch.setText(arguments?.getString("searchTerms").orEmpty())
        binding.imbBack.setOnClickListener { parentFragmentManager.popBackStack() }
        if (savedInstanceState == null) show(SearchFoundFragment())
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    /** Shows the not-found screen for the same search in place of the result list. */
    fun showFilterFragment() {
        show(SearchNotFoundFragment())
    }

    private fun show(fragment: Fragment) {
        val container = binding?.fragmentContainer ?: return
        fragment.arguments = Bundle(arguments ?: Bundle())
        childFragmentManager.beginTransaction()
            .replace(container.id, fragment)
            .commit()
    }
}
