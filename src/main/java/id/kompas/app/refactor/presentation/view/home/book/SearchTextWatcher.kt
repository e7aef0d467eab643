/*
 * Debounces search input. Each non-blank change cancels the pending job and starts a new one on
 * the main thread. After one second it tracks the keyword, resets queryCleared, shows the clear
 * button, and filters the adapter with the trimmed text. Blank text cancels the pending search and
 * restores the default look. For example, typing "a" then "ab" within a second filters only by
 * "ab".
 */
package id.kompas.app.refactor.presentation.view.home.book

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.lifecycle.lifecycleScope
import app.paywall2.hide
import app.ui.binding.SearchBookBinding
import id.kompas.app.R
import logging.Logger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class SearchTextWatcher(
    private val binding: SearchBookBinding,
    private val activity: SearchBookActivity
) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        // Not used
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // Not used
    }

    override fun afterTextChanged(s: Editable?) {
        if (!s.isNullOrBlank()) {
            activity.searchJob?.cancel()
            try {
                // Launching in the activity's lifecycleScope ties the job to the activity, so it
                // is cancelled when the activity is destroyed.
                activity.searchJob = activity.lifecycleScope.launch(Dispatchers.Main) {
                    // wait for typing to pause before searching
                    delay(1000L)
                    // The text is read when the delay ends, not when the change happened.
                    activity.handleAction(88, s.toString().trim())
                    activity.queryCleared = false
                    binding.imbClear.visibility = View.VISIBLE
                    binding.etSearch.setBackgroundResource(R.drawable.shape_rounded_search_text_change)
                    activity.adapter.filter.filter(s.toString().trim())
                }
            } catch (e: Exception) {
                Logger.log.write("Search Exception ${e.printStackTrace()}")
            }

        } else {
            // A blank field cancels the pending search so a stale query cannot filter after the
            // field is emptied.
            activity.searchJob?.cancel()
            binding.etSearch.setBackgroundResource(R.drawable.shape_rounded_search)
            binding.imbClear.visibility = View.GONE
            activity.updateTitle(SearchBookActivity.STATE_DEFAULT)
            binding.llNotFound.hide()

        }
    }
}
