/*
 * Shows a fixed translation disclaimer in a WebView, with the link color and page theme following
 * a mode code. Each Int emitted by getMembershipStatusLive is stored in themeMode. Every emission
 * rebuilds the paragraph through buildNoticeHtml, wraps it with HtmlThemeBuilder using the same
 * mode and reloads the WebView. The observer is tied to the view lifecycle, so reloads stop with
 * the view.
 */
package app.ui2

import ui.BaseFragment
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import app.ui.binding.AiTranslationSheetBinding
import app.webview.HtmlThemeBuilder
import id.kompas.app.R
import id.kompas.app.refactor.presentation.view.viewmodel.DataStoreViewModel

class TranslationNoticeFragment:BaseFragment() {

    private var _binding: AiTranslationSheetBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, when the backing field is null.
     */
    private val binding get() = _binding!!
    private var themeMode:Int= 0
    private lateinit var _viewModelDataStore: DataStoreViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = AiTranslationSheetBinding.inflate(inflater, container, false)
        // Scoped to this fragment, so the view model outlives a destroyed and recreated view.
        _viewModelDataStore= ViewModelProvider(this)[DataStoreViewModel::class.java]
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registered before the first load. LiveData delivers only once the view lifecycle is
        // started, which happens after this method returns, so the first load uses the field's
        // current value.
        observeThemeMode()
        binding.wvDescription.setBackgroundColor(ContextCompat.getColor(binding.wvDescription.context, R.color.white_v2))
        binding.wvDescription.setLayerType(View.LAYER_TYPE_HARDWARE, null)
        // The page is first built with whatever themeMode holds at this moment. Later observer
        // updates change the field and reload the HTML.
        binding.wvDescription.loadDataWithBaseURL(null, HtmlThemeBuilder.buildThemedHtml(buildNoticeHtml(), themeMode, binding.wvDescription.resources), "text/html", "utf-8", null)
    }


    private fun observeThemeMode() {
        _viewModelDataStore.getMembershipStatusLive().observe(viewLifecycleOwner
        ) { code ->
            themeMode = code
            // The whole HTML is rebuilt, not just rethemed, because the link color inside it is
            // also picked from themeMode.
            binding.wvDescription.loadDataWithBaseURL(null, HtmlThemeBuilder.buildThemedHtml(buildNoticeHtml(), themeMode, binding.wvDescription.resources), "text/html", "utf-8", null)
        }
    }

    private fun buildNoticeHtml(): String {
        // Mode 0 follows the system night mode; only dark uses the lighter link color.
        val linkColor = when (themeMode) {
            0 -> {
                // For example, UI_MODE_NIGHT_YES yields the #5AABFC style, while NIGHT_NO or an
                // undefined mode yields #057DF4.
                val uiMode=resources.configuration?.uiMode?.and(Configuration.UI_MODE_NIGHT_MASK)
                when {
                    uiMode==Configuration.UI_MODE_NIGHT_NO -> "style=\"color:#057DF4\""
                    uiMode==Configuration.UI_MODE_NIGHT_YES -> "style=\"color:#5AABFC\""
                    else -> "style=\"color:#057DF4\""
                }

            }
            1 -> "style=\"color:#057DF4\""
            2 -> "style=\"color:#5AABFC\""
            else -> "style=\"color:#057DF4\""
        }

        // linkColor is spliced in as a raw style attribute on the mail link; theming of the rest
        // of the page is left to HtmlThemeBuilder.
        return "<p>" +
                "Please note that this article was automatically translated using Microsoft Azure Open AI and Google Translation AI. " +
                "We cannot ensure that the entire content is translated accurately. " +
                "If you spot any errors or inconsistencies, contact us at " +
                "<a href=\"mailto:hotline@newsdesk.example\" $linkColor>hotline@newsdesk.example</a>. " +
                "Thank you for your understanding." +
                "</p>"
    }

    companion object
}
