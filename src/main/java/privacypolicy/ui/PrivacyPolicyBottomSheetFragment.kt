/*
 * Shows the privacy policy in a cancelable bottom sheet. onViewCreated asks the view model to load
 * the policy and then observes its state, showing a shimmer while loading and filling the list on
 * success. Any other state falls back to a policy bundled as a raw JSON resource and parsed with
 * Moshi. The agree button notifies the optional listener and dismisses the sheet, and show in the
 * companion builds the fragment, attaches the listener and shows it tagged with the class simple
 * name.
 */
package privacypolicy.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi

import app.model.Article2
import app.result.ApiResult
import app.ui.binding.PrivacyPolicyBottomSheetBinding
import app.paywall2.invisible
import app.paywall2.show
import id.kompas.app.R
import id.kompas.app.refactor.data.remote.dto.auth.privacypolicy.PrivacyPolicyResponseDTO
import id.kompas.app.refactor.presentation.view.auth.utils.bottomsheet.privacypolicy.viewmodel.PrivacyPolicyBottomSheetViewModel
import privacypolicy2.PrivacyPolicyAdapter
import util.RawResourceReader

class PrivacyPolicyBottomSheetFragment : BottomSheetDialogFragmentBase() {
    private val viewModel: PrivacyPolicyBottomSheetViewModel by viewModels()

    private lateinit var binding: PrivacyPolicyBottomSheetBinding

    private lateinit var adapter: PrivacyPolicyAdapter

    private lateinit var listener: PrivacyPolicyBottomSheetFragment.PrivacyPolicyListener

    interface PrivacyPolicyListener {
        /**
         * Called when the agree button is tapped, just before the sheet dismisses itself.
         */
        fun onClose()
    }

    private fun observeViewModel() {
        // Uses viewLifecycleOwner so updates stop with the sheet's view; handleUiState touches
        // adapter, so this must run after setupAdapter.
        viewModel.state.observe(viewLifecycleOwner) { state ->
            handleUiState(state)
        }
    }

    private fun handleUiState(state: ApiResult<List<Article2>>) {
        when (state) {
            is ApiResult.ApiLoading -> {
                setLoading(true)
            }

            is ApiResult.ApiSuccess -> {
                setLoading(false)
                adapter.setItems(state.value)
            }

            else -> {
                // Any state that is neither loading nor success, such as an error, shows the
                // bundled policy instead; if that cannot be parsed the list is set empty.
                setLoading(false)
                adapter.setItems(readPolicyItems())
            }
        }
    }

    private fun setupAdapter() {
        adapter = PrivacyPolicyAdapter()
        binding.rvContent.adapter = adapter
    }

    private fun setupViews() {
        binding.btnAgree.setOnClickListener { onCloseClick(it) }
        binding.shimmerView.setContent(PrivacyPolicySingletons.themedShimmer)
    }

    private fun onCloseClick(view: View) {
        // listener is only assigned through setListener, so the check avoids an
        // UninitializedPropertyAccessException when show was given null.
        if (::listener.isInitialized) listener.onClose()
        dismiss()
    }

    private fun setLoading(isLoading: Boolean) {
        if (isLoading) {
            binding.shimmerView.show()
            binding.contentGroup.invisible()
        } else {
            binding.shimmerView.invisible()
            binding.contentGroup.show()
        }
    }

    private fun readPolicyItems(): List<Article2> {
        val json = RawResourceReader.readRawResource(
            requireActivity(),
            R.raw.privacy_policy
        ).toString()

        val moshi = Moshi.Builder().build()

        var policyDTO: PrivacyPolicyResponseDTO? = null

        try {
            val jsonAdapter: JsonAdapter<PrivacyPolicyResponseDTO> =
                moshi.adapter(PrivacyPolicyResponseDTO::class.java)
            policyDTO = jsonAdapter.fromJson(json)
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
            FirebaseCrashlytics.getInstance()
                .log("Error BEGIN_ARRAY BEGIN_OBJECT ${PrivacyPolicyBottomSheetFragment::class.java.simpleName}")
        }

        return policyDTO?.let {
            // Each content entry's body becomes one Article2, keeping the entries' order.
            mutableListOf<Article2>().also { list ->
                list.addAll(
                    it.result
                        .content.map { article -> Article2(article.body) })
            }
        } ?: emptyList()
    }

    fun setListener(listener: PrivacyPolicyListener) {
        this.listener = listener
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        isCancelable = true

        binding = PrivacyPolicyBottomSheetBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Loading is requested first; observing comes last so the adapter already exists when the
        // first state is handled.
        viewModel.getPrivacyPolicy()


        setupViews()

        setupAdapter()

        observeViewModel()
    }

    companion object {
        fun show(
            supportFragmentManager: FragmentManager,
            listener: PrivacyPolicyListener?
        ) {
            val dialog = PrivacyPolicyBottomSheetFragment()

            // A null listener leaves the lateinit field unset, which onCloseClick checks for.
            listener?.let { dialog.setListener(it) }

            dialog.show(
                supportFragmentManager,
                PrivacyPolicyBottomSheetFragment::class.java.simpleName
            )
        }
    }
}
