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
import app.birthdate.formatAddress
import id.kompas.app.R
import id.kompas.app.refactor.presentation.view.home.akun.dasbor.myaccount.changePhoneNumber.ChangePhoneNumberAccount
import id.kompas.app.refactor.presentation.view.home.akun.dasbor.myaccount.domicile.UpdateDomicileActivity
import id.kompas.app.refactor.presentation.view.home.akun.dasbor.myaccount.editprofile.EditProfileActivity
import id.kompas.app.refactor.presentation.view.home.akun.dasbor.myaccount.updatebirthdate.UpdateBirthDateActivity
import id.kompas.app.refactor.presentation.view.home.akun.dasbor.myaccount.viewmodel.MyAccountViewModel
import id.kompas.app.refactor.presentation.view.viewmodel.DataStoreViewModel
import kotlinx.coroutines.launch
import ui.BaseFragment

/**
 * The dashboard's account tab: the signed-in user's name, from the user detail that
 * MyAccountViewModel fetches when it is created, and the e-mail the session stored. Its Ubah button opens EditProfileActivity with the
 * name; when that screen reports a saved name (result 210799) the detail is fetched again.
 * Below it, one row each for the birth date, domicile, gender and phone number, showing the
 * detail's value and opening the screen that changes it; a saved value fetches the detail again.
 */
class MyAccountFragment : BaseFragment() {
    private val viewModel: MyAccountViewModel by viewModels()
    private val dataStoreViewModel: DataStoreViewModel by viewModels()
    private var firstName: String? = null
    private var lastName: String? = null
    private var detail: id.kompas.app.service.model.akun.Data? = null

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
        val birthDate = row(inflater, R.string.filled_input_birth_date_hint) {
            resultLauncher.launch(Intent(requireContext(), UpdateBirthDateActivity::class.java)
                .putExtra("firstName", firstName).putExtra("lastName", lastName).putExtra("birthdate", detail?.dateBirth))
        }
        val domicile = row(inflater, R.string.title_domicile) {
            resultLauncher.launch(Intent(requireContext(), UpdateDomicileActivity::class.java))
        }
        val gender = row(inflater, R.string.title_gender) {
            ChangeGenderBottomSheetFragment().also { sheet ->
                sheet.setCallback(object : ChangeGenderBottomSheetFragment.GenderSelectionCallback {
                    override fun onGenderSelected(selectedGender: Int) {
                        sheet.dismiss()
                        viewModel.getUserDetail()
                    }

                    override fun onStateReset() = Unit
                })
            }.show(childFragmentManager, "change-gender")
        }
        val phone = row(inflater, R.string.title_phone_number) {
            resultLauncher.launch(Intent(requireContext(), ChangePhoneNumberAccount::class.java)
                .putExtra("first_name", firstName).putExtra("last_name", lastName)
                .putExtra("phone_number", detail?.phoneNumber).putExtra("country_code", detail?.countryCode))
        }
        viewModel.userDetail.observe(viewLifecycleOwner) { result ->
            if (result is ApiResult.ApiSuccess) {
                val data = result.value.data
                detail = data
                firstName = data?.firstName
                lastName = data?.lastName
                name.text = listOfNotNull(data?.firstName, data?.lastName).joinToString(" ")
                edit.isEnabled = data != null
                birthDate.text = data?.dateBirth?.let(::displayDate).orEmpty()
                domicile.text = data?.formatAddress().orEmpty()
                gender.text = when (data?.gender) {
                    1 -> getString(R.string.gender_male)
                    2 -> getString(R.string.gender_female)
                    else -> ""
                }
                phone.text = data?.phoneNumber?.takeIf { it.isNotEmpty() }?.let { "+${data.countryCode} $it" }.orEmpty()
            }
        }
        return LinearLayout(inflater.context).apply {
            orientation = LinearLayout.VERTICAL
            addView(name)
            addView(email)
            addView(edit)
            listOf(birthDate, domicile, gender, phone).forEach { addView(it.parent as View) }
        }
    }

    /** The stored birth date ("2000-01-07T00:00:00Z", as the birth-date screen sends it) as "07 Januari 2000". */
    private fun displayDate(iso: String): String = runCatching {
        java.text.SimpleDateFormat("dd MMMM yyyy", java.util.Locale("id"))
            .format(java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", java.util.Locale.US).parse(iso)!!)
    }.getOrDefault(iso)

    /** A row titled [title] whose value view is returned; a tap on the row runs [open]. */
    private fun row(inflater: LayoutInflater, title: Int, open: () -> Unit): TextView {
        val value = TextView(inflater.context)
        LinearLayout(inflater.context).apply {
            orientation = LinearLayout.VERTICAL
            addView(TextView(inflater.context).apply { setText(title) })
            addView(value)
            setOnClickListener { open() }
        }
        return value
    }

    override fun handleActivityResult(result: ActivityResult) {
        // 210799: a saved name; R.string.result_birth_date_updated: a saved birth date; 14045: the domicile screen closed; OK: a changed number
        if (result.resultCode in listOf(210799, R.string.result_birth_date_updated, 14045, android.app.Activity.RESULT_OK)) viewModel.getUserDetail()
    }
}
