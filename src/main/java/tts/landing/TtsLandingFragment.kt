/*
 * Shows the TTS section of the general data. It observes the activity-shared GeneralViewModel with
 * the view's lifecycle and asks for the data when none has loaded. It renders into the binding
 * either the available content with its listen action or the coming-soon state. The binding lives
 * from onCreateView to onDestroyView, and the render methods check for it before use.
 */
package tts.landing

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import app.result.ApiResult
import app.state.AppState
import app.ui.binding.TtsBinding
import coil.load
import id.kompas.app.R
import id.kompas.app.refactor.data.remote.dto.general.Android
import id.kompas.app.refactor.presentation.view.viewmodel.GeneralViewModel
import id.kompas.app.refactor.presentation.view.webview.WebViewTtsActivity

/**
 * The TTS tab of the home screen's bottom menu (HomeFragment's fourth page): the TTS config of the
 * general data (Android.TTS) shown on fragment_tts. Its action opens WebViewTtsActivity on the
 * config's ttsUrl; a config that says unavailable shows the coming-soon state.
 */
class TtsLandingFragment : Fragment() {
    private val generalViewModel by activityViewModels<GeneralViewModel>()
    private var _binding: TtsBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = TtsBinding.inflate(inflater, container, false)
        _binding = binding
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The observer ends with the view; a recreated view observes again and receives the
        // current value. A success holding another value type, or lacking the tts path, shows
        // nothing. States other than success and unknown error are ignored.
        generalViewModel.generalDataLiveData.observe(viewLifecycleOwner) { result ->
            when (result) {
                is ApiResult.ApiSuccess<*> -> {
                    val data = result.value as? id.kompas.app.refactor.data.remote.dto.general.GeneralDataDTO
                    data?.result?.android?.tts?.let(::showTts)
                }
                is ApiResult.ApiUnknownError -> showError()
                else -> {}
            }
        }
        // Fetches only when no success is held, so returning to the tab reuses data already
        // loaded.
        if (generalViewModel.generalDataLiveData.value !is ApiResult.ApiSuccess<*>) generalViewModel.getGeneralData()
    }

    private fun showTts(tts: Android.TTS) {
        val binding = _binding ?: return
        val dark = AppState.isDarkMode
        binding.errorStateView.root.isVisible = false
        binding.scrollContent.isVisible = true
        // The first content entry fills the title and subtitle, and the rest become title and
        // description rows. For example, three entries give the intro plus four TextViews. Empty
        // content leaves both texts blank.
        val intro = tts.content.firstOrNull()
        binding.tvTitleTts.text = intro?.title.orEmpty()
        binding.tvSubtitleTts.text = intro?.description.orEmpty()
        // Cleared before the availability check, so a repeated delivery never doubles the rows in
        // either state.
        binding.llContentContainer.removeAllViews()
        // Coming soon replaces the intro texts and hides the action; ivLogo is not loaded in this
        // state.
        if (!tts.isAvailable) {
            binding.ivTtsLogo.load(if (dark) tts.image.comingSoonDark else tts.image.comingSoonLight)
            binding.tvTitleTts.text = getString(R.string.tts_coming_soon)
            binding.tvSubtitleTts.text = ""
            binding.rlAction.isVisible = false
            binding.layoutActionTts.root.isVisible = false
            return
        }
        binding.ivLogo.load(if (dark) tts.image.headerDark else tts.image.headerLight)
        binding.ivTtsLogo.load(if (dark) tts.image.mainDark else tts.image.mainLight)
        tts.content.drop(1).forEach { item ->
            binding.llContentContainer.addView(TextView(requireContext()).apply { text = item.title })
            binding.llContentContainer.addView(TextView(requireContext()).apply { text = item.description })
        }
        binding.rlAction.isVisible = true
        binding.layoutActionTts.root.isVisible = true
        binding.layoutActionTts.root.setOnClickListener { openTts(tts.ttsUrl) }
    }

    /**
     * Only reveals the error view; content already shown stays visible.
     */
    private fun showError() {
        _binding?.errorStateView?.root?.isVisible = true
    }

    private fun openTts(url: String) {
        startActivity(Intent(requireContext(), WebViewTtsActivity::class.java).putExtra("slug", url))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
