/*
 * Shows a bottom sheet where the user picks a gender from two radio buttons and submits it through
 * MyAccountViewModel. Loaded user details preselect a button and enable saving, and later radio
 * changes update the gender field and the Save button the same way. Tapping Save sends the token
 * and name values held at that moment, and those arrive asynchronously from DataStoreViewModel
 * flows. The update result reaches the host through GenderSelectionCallback: success passes the
 * current gender, and failures request a reset. The binding is usable only between onCreateView
 * and onDestroyView.
 */
package myaccount

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.result.ApiResult.ApiEmpty
import app.result.ApiResult.ApiFailed
import app.result.ApiResult.ApiLoading
import app.result.ApiResult.ApiNetworkFailed
import app.result.ApiResult.ApiSuccess
import app.result.ApiResult.ApiUnknownError
import app.ui.binding.UpdateGenderBottomSheetBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import dagger.hilt.android.AndroidEntryPoint
import id.kompas.app.R
import id.kompas.app.refactor.presentation.view.home.akun.dasbor.myaccount.viewmodel.MyAccountViewModel
import id.kompas.app.refactor.presentation.view.viewmodel.DataStoreViewModel
import id.kompas.app.service.model.akun.UserDetail
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@AndroidEntryPoint
class ChangeGenderBottomSheetFragment : privacypolicy.ui.BottomSheetDialogFragmentBase() {

    companion object

    private var binding: UpdateGenderBottomSheetBinding? = null

    private val myAccountViewModel: MyAccountViewModel by viewModels()
    private val dataStoreViewModel: DataStoreViewModel by viewModels()

    private var token = ""
    private var memberId = ""
    private var userKey = ""
    private var userName = ""
    private var userEmail = ""

    // 0 = none selected, 1 = male, 2 = female
    private var gender = 0

    /**
     * Optional; if setCallback is never called, the safe calls below drop results silently.
     */
    private var callback: GenderSelectionCallback? = null
    interface GenderSelectionCallback {
        fun onGenderSelected(selectedGender: Int)
        fun onStateReset()
    }

    fun setCallback(callback: GenderSelectionCallback) {
        this.callback = callback
    }

    /**
     * Throws if used before onCreateView or after onDestroyView has cleared binding.
     */
    private val getBinding: UpdateGenderBottomSheetBinding get() = binding!!

    private fun observeAccountState() {
        myAccountViewModel.genderState.observe(viewLifecycleOwner) {
            when (it) {
                is ApiFailed,
                is ApiUnknownError,
                is ApiNetworkFailed -> {
                    callback?.onStateReset()
                }
                is ApiSuccess -> {
                    callback?.onGenderSelected(gender)
                }
                is ApiEmpty, is ApiLoading -> {}
            }
        }
    }

    private fun setupGenderListener() {
        // The listener compares ids against this captured binding instance, not whatever the
        // binding field holds later.
        val currentBinding = getBinding
        currentBinding.rgGender.setOnCheckedChangeListener { _, checkedId ->
            if (checkedId == currentBinding.rbMale.id) {
                gender = 1
                updateGenderSelection()
            }

            if (checkedId == currentBinding.rbFemale.id) {
                gender = 2
                updateGenderSelection()
            }
        }
    }

    private fun setupSaveListener() {
        getBinding.btnSave.setOnClickListener {
            // Until the token flow first emits, token is still the empty initial value.
            myAccountViewModel.updateGender(token, gender, userName, userEmail)
        }
    }

    private fun updateGenderSelection() {
        // Any value other than 1 or 2, including 0 from missing data, only disables Save and
        // leaves the radio checks as they are.
        when (gender) {
            1 -> {
                getBinding.rgGender.check(R.id.rb_male)
                getBinding.btnSave.isEnabled = true
            }
            2 -> {
                getBinding.rgGender.check(R.id.rb_female)
                getBinding.btnSave.isEnabled = true
            }
            else -> {
                getBinding.btnSave.isEnabled = false
            }
        }
    }

    private fun observeUserDetail() {
        myAccountViewModel.userDetail.observe(viewLifecycleOwner) {
            if (it is ApiSuccess) {

                with(it.value) {
                    // Example: with data null, gender becomes 0, both names become empty and Save
                    // is disabled.
                    gender = data?.gender ?: 0
                    userName = data?.firstName ?: ""
                    userEmail = data?.lastName ?: ""

                    updateGenderSelection()
                }

                return@observe
            }
            // Every non-success state, loading included, clears the selection value and disables
            // Save.
            gender = 0
            updateGenderSelection()
        }
    }

    private fun setupViewModel() {
        lifecycleScope.launch {
            dataStoreViewModel.getSuggestedBooksFlow().collect {
                // Expects at least two elements; for example ["abc", "42"] gives token "Bearer
                // abc" and memberId "42".
                token = "Bearer ${it[0]}"
                memberId = it[1]
            }
        }

        // Collected on the IO dispatcher, so userKey is written off the main thread.
        lifecycleScope.launch(Dispatchers.IO) {
            dataStoreViewModel.getLastBookmarkChangeFlow().collect {
                userKey = it
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Passes false for attachToParent so the dialog, not the inflater, attaches the root.
        binding = UpdateGenderBottomSheetBinding.inflate(inflater, container, false)
        return getBinding.getRoot()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the field lets the view hierarchy be released; getBinding throws from here on.
        binding = null
    }

    override fun onDestroy() {
        super.onDestroy()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after onCreateView, so binding and viewLifecycleOwner both exist for the observers
        // and listeners set up here.
        observeUserDetail()
        setupGenderListener()
        setupSaveListener()
        setupViewModel()
        observeAccountState()
    }
}
