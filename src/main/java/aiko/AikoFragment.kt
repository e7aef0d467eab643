package aiko

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import aiko4.AikoScreen
import id.kompas.app.refactor.presentation.view.home.ai.viewmodel.AikoChatViewModel
import theme.AppTheme

/**
 * The AI tab of the home screen's bottom menu (HomeFragment's third page): the assistant's
 * AikoScreen, over the chat view model the dashboard's factory creates.
 */
class AikoFragment : Fragment() {
    private val viewModel by activityViewModels<AikoChatViewModel>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            setContent { AppTheme { AikoScreen(viewModel = viewModel) } }
        }

    /** The page in front loads the topics and quota of the reader signed in by now. */
    override fun onResume() {
        super.onResume()
        viewModel.refreshAll()
    }
}
