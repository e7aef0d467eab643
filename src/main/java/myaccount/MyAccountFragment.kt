package myaccount

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.result.ApiResult
import id.kompas.app.R
import id.kompas.app.refactor.presentation.view.home.akun.dasbor.myaccount.editprofile.EditProfileActivity
import id.kompas.app.refactor.presentation.view.home.akun.dasbor.myaccount.viewmodel.MyAccountViewModel
import id.kompas.app.refactor.presentation.view.viewmodel.DataStoreViewModel
import kotlinx.coroutines.launch
import ui.BaseFragment

/**
 * The dashboard's account tab: the signed-in user's name, from the user detail that
 * MyAccountViewModel fetches when it is created, and the e-mail the session stored. Its Ubah button opens EditProfileActivity with the
 * name; when that screen reports a saved name (result 210799) the detail is fetched again.
 */
class MyAccountFragment : BaseFragment() {
    private val viewModel: MyAccountViewModel by viewModels()
    private val dataStoreViewModel: DataStoreViewModel by viewModels()
    private var firstName: String? = null
    private var lastName: String? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val name = TextView(inflater.context)
        val email = TextView(inflater.context)
        // The session's values: token, guid, e-mail ("-" when none is stored).
        viewLifecycleOwner.lifecycleScope.launch {
            dataStoreViewModel.getSuggestedBooksFlow().collect { email.text = it[2].takeIf { e -> e != "-" } }
        }
        val edit = Button(inflater.context).apply {
            setText(R.string.bt_ubah)
            isEnabled = false
            setOnClickListener {
                resultLauncher.launch(Intent(requireContext(), EditProfileActivity::class.java)
                    .putExtra("firstName", firstName).putExtra("lastName", lastName))
            }
        }
        viewModel.userDetail.observe(viewLifecycleOwner) { result ->
            if (result is ApiResult.ApiSuccess) {
                val data = result.value.data
                firstName = data?.firstName
                lastName = data?.lastName
                name.text = listOfNotNull(data?.firstName, data?.lastName).joinToString(" ")
                edit.isEnabled = data != null
            }
        }
        return LinearLayout(inflater.context).apply {
            orientation = LinearLayout.VERTICAL
            addView(name)
            addView(email)
            addView(edit)
        }
    }

    override fun handleActivityResult(result: ActivityResult) {
        if (result.resultCode == 210799) viewModel.getUserDetail()
    }
}
