/*
 * Lets a signed-in user view and edit their domicile (country, province and city) and submit it
 * through MyAccountViewModel. On start it asks the view model for the user detail and the country
 * list, and LiveData observers fill the form, cache the lists and react to the save result. When
 * the country is Indonesia, the province and city fields work as pickers that open bottom sheets
 * over the cached province list. For any other country they become free-text fields, checked
 * against a pattern and copied into userData by text watchers. userData holds the edited values
 * and savedUserData holds the loaded ones; leaving without edits skips the confirmation dialog,
 * and a successful save returns the values to the caller in a result intent.
 */
package id.kompas.app.refactor.presentation.view.home.akun.dasbor.myaccount.domicile

import android.app.Dialog
import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.widget.LinearLayout
import androidx.activity.viewModels
import androidx.appcompat.content.res.AppCompatResources
import androidx.lifecycle.lifecycleScope
import app.ui.binding.UpdateDomicileBinding
import app.ui.binding.DialogConfirmationBinding
import app.routing.BackPressHelper
import app.routing.LoginIntents
import app.paywall2.show
import app.result.ApiResult
import id.kompas.app.R
import id.kompas.app.refactor.presentation.view.home.akun.dasbor.myaccount.viewmodel.MyAccountViewModel
import id.kompas.app.service.model.akun.Countries
import id.kompas.app.service.model.akun.Country
import id.kompas.app.service.model.akun.Provinces
import logging.Logger
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import id.kompas.app.refactor.presentation.view.BaseActivity2

class UpdateDomicileActivity : UpdateDomicileActivityInjector() {

    /**
     * Assigned in createContentView; every method below reads it, so none of them may run before
     * that call.
     */
    private lateinit var binding: UpdateDomicileBinding
    /**
     * Inflated once in setContentViewBinding and reused as the dialog's content; its texts and
     * button handlers are set each time showExitDialog shows it.
     */
    private lateinit var dialogBinding: DialogConfirmationBinding
    private lateinit var dialog: Dialog
    private val viewModel: MyAccountViewModel by viewModels()

    /**
     * Value type for one domicile; as a data class, == compares all three fields, and
     * showExitDialog relies on that to detect unsaved edits.
     */
    data class DomicileData(
        val country: String? = null,
        val province: String? = null,
        val city: String? = null
    )

    /**
     * Working copy of what the form shows; every pick or keystroke replaces it with a copy()
     * rather than mutating it.
     */
    private var userData: DomicileData = DomicileData()
    /**
     * Snapshot of the values loaded from the server. The pickers restore it when the saved country
     * or province is picked again, and leaving without a dialog needs userData to equal it.
     */
    private var savedUserData: DomicileData = DomicileData()
    /**
     * Both are filled from the user detail and passed unchanged to updateUserDomicile on submit.
     */
    private var userName: String? = null
    private var userPhone: String? = null

    /**
     * Both stay null until their fetch succeeds; while the matching list is null, the country
     * click and the province and city focus listeners do nothing.
     */
    private var countries: Countries?= null
    private var provinces: Provinces?= null

    override fun createContentView(inflater: LayoutInflater): View {
        binding = UpdateDomicileBinding.inflate(layoutInflater)
        return binding.root
    }

    /**
     * Observers, listeners and the dialog are set up before the fetches and the back handling
     * start, so a back press always finds the dialog initialised.
     */
    override fun setContentViewBinding(savedInstanceState: Bundle?, view: View) {
        dialogBinding = DialogConfirmationBinding.inflate(layoutInflater)

        observeViewModel()
        setupListeners()
        setupDialog()

        viewModel.getUserDetail()
        // The country picker lists what this fetch loads.
        viewModel.getCountryList()

        // System back and the toolbar back icon both go through showExitDialog.
        BackPressHelper.setBackPressAction(this::handleBackPress, this)

        binding.ivBack.setOnClickListener(this::onBackClick)
    }

    private fun observeViewModel() {
        // On success, copies the server values into both userData and savedUserData and sets up
        // the fields for the loaded country. On any other result the form falls back to an empty
        // country, with province and city disabled.
        viewModel.userDetail.observe(this) { result ->
            if (result is ApiResult.ApiSuccess) {
                val data = result.value.data
                userData = userData.copy(
                    country = data?.country,
                    province = data?.province,
                    city = data?.city
                )
                savedUserData = userData.copy(
                    country = data?.country,
                    province = data?.province,
                    city = data?.city
                )
                userName = data?.firstName
                userPhone = data?.lastName ?: ""
                // Example: country "Indonesia" with a province and a null city gives false, so
                // Save starts disabled; a loaded "Japan" with nothing else gives true.
                binding.btSave.isEnabled = isFormComplete(userData)

                if (userData.country.isNullOrEmpty()) {
                    // Fallback for null/empty country data
                    updateProvinceField(false)
                    updateCityField(false)
                } else {
                    setCountryText(userData.country ?: "")
                    // A province list is fetched, with code "id", only for Indonesia. The province
                    // and city set here show at once and are set again when the provinces observer
                    // fires.
                    if (userData.country == "Indonesia") {
                        viewModel.getProvinceList("id")
                        setProvinceText(userData.province ?: "")
                        setCityText(userData.city ?: "")

                    } else {
                        // userData already holds the loaded values, so the text watchers triggered
                        // by these setText calls write the same values back.
                        setProvinceFreeInput(userData.province ?: "")
                        setCityFreeInput(userData.city ?: "")
                    }
                }
            } else {
                setCountryText("")
                updateProvinceField(false)
                updateCityField(false)
            }

        }

        // Only caches the list; the picker is rebuilt from it on each country click.
        viewModel.countries.observe(this) { result ->
            if (result is ApiResult.ApiSuccess) {
                countries = result.value
            } else {
                Logger.d("error kooo")
            }
        }

        // Once provinces arrive, re-applies the province text. It then either enables the city
        // picker with the current city or, when there is no province yet, disables the city field.
        viewModel.provinces.observe(this) { result ->
            if (result is ApiResult.ApiSuccess) {
                provinces = result.value
                Logger.d("joko ganteng ${result.value.data?.size.toString()}")
                setProvinceText(userData.province ?: "")
                if (userData.province.isNullOrEmpty()) {
                    updateCityField(false)
                } else {
                    setCityText(userData.city ?: "")
                }
            } else {
                updateProvinceField(false)
                updateCityField(false)

                Logger.d("error kooo")
            }

        }

        // Success hands the values back to the caller. Failure returns with user_revoked set and
        // also opens the revoked-login screen; any other state is only logged.
        viewModel.domicileState.observe(this) { result ->
            when (result) {
                is ApiResult.ApiSuccess -> {
                    routeBack(false)
                }
                is ApiResult.ApiFailed -> {
                    Logger.d(result.message ?: "Unknown Error")
                    routeBack(true)
                    LoginIntents.openRevokedLogin(this, type = "akun_revoked")
                }
                else -> {
                    Logger.d("Unknown Error")
                }
            }
        }
    }

    /**
     * Sizes the dialog window to the full screen width with wrapped height; its texts are filled
     * later in showExitDialog.
     */
    private fun setupDialog() {
        dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(dialogBinding.root)
        dialog.window?.apply {
            setLayout(resources.displayMetrics.widthPixels, LinearLayout.LayoutParams.WRAP_CONTENT)
        }
    }

    private fun setupListeners() {
        // Clearing the other fields' focus lets their focus listeners fire again the next time
        // they are tapped.
        binding.etCountry.setOnClickListener { view ->
            binding.etCity.clearFocus()
            binding.etProvince.clearFocus()
            
            countries?.let {
                // Show Indonesia at the top of the list
                val mapCountry = it.data?.toMutableList()
                val indonesiaIndex = mapCountry?.indexOfFirst { it.name == "Indonesia" }
                if (mapCountry != null && indonesiaIndex != null && indonesiaIndex != -1) {
                    val indonesiaItem = mapCountry.removeAt(indonesiaIndex)
                    mapCountry.add(0, indonesiaItem)
                }
                val countryList = mapCountryNames(mapCountry!!)!!

                // An empty current country is passed as null.
                val bottomSheet = SearchListBottomSheet(countryList, userData.country.takeIf { !it.isNullOrEmpty() })
                bottomSheet.setDialogTitle("Negara")
                bottomSheet.setSelectionListener(CountrySelectListener(this, binding, bottomSheet))
                bottomSheet.show(supportFragmentManager, "domicilebottomsheet")
            }
        }


        // The province picker opens on focus, and only for Indonesia; for other countries the
        // field stays a plain text input.
        binding.etProvince.setOnFocusChangeListener { view, hasFocus ->
            if (hasFocus && userData.country == "Indonesia") {
                binding.etCity.clearFocus()
                val listProvince = provinces?.let { mapProvinceNames(it) } ?: return@setOnFocusChangeListener
                val bottomSheet = SearchListBottomSheet(listProvince, userData.province)
                bottomSheet.setDialogTitle("Provinsi")
                bottomSheet.setSelectionListener(ProvinceSelectListener(binding, this, bottomSheet))
                bottomSheet.show(supportFragmentManager, "domicilebottomsheet")
            }
        }

        // For countries other than Indonesia, copies every edit into userData.province. Clearing
        // the province also clears the city through setCityFreeInput, and text failing
        // isValidDomicileText shows the layout error and disables Save. For Indonesia the watcher
        // ignores the setText calls made by the pickers.
        binding.etProvince.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                if (userData.country != "Indonesia") {
                    userData = userData.copy(province = s.toString())
                    if (s.isNullOrEmpty()) {
                        setCityFreeInput("")
                    } else {
                        if (!isValidDomicileText(s.toString())) {
                            binding.tfProvince.isErrorEnabled = true
                            binding.tfProvince.error = getString(R.string.error_input_domicile)
                            // The error view is shown only when the layout holds exactly two
                            // children.
                            if (binding.tfProvince.childCount == 2) {
                                binding.tfProvince.getChildAt(1).show()
                            }
                            binding.btSave.isEnabled = false
                        } else {
                            binding.tfProvince.isErrorEnabled = false
                            if (s.isNotEmpty()) {
                                setCityFreeInput(userData.city ?: "")
                                binding.btSave.isEnabled = isFormComplete(userData)
                            }
                        }
                    }
                }
            }
        })

        // Same pattern as the province watcher, except that an empty city counts as valid, so Save
        // is re-evaluated on every valid edit.
        binding.etCity.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                if (userData.country != "Indonesia") {
                    userData = userData.copy(city = s.toString())

                    if (!isValidDomicileText(s.toString())) {
                        binding.tfCity.isErrorEnabled = true
                        binding.tfCity.error = getString(R.string.error_input_domicile)
                        if (binding.tfCity.childCount == 2) {
                            binding.tfCity.getChildAt(1).show()
                        }
                        binding.btSave.isEnabled = false
                    } else {
                        binding.tfCity.isErrorEnabled = false
                        binding.btSave.isEnabled = isFormComplete(userData)
                    }
                }
            }
        })

        // Re-checks Save on focus, then, for Indonesia, opens a picker of the cities belonging to
        // the province named in userData.province. When provinces is null or no province matches,
        // no sheet opens.
        binding.etCity.setOnFocusChangeListener { view, hasFocus ->
            if (hasFocus) {
                binding.etProvince.clearFocus()
                binding.btSave.isEnabled = isFormComplete(userData)
                if (userData.country == "Indonesia") {
                    val cityList = provinces
                        ?.data
                        ?.find { it.province == userData.province }
                        ?.cities
                        ?.map { it?.city.orEmpty() }  // Convert List<City?> to List<String>

                    if (cityList == null) return@setOnFocusChangeListener
                    val bottomSheet = SearchListBottomSheet(cityList, userData.city)
                    bottomSheet.setDialogTitle("Kabupaten/Kota")
                    bottomSheet.setSelectionListener(CitySelectListener(binding, this, bottomSheet))
                    bottomSheet.show(supportFragmentManager, "domicilebottomsheet")
                }
            }
        }

        binding.btSave.setOnClickListener(this::onSubmitClick)
    }

    private fun onSubmitClick(view: View) {
        // Needs the user detail to have loaded, because userName and userPhone are forced non-null
        // here; the reply arrives through domicileState.
        viewModel.updateUserDomicile(userData.country, userData.province, userData.city, userName!!, userPhone!!)
    }

    /**
     * Handles a country pick from the bottom sheet.
     */
    private inner class CountrySelectListener(private val activity: UpdateDomicileActivity, private val binding: UpdateDomicileBinding, private val bottomSheet: SearchListBottomSheet): SearchListBottomSheet.SelectionListener {
        override fun onItemSelected(selectedItem: String) {
            // Picking the country that was loaded restores the whole saved domicile, so userData
            // equals savedUserData again and leaving needs no confirmation.
            if (selectedItem == activity.savedUserData.country) {
                // Revert changes to saved data
                activity.userData = activity.savedUserData
                if (selectedItem == "Indonesia") {
                    setProvinceText(activity.savedUserData.province ?: "")
                    setCityText(activity.savedUserData.city ?: "")
                } else {
                    setProvinceFreeInput(activity.savedUserData.province ?: "")
                    setCityFreeInput(activity.savedUserData.city ?: "")
                }
                binding.etCountry.setText(selectedItem)
                bottomSheet.dismiss()
                return
            }
            // userData is updated before any setText so the text watchers see the new country. For
            // a pick other than Indonesia, clearing etCity makes the city watcher store an empty
            // city.
            activity.userData = activity.userData.copy(country = selectedItem, province = null, city = null)
            activity.binding.etCity.setText("")
            binding.etCountry.setText(selectedItem)
            binding.btSave.isEnabled = activity.isFormComplete(activity.userData)
            if (selectedItem == "Indonesia") {
                setProvinceText("")
                // For Indonesia the city field stays disabled, showing its chevron, until a
                // province is picked.
                updateCityField(true)
                // Provinces are fetched only while none are cached; a cached list is reused on
                // later switches back to Indonesia.
                if (!activity.userData.country.isNullOrEmpty() && activity.userData.country == "Indonesia" && provinces == null) {
                    viewModel.getProvinceList("id")
                }
            } else {
                // province is null here after the copy above, so the field opens empty.
                setProvinceFreeInput(activity.userData.province ?: "")
            }

            bottomSheet.dismiss()
        }

        override fun onDismiss() {}
    }

    private inner class ProvinceSelectListener(private val binding: UpdateDomicileBinding, private val activity: UpdateDomicileActivity, private val bottomSheet: SearchListBottomSheet): SearchListBottomSheet.SelectionListener {
        override fun onItemSelected(selectedItem: String) {
            binding.etProvince.clearFocus()

            // Check if selected item is same as saved data
            if (selectedItem == activity.savedUserData.province) {
                // Picking the loaded province restores the entire saved domicile, including its
                // country and city, not just the province.
                activity.userData = activity.savedUserData
                if (activity.userData.country == "Indonesia") {
                    setCityText(activity.savedUserData.city ?: "")
                } else {
                    setCityFreeInput(activity.savedUserData.city ?: "")
                }
                binding.etProvince.setText(selectedItem)
                bottomSheet.dismiss()
                return
            }
            // A new province invalidates the city, so the city is reset to null and its field
            // cleared in the mode that matches the country.
            activity.userData = activity.userData.copy(province = selectedItem, city = null)
            binding.etProvince.setText(activity.userData.province ?: "")
            binding.btSave.isEnabled = activity.isFormComplete(activity.userData)
            if (activity.userData.country == "Indonesia") {
                setCityText("")
            } else {
                setCityFreeInput("")
            }

            bottomSheet.dismiss()
        }

        override fun onDismiss() {
            binding.etProvince.clearFocus()
        }
    }

    /**
     * Stores the picked city and re-evaluates Save; the province is left as it is.
     */
    private inner class CitySelectListener(private val binding: UpdateDomicileBinding, private val activity: UpdateDomicileActivity, private val bottomSheet: SearchListBottomSheet): SearchListBottomSheet.SelectionListener {
        override fun onItemSelected(selectedItem: String) {
            binding.etCity.clearFocus()
            activity.userData = activity.userData.copy(city = selectedItem)
            binding.etCity.setText(activity.userData.city ?: "")
            binding.btSave.isEnabled = activity.isFormComplete(activity.userData)
            bottomSheet.dismiss()
        }

        override fun onDismiss() {
            binding.etCity.clearFocus()
        }
    }

    /**
     * Discards edits by finishing without saving.
     */
    private fun onExitClick(view: View) {
        dialog.dismiss()
        finish()
    }

    private fun onDialogDismissClick(view: View) {
        dialog.dismiss()
    }

    /**
     * Puts the city field in a disabled, cleared, greyed state; icon only decides whether the
     * chevron is shown. Clearing the text runs the city watcher, which stores an empty city when
     * the country is not Indonesia.
     */
    private fun updateCityField(icon: Boolean) {
        binding.etCity.isEnabled = false
        binding.etCity.isCursorVisible = false
        binding.etCity.setText("")
        val drawable = if (icon) {
            AppCompatResources.getDrawable(this, R.drawable.chevron_right_24px)
        } else {
            null
        }
        binding.etCity.setCompoundDrawablesWithIntrinsicBounds(
            null, null, drawable, null
        )
        binding.etCity.backgroundTintList = ColorStateList.valueOf(resources.getColor(R.color.wild_sand_v2))
    }

    /**
     * Same as updateCityField, applied to the province field.
     */
    private fun updateProvinceField(icon: Boolean) {
        binding.etProvince.isEnabled = false
        binding.etProvince.isCursorVisible = false
        binding.etProvince.setText("")
        val drawable = if (icon) {
            AppCompatResources.getDrawable(this, R.drawable.chevron_right_24px)
        } else {
            null
        }
        binding.etProvince.setCompoundDrawablesWithIntrinsicBounds(
            null, null, drawable, null
        )
        binding.etProvince.backgroundTintList = ColorStateList.valueOf(resources.getColor(R.color.wild_sand_v2))
    }

    /**
     * The pattern matches any run of characters from its class, so an empty string is valid; any
     * other text must consist entirely of those characters.
     */
    private fun isValidDomicileText(input: String): Boolean {
        val regex = "^[A-Za-z\\s!\"#$%&'()*+,\\-./:;<=>?@[\\\\\\]^_`{|}~]]*$"
        return input.matches(regex.toRegex())
    }

    /**
     * Indonesia needs all three fields non-empty, while any other non-empty country is enough on
     * its own. A null or empty country always fails.
     */
    fun isFormComplete(domicile: DomicileData): Boolean {
        return if (domicile.country == "Indonesia") {
            !domicile.country.isNullOrEmpty() && !domicile.province.isNullOrEmpty() && !domicile.city.isNullOrEmpty()
        } else {
            !domicile.country.isNullOrEmpty()
        }
    }

    /**
     * result marks the revoked case. Finishing is delayed by one second inside lifecycleScope, so
     * the coroutine is cancelled if the activity is destroyed first.
     */
    fun routeBack(result: Boolean) {
        val intent = Intent().apply {
            putExtra("country", userData.country)
            putExtra("province", userData.province)
            putExtra("city", userData.city)
            if (result) putExtra("user_revoked", true)
        }
        // The caller reads country, province, city and the optional user_revoked flag under result
        // code 14045.
        setResult(14045, intent)
        lifecycleScope.launch {
            delay(1000)
            finish()
        }
    }

    private fun showExitDialog() {
        // With data class equality, any difference in country, province or city shows the
        // confirmation dialog instead of finishing.
        if (userData == savedUserData) {
            finish()
        } else {
            dialog.show()
            dialogBinding.tvDeleteDataTitle.text = getString(R.string.dialog_title_change_name)
            dialogBinding.tvDeleteDataContent.text = getString(R.string.dialog_subtitle_change_name)
            dialogBinding.btCancel.text = getString(R.string.revoke_dialog_cancel)
            dialogBinding.btAccept.text = getString(R.string.dialog_button_continue_exit)
            dialogBinding.btAccept.setBackgroundResource(R.drawable.shape_button_blue_rounded_2dp)
            dialogBinding.btAccept.setOnClickListener(this::onExitClick)
            dialogBinding.btCancel.setOnClickListener(this::onDialogDismissClick)
        }
    }

    private fun onBackClick(view: View) {
        showExitDialog()
    }

    private fun handleBackPress() {
        showExitDialog()
    }

    /**
     * The country field stays enabled so its click opens the picker, but its cursor is hidden.
     */
    private fun setCountryText(s: String) {
        binding.etCountry.isEnabled = true
        binding.etCountry.isCursorVisible = false
        binding.etCountry.setText(s)
        binding.etCountry.backgroundTintList = ColorStateList.valueOf(resources.getColor(R.color.transparent))
    }

    /**
     * Picker look for the province: enabled, no cursor, a chevron at the end and a transparent
     * tint; the selection itself happens in the focus listener.
     */
    private fun setProvinceText(s: String) {
        binding.etProvince.isEnabled = true
        binding.etProvince.isCursorVisible = false
        binding.etProvince.setText(s)

        // Make it dropdown display
        val drawable = AppCompatResources.getDrawable(this, R.drawable.chevron_right_24px)
        binding.etProvince.setCompoundDrawablesWithIntrinsicBounds(
            null, null, drawable, null
        )
        binding.etProvince.backgroundTintList = ColorStateList.valueOf(resources.getColor(R.color.transparent))
    }

    private fun setCityText(s: String) {
        binding.etCity.isEnabled = true
        binding.etCity.isCursorVisible = false
        // TYPE_NULL keeps the field from taking typed text, so it works only as a picker trigger.
        binding.etCity.inputType = InputType.TYPE_NULL
        binding.etCity.setText(s)
        // Make it dropdown display
        val drawable = AppCompatResources.getDrawable(this, R.drawable.chevron_right_24px)
        binding.etCity.setCompoundDrawablesWithIntrinsicBounds(
            null, null, drawable, null
        )
        binding.etCity.backgroundTintList = ColorStateList.valueOf(resources.getColor(R.color.transparent))
    }

    /**
     * Free-text look: enabled, with a visible cursor and no end icon; the setText here runs the
     * city watcher.
     */
    private fun setCityFreeInput(s: String) {
        binding.etCity.isEnabled = true
        binding.etCity.isCursorVisible = true
        binding.etCity.setText(s)
        // Remove drawableEnd from XML
        val drawable = null
        binding.etCity.setCompoundDrawablesWithIntrinsicBounds(
            null, null, drawable, null
        )
        binding.etCity.backgroundTintList = ColorStateList.valueOf(resources.getColor(R.color.transparent))
    }

    /**
     * Also enables the city field and clears its tint before switching the province to free text,
     * so both fields become editable together.
     */
    private fun setProvinceFreeInput(s: String) {
        binding.etCity.isEnabled = true
        binding.etCity.isCursorVisible = true
        binding.etCity.backgroundTintList = ColorStateList.valueOf(resources.getColor(R.color.transparent))
        binding.etProvince.isEnabled = true
        binding.etProvince.isCursorVisible = true
        binding.etProvince.setText(s)

        // Remove drawableEnd from XML
        val drawable = null
        binding.etProvince.setCompoundDrawablesWithIntrinsicBounds(
            null, null, drawable, null
        )
        binding.etProvince.backgroundTintList = ColorStateList.valueOf(resources.getColor(R.color.transparent))
    }

    /**
     * Null province names become empty strings; the result is null when the response has no data.
     */
    private fun mapProvinceNames(data: Provinces): List<String>? {
        return data.data?.map { it.province.orEmpty() }
    }

    /**
     * Null country names become empty strings, and the given order is kept.
     */
    private fun mapCountryNames(data: List<Country>): List<String>? {
        return data.map { it.name.orEmpty() }
    }

}
